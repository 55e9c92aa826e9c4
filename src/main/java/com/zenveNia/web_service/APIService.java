/*
 * Retrofit declarations for the portal's single mobile endpoint. Every call posts the caller's map
 * as form fields to the same path, and the map's content decides what the portal does. Only the
 * declared answer type differs between methods, and it tells Gson which bean to fill.
 */
package com.zenveNia.web_service;

import com.zenveNia.web_service.model.AepsResponseBean;
import com.zenveNia.web_service.model.BaseResponse;
import com.zenveNia.web_service.model.GetBalanceResponseBean;
import com.zenveNia.web_service.model.GetLockedBalanceResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The portal's mobile API: one form field, RequestJson, whose ActionName picks the action. */
public interface APIService {
    /**
     * Resolved against RetrofitBuilder.baseUrl, which must end in a slash for this path to be
     * appended to it.
     */
    String SERVICE = "ApiServices/Mobile/App_Service.aspx";

    @FormUrlEncoded
    @POST(SERVICE)
    Call<GetLockedBalanceResponseBean> getGetLockedBalance(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(SERVICE)
    Call<GetBalanceResponseBean> getBalance(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(SERVICE)
    Call<BaseResponse> getAepsTransResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(SERVICE)
    Call<AepsResponseBean> getAepsKeyResponse(@FieldMap Map<String, String> map);
}
