/*
 * Holds the ad ids of one app, filled by Gson from the ad_units list of the server reply; there
 * are no setters, so only that parsing sets the values.
 */
package com.soldaro.textonbackground.callAPIAndService;

/**
 * The ad unit ids of one app, as the ad config server sends them.
 */
public class AdIds {
    private String ad_unit_id;
    private String application_id;
    /**
     * Gson matches JSON keys to field names exactly, case included, so these mixed-case names must
     * keep their spelling.
     */
    private String StartappID;
    private String AdmobAppID;
    private String BannerAdunitID;
    private String InterstitalAdunitID;
    private String RewardVideoUnitID;
    private String NativeUnitID;
    /**
     * created and updated stay plain strings; nothing here parses them.
     */
    private String created;
    private String updated;

    public String getAd_unit_id() {
        return ad_unit_id;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getStartappID() {
        return StartappID;
    }

    public String getAdmobAppID() {
        return AdmobAppID;
    }

    public String getBannerAdunitID() {
        return BannerAdunitID;
    }

    public String getInterstitalAdunitID() {
        return InterstitalAdunitID;
    }

    public String getRewardVideoUnitID() {
        return RewardVideoUnitID;
    }

    public String getNativeUnitID() {
        return NativeUnitID;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }
}
