/*
 * Keeps one Retrofit client for the portal and rebuilds it whenever the baseUrl setting has
 * changed. Code that reassigns baseUrl, as Session.seed does, therefore gets a client for the new
 * address on its next call.
 */
package com.zenveNia.web_service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {
    /** The portal's address, a setting: the start and the tests point it at the stand-in. */
    public static String baseUrl = "https://www.portal.example/";
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        // The built client's address is compared as text with the current setting. Calls already
        // made keep running on the old client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Because callbacks are posted to the main looper, Robolectric tests must idle that
            // looper before answers arrive, which Session.await does.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers reach the screens on the main thread
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
