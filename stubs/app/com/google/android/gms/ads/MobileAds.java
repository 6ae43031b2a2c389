/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): the members the app calls; every load answers no fill. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here; the SDK initializes itself.
     */
    public static void initialize(Context context) {
    }
}
