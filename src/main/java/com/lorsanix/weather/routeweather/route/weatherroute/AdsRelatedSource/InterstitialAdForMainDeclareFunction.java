/*
 * Loads one interstitial for the main screen from either the Google or the Facebook network, and
 * shows it later. loadInterAdForMain saves the ids, then starts with the network chosen by
 * InterstitialControllerVar.googlePriority. A load failure on one network starts a load on the
 * other. A shared counter caps these hops, and any successful load resets the counter.
 * showGoogleAndFbAdRoute first starts the given intent, then shows a cached Google ad, or failing
 * that a loaded Facebook ad. Dismissing either ad reloads through loadInterAdForMain using the
 * saved ids.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdForMainDeclareFunction {
    /**
     * Only the first getInstance call creates the object. Its context is kept, and the contexts
     * passed on later calls are ignored.
     */
    private static InterstitialAdForMainDeclareFunction instance;
    private static final String TAG = "Google_Fb_ads";
    private com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitial;
    private InterstitialAd fbInterstitial;
    private Context context;
    /**
     * Saved so that the Google dismissal callback can reload without being passed ids. These stay
     * null until loadInterAdForMain runs.
     */
    private String googleAdIds;
    /**
     * Counts failover hops between the networks since the last success. The check errorRoute <=
     * ERROR_COUNT with ERROR_COUNT 2 passes at 0, 1 and 2. That allows three hops; at 3 the chain
     * stops.
     */
    private int errorRoute = 0;
    private int ERROR_COUNT = 2;
    private Intent intent = null;
    private String facebookAdIds = "";

    public InterstitialAdForMainDeclareFunction(Context context) {
        this.context = context;
        Log.e(TAG, "Call TN_GoogleAds class For Main");

    }

    public static InterstitialAdForMainDeclareFunction getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdForMainDeclareFunction(context);
        }
        return instance;
    }

    public void loadInterAdForMain(Context context, String google_ids, String facebook_ids) {

        googleAdIds = google_ids;
        facebookAdIds = facebook_ids;
        if (InterstitialControllerVar.googlePriority)
            loadGoogleAdRoute(context, google_ids, facebook_ids);
        else {
            loadFBAdRoute(context, google_ids, facebook_ids);
        }
    }


    /**
     * When Google is disabled, this hands off to Facebook. Because loadFBAdRoute hands back only
     * while Google is enabled, the two methods cannot recurse endlessly on the flags.
     */
    private void loadGoogleAdRoute(final Context ctx, final String google_ids, final String facebook_ids) {


        // If Google is disabled, this hands off to Facebook.
        if (!InterstitialControllerVar.googleEnabled) {
            loadFBAdRoute(ctx, google_ids, facebook_ids);
        } else {
            // A cached Google ad suppresses a new request. The field is cleared once the ad has
            // been shown.
            if (googleInterstitial == null) {
                AdRequest request = new AdRequest.Builder().build();
                // The request uses the singleton's stored context. The ctx argument is only passed
                // on to the fallback calls.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, google_ids, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        errorRoute = 0;
                        googleInterstitial = interstitialAd;
                        Log.e(TAG, "google Ad Loaded For Main");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error

                        Log.e(TAG, "onAdFailedToLoad For Main: " + getReason(loadAdError.getCode()));
                        // The counter is shared with the Facebook path, so hops in both directions
                        // count toward the same limit.
                        if (errorRoute <= ERROR_COUNT) {
                            errorRoute++;
                            loadFBAdRoute(ctx, google_ids, facebook_ids);
                        }
                        // Leaving the field null lets the next load call try Google again.
                        googleInterstitial = null;
                    }
                });


            } else {

                Log.e(TAG, "Google Ad Already loaded For Main");
            }

        }

    }


    /**
     * This method is public, so callers can start with Facebook whatever googlePriority says.
     */
    public void loadFBAdRoute(final Context ctx, final String google_ids, final String facebook_ids) {

        if (!InterstitialControllerVar.fbEnabled) {
            // Google takes over only while it is enabled, so with both networks off nothing loads.
            if (InterstitialControllerVar.googleEnabled)
                loadGoogleAdRoute(ctx, google_ids, facebook_ids);
        } else {
            // The Facebook object is built once, with the first facebook_ids it receives. Later
            // ids do not change it.
            if (fbInterstitial == null)
                fbInterstitial = new InterstitialAd(ctx, facebook_ids);


            // A loaded ad that has not been shown yet is kept. A second load is not started while
            // it waits.
            if (fbInterstitial.isAdLoaded()) {
                Log.e(TAG, "fbInterstitial is Already loaded For Main");
            } else {

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(TAG, "Now FB Interstitial  displayed For Main.");

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(TAG, "FB Interstitial  dismissed For Main.");
                        // After a Facebook ad is dismissed, the next load again follows the
                        // priority order.
                        loadInterAdForMain(ctx, google_ids, facebook_ids);

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e(TAG, "FB Interstitial  failed to load For Main: " + adError.getErrorMessage());
                        // This uses the same counter as the Google failure path, so hops in both
                        // directions share one limit.
                        if (errorRoute <= ERROR_COUNT) {
                            errorRoute++;
                            loadGoogleAdRoute(ctx, google_ids, facebook_ids);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        errorRoute = 0;
                        Log.e(TAG, "FB Interstitial  is loaded and ready to  display For Main!");


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(TAG, "FB Interstitial clicked For Main!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(TAG, "FB Interstitial  impression logged For Main!");
                    }
                };


                // load an ad into the interstitial instance
                fbInterstitial.loadAd(
                        fbInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }

        }
    }

    /**
     * The intent, if given, is started whether or not an ad shows. The stored context is the first
     * one given to getInstance, and a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * on the intent. Google wins over Facebook here regardless of googlePriority.
     */
    public void showGoogleAndFbAdRoute(Intent mintent, final Activity activity) {
        intent = mintent;
        Log.e(TAG, "showMethod call For Main");

        if (intent != null)

            context.startActivity(intent);

        if (googleInterstitial != null) {

            googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.e(TAG, "Main The ad was dismissed.");
                    // Dismissal clears the ad and starts the next load with the ids saved by
                    // loadInterAdForMain.
                    googleInterstitial = null;
                    loadInterAdForMain(context, googleAdIds, facebookAdIds);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad is cleared as soon as it is shown, so it cannot be shown twice.
                    googleInterstitial = null;
                    // Called when fullscreen content is shown.
                    Log.e(TAG, "Main The ad was shown.");

                }
            });
            googleInterstitial.show(activity);
            Log.e(TAG, "Google Ad Show For Main");


        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
            // No reload is started here. The next load comes from the listener's
            // onInterstitialDismissed.
            fbInterstitial.show();
            Log.e(TAG, "FB Ad Show For Main");

        } else {
            Log.e(TAG, "Both not show For Main");
        }


    }

    /**
     * Turns the load-error codes 0 to 3 into log labels. Any other code gives an empty string.
     */
    private String getReason(int code) {
        if (code == 0) {
            return "Internal_error For Main";
        } else if (code == 1) {
            return "Invalid_request_error For Main";
        } else if (code == 2) {
            return "Network_Problem_Error For Main";
        } else if (code == 3) {
            return "Noting_Show For Main";
        } else {
            return "";
        }
    }
}
