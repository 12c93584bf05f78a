package com.soldaro.textonbackground.callAPIAndService;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Ad config server calls: the ad unit ids of an app and the ad statuses.
 */
public interface ApiInterface {
    @GET("ads/ids")
    Call<ResponsePeram> getAdIds(@Query("app_id") int appId);

    @GET("ads/status")
    Call<ResponsePeram> getAdStatus();
}
