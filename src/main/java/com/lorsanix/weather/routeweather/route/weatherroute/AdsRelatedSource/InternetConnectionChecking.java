/*
 * Reports whether the device has a connected network.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionChecking {

    /**
     * True when the ConnectivityManager reports a connected network.
     */
    public static boolean getConnectivityStatusString(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both yield false, so callers never get null.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
