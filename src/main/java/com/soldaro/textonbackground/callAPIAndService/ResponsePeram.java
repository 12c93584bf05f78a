package com.soldaro.textonbackground.callAPIAndService;

import java.util.ArrayList;

/**
 * Reply of the ad config server; each call fills one of the two lists.
 */
public class ResponsePeram {
    private ArrayList<AdIds> ad_units;
    private ArrayList<AdStatus> ad_status;

    public ArrayList<AdIds> getAd_units() {
        return ad_units;
    }

    public ArrayList<AdStatus> getAd_status() {
        return ad_status;
    }
}
