/*
 * Gson maps the shared StatusCode and Message keys here; either field stays null when an answer
 * lacks its key.
 */
package com.zenveNia.web_service.model;

/** What every portal answer holds: StatusCode "0" for success, else Message says why not. */
public class BaseResponse {
    private String StatusCode;
    private String Message;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }
}
