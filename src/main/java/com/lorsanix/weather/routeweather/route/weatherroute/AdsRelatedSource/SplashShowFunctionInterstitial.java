/*
 * Shows the splash interstitial. The context matters only when the singleton is first created; the
 * activity hosts the ad.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SplashShowFunctionInterstitial {
    public static void showInterAdForSplash(Context context, Intent intent, Activity activity) {
        InterstitialAdForSplashDeclareFunction.getInstance(context).showGoogleAndFbAdRoute(intent, activity);
    }
}
