/*
 * Process-wide static switches that both interstitial loaders read to choose and enable networks.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource;

public class InterstitialControllerVar {

    public static boolean googleEnabled = true;
    public static boolean fbEnabled = true;
    public static boolean googlePriority = true;
}
