/*
 * Shows the main-screen interstitial. The context must be an Activity, because it is cast to one.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MainShowFunctionInterstitial {
    public static void showInterAdForMain(Context context, Intent intent) {
        InterstitialAdForMainDeclareFunction.getInstance(context).showGoogleAndFbAdRoute(intent, (Activity) context);
    }
}
