/*
 * Shows an app-open ad each time the whole app returns to the foreground. The constructor
 * registers the object for per-activity callbacks and for process lifecycle events. The activity
 * callbacks keep track of the current activity. The process ON_START event calls
 * showAdIfAvailable, which either shows the cached ad over that activity or starts a new load. A
 * loaded ad is kept until it is shown or until it is four hours old. The static isShowingAdRoute
 * flag blocks a second show while one ad is on screen. Dismissing an ad clears the cache and
 * fetches the next one.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SplashActivity;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.util.Date;

public class AppOpenAdForRoute implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Static, so it is shared by every instance. It is set true only in
     * onAdShowedFullScreenContent and cleared only on dismissal.
     */
    private static boolean isShowingAdRoute = false;
    private final MyAppOpen myApplicationForRoute;
    private AppOpenAd appOpenAdRoute = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallbackRoute;
    private Activity currentActivityRoute;
    /**
     * Holds the application object, so SharedWeather lookups do not depend on any activity being
     * alive.
     */
    private Context context;
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until then, but isAdAvailable
     * also requires a non-null ad, so the 0 never counts as fresh.
     */
    private long loadTimeRoute = 0;

    public AppOpenAdForRoute(MyAppOpen myApplication) {
        this.myApplicationForRoute = myApplication;
        this.myApplicationForRoute.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        context = myApplication;
    }


    /**
     * Loading is asynchronous. The result arrives only through the callback, and a failed load is
     * ignored. After a failure the ad stays null until a later foreground event or dismissal calls
     * this again.
     */
    public void fetchAd() {

        if (SharedWeather.getInstance(context).isGetSaveAds()) {
            System.out.println("remove Ads");

        } else {
            // A fresh cached ad is never replaced. This also makes repeat calls from
            // showAdIfAvailable harmless.
            if (isAdAvailable()) {
                return;

            }
            loadCallbackRoute =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd ad) {
                            AppOpenAdForRoute.this.appOpenAdRoute = ad;
                            // This timestamp is what wasLoadTimeLessThanNHoursAgo measures the
                            // four-hour age against.
                            AppOpenAdForRoute.this.loadTimeRoute = (new Date()).getTime();
                        }

                        @Override
                        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    };
            AdRequest request = getAdRequest();
            AppOpenAd.load(
                    myApplicationForRoute, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallbackRoute);
        }


    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        // Four hours is 4 × 3,600,000 = 14,400,000 ms.
        return appOpenAdRoute != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The activity that has started most recently is the one show() will use.
        currentActivityRoute = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityRoute = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is set to null when any activity is destroyed. The next start or resume sets
        // it again.
        currentActivityRoute = null;
    }

    /**
     * For ProcessLifecycleOwner, ON_START fires once when the app as a whole becomes visible, not
     * for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (SharedWeather.getInstance(context).isGetSaveAds()) {
            System.out.println("remove Ads");
        } else {
            showAdIfAvailable();
            Log.d(LOG_TAG, "onStart");
        }

    }

    public void showAdIfAvailable() {
        if (!isShowingAdRoute && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AppOpenAdForRoute.this.appOpenAdRoute = null;
                            // The flag is reset before fetchAd so that the next foreground event
                            // can show the new ad.
                            isShowingAdRoute = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAdRoute = true;
                        }
                    };
            // While SplashActivity is current, nothing is shown and the ad stays cached for the
            // next foreground event.
            if (!(currentActivityRoute instanceof SplashActivity)) {
                appOpenAdRoute.show(currentActivityRoute, fullScreenContentCallback);
            }


        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // This branch is also reached while an ad is showing. In that case fetchAd returns at
            // once because the cached ad is still valid.
            fetchAd();
        }
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 5 hours ago gives 18,000,000, which is not below 14,400,000, so
        // the ad counts as stale.
        long dateDifference = (new Date()).getTime() - this.loadTimeRoute;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
