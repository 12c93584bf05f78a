package com.soldaro.textonbackground.callAPIAndService;

/**
 * One ad status: 0 = none, 1 = StartApp, 2 = AdMob.
 */
public class AdStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
