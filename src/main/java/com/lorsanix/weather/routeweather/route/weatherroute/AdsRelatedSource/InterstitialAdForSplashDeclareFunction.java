/*
 * Loads and shows one interstitial for the splash screen, failing over between the Google and
 * Facebook networks the same way the main-screen loader does. It differs from that loader in three
 * ways. The failover cap is lower. Neither network reloads after its ad is dismissed. The ids are
 * not saved in fields. A load therefore happens only when a caller runs loadInterAdForSplash or
 * loadFBAdRoute again. The same priority and enable switches in InterstitialControllerVar decide
 * which network is tried first and which may be used at all.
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

public class InterstitialAdForSplashDeclareFunction {
    /**
     * Only the first getInstance call creates the object, and its context is kept. Google loads
     * and startActivity use this context, not the Activity passed to the load methods.
     */
    private static InterstitialAdForSplashDeclareFunction instance;
    private static final String TAG = "Google_Fb_ads";
    private com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitial;
    private InterstitialAd fbInterstitial;
    private Context context;
    /**
     * Failover hops since the last success, shared by both networks. ERROR_COUNT 1 lets the check
     * pass at 0 and 1, so at most two hops happen before the chain stops.
     */
    private int errorRoute = 0;
    private int ERROR_COUNT = 1;
    private Intent intent = null;

    public InterstitialAdForSplashDeclareFunction(Context context) {
        this.context = context;
        Log.e(TAG, "Call TN_GoogleAds class For Splash");

    }

    public static InterstitialAdForSplashDeclareFunction getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdForSplashDeclareFunction(context);
        }
        return instance;
    }

    /**
     * Loading has to be started by a caller here. No callback in this class triggers a reload.
     */
    public void loadInterAdForSplash(Activity context, String google_ids, String facebook_ids) {

        if (InterstitialControllerVar.googlePriority) {
            loadGoogleAdRoute(context, google_ids, facebook_ids);
        } else {
            loadFBAdRoute(context, google_ids, facebook_ids);
        }
    }


    private void loadGoogleAdRoute(final Activity ctx, final String google_ids, final String facebook_ids) {


        // When Google is disabled, this hands off to Facebook. With both networks off, neither
        // method calls the other.
        if (!InterstitialControllerVar.googleEnabled) {
            loadFBAdRoute(ctx, google_ids, facebook_ids);
        } else {
            // A cached Google ad suppresses a new request, with no log line.
            if (googleInterstitial == null) {
                AdRequest request = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, google_ids, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        errorRoute = 0;
                        googleInterstitial = interstitialAd;
                        Log.e(TAG, "google Ad Loaded For Splash");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error

                        Log.e(TAG, "onAdFailedToLoad For Splash: " + getReason(loadAdError.getCode()));
                        // This counter is shared with the Facebook error path. Example: a Google
                        // failure moves it 0→1 and tries Facebook; a Facebook failure moves it 1→2
                        // and tries Google; the next failure stops the chain.
                        if (errorRoute <= ERROR_COUNT) {
                            errorRoute++;
                            loadFBAdRoute(ctx, google_ids, facebook_ids);
                        }
                        // Clearing the field lets a later load call retry Google.
                        googleInterstitial = null;
                    }
                });
            }

        }

    }


    /**
     * This method is public, so a caller can start with Facebook and skip the priority switch.
     */
    public void loadFBAdRoute(final Activity ctx, final String google_ids, final String facebook_ids) {

        if (!InterstitialControllerVar.fbEnabled) {
            // Google takes over only while it is enabled, so with both networks off nothing loads.
            if (InterstitialControllerVar.googleEnabled)
                loadGoogleAdRoute(ctx, google_ids, facebook_ids);
        } else {
            // The Facebook object is built once, with the first facebook_ids. Later ids are
            // ignored.
            if (fbInterstitial == null)
                fbInterstitial = new InterstitialAd(ctx, facebook_ids);


            // An ad that is already loaded is kept. No new request is sent.
            if (fbInterstitial.isAdLoaded()) {
                Log.e(TAG, "fbInterstitial is Already loaded For Splash");
            } else {

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(TAG, "Now FB Interstitial  displayed For Splash.");

                    }

                    // Unlike the main-screen loader, dismissal starts no new load here.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(TAG, "FB Interstitial  dismissed For Splash.");


                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e(TAG, "FB Interstitial  failed to load For Splash: " + adError.getErrorMessage());
                        if (errorRoute <= ERROR_COUNT) {
                            errorRoute++;
                            // Only the ids captured in this chain are reused, because the splash
                            // loader does not save them in fields.
                            loadGoogleAdRoute(ctx, google_ids, facebook_ids);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        errorRoute = 0;
                        Log.e(TAG, "FB Interstitial  is loaded and ready to  display For Splash!");


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(TAG, "FB Interstitial clicked For Splash!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(TAG, "FB Interstitial  impression logged For Splash!");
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
     * The intent, if not null, starts before any ad shows and whether or not one shows. Google
     * takes precedence over Facebook here regardless of googlePriority.
     */
    public void showGoogleAndFbAdRoute(Intent mintent, final Activity activity) {
        intent = mintent;
        Log.e(TAG, "showMethod call For Splash");

        if (intent != null)
            context.startActivity(intent);

        if (googleInterstitial != null) {


            googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.e(TAG, "Splash The ad was dismissed.");

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the ad when it is shown makes it single-use. Dismissal does nothing
                    // else, so the splash loader fetches no replacement.
                    googleInterstitial = null;
                    // Called when fullscreen content is shown.
                    Log.e(TAG, "Splash The ad was shown.");

                }
            });
            Log.e(TAG, "Google Ad Show For Splash");
            googleInterstitial.show(activity);

        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
            // The ad is shown only if it is loaded and not invalidated. Otherwise the method falls
            // through to the log line.
            fbInterstitial.show();
            Log.e(TAG, "FB Ad Show For Splash");

        } else {
            Log.e(TAG, "Both not show For Splash");
        }


    }

    /**
     * Turns the load-error codes 0 to 3 into log labels. Any other code gives an empty string.
     */
    private String getReason(int code) {
        if (code == 0) {
            return "Internal_error For Splash";
        } else if (code == 1) {
            return "Invalid_request_error For Splash";
        } else if (code == 2) {
            return "Network_Problem_Error For Splash";
        } else if (code == 3) {
            return "Noting_Show For Splash";
        } else {
            return "";
        }
    }
}
