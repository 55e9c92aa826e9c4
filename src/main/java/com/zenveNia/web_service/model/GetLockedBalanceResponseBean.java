/*
 * Gson target for the locked balance answer. The amount arrives as the LockedBalance text of an
 * entry in Data, and StatusCode and Message are inherited.
 */
package com.zenveNia.web_service.model;

import java.util.List;

public class GetLockedBalanceResponseBean extends BaseResponse {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String LockedBalance;

        public String getLockedBalance() {
            return LockedBalance;
        }
    }
}
