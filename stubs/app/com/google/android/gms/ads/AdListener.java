/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): the members the app calls; every load answers no fill. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdImpression() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
