package com.soldaro.textonbackground.callAPIAndService;

import com.soldaro.textonbackground.Configure;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the ad config server. It is rebuilt when the configured address changes.
 */
public class ApiClient {
    private static Retrofit retrofit = null;
    private static String retrofitUrl = null;

    public static synchronized Retrofit getClient() {
        String baseUrl = Configure.GetAdConfigUrl();
        if (retrofit == null || !baseUrl.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")   // Retrofit needs the slash
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitUrl = baseUrl;
        }
        return retrofit;
    }
}
