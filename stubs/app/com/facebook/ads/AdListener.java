/* Stand-in for the Facebook Audience Network SDK (not served by any registry here): the members the app calls; every load answers no fill. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
