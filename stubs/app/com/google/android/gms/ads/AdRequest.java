/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): the members the app calls; every load answers no fill. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code of a load that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
