/*
 * Application subclass whose onCreate only calls the platform default.
 */
package com.soldaro.textonbackground;

import android.app.Application;

public class GulgramApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
