/*
 * Initializes the Mobile Ads SDK, then creates the app-open manager, which registers its own
 * lifecycle listeners.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyAppOpen extends Application {
    private AppOpenAdForRoute appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);
        appOpenManager = new AppOpenAdForRoute(this);
    }
}
