/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): the members the app calls; every load answers no fill. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Runs the caller's failure callback with a no-fill error on the main looper, as the SDK does. */
    public static void postNoFill(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
