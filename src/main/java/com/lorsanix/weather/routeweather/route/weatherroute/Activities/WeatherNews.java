/*
 * Shows a screen with two entries that open other screens, with a native ad slot and an
 * interstitial loaded ahead for later navigation. onCreate initializes both ad SDKs and then reads
 * the shared isGetSaveAds() flag. When that flag is false, it loads an interstitial through a
 * shared helper and requests a native ad from Google or Facebook first, depending on the global
 * googlePriority flag. A failed Google load falls back to Facebook. The loading spinner and text
 * appear only when the connection check passes, and the ad callbacks hide them. Both native ad
 * objects are kept in fields, so a newer ad or onDestroy can release them.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InternetConnectionChecking;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialControllerVar;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.MainShowFunctionInterstitial;
import com.lorsanix.weather.routeweather.route.weatherroute.PopularPlaces;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.util.ArrayList;
import java.util.List;

public class WeatherNews extends AppCompatActivity {

    /**
     * Entry rows and back button, filled by getView() and given click handlers by setListener().
     */
    private LinearLayout lo_world_climates, lo_popular_countries;
    private ImageView iv_back;

    /**
     * Current Facebook request; onAdLoaded compares the callback's ad against this field, so only
     * the latest request gets inflated.
     */
    private NativeAd nativeAdFbForRoute;
    private NativeAdLayout nativeAdLayoutForRoute;
    private LinearLayout adViewFbForRoute, linearLayoutForAD;
    /**
     * Google native ad now on screen; it is destroyed when a newer one arrives and in onDestroy.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;
    private LinearLayout removeAdLayout;
    private ProgressBar progressBarForAd;
    private TextView tvLoadingForAd;
    private RelativeLayout relativeLayoutForAd;


    /**
     * Ad unit ids read from string resources in interstitial() just before the load call.
     */
    private String googleInter, facebookInter;
    /**
     * Assigned only when isGetSaveAds() is false, so it stays null otherwise; interstitial() is
     * reached only from that branch.
     */
    private InterstitialAdForMainDeclareFunction adObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_news);

        // Both SDKs are initialized here, before any of the load requests made further down in
        // onCreate.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);

        // With the flag set, no interstitial is prepared for this screen.
        if (SharedWeather.getInstance(WeatherNews.this).isGetSaveAds()) {
            System.out.println("remove Ads");
        } else {
            adObj = InterstitialAdForMainDeclareFunction.getInstance(this);
            interstitial();
        }

        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);

        // The spinner, loading text and ad frame are made visible only when the connectivity check
        // returns true; offline they keep their layout defaults.
        if (InternetConnectionChecking.getConnectivityStatusString(this)) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }

        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);

        // Both branches hide removeAdLayout when isGetSaveAds() is true. Otherwise googlePriority
        // picks which network is tried first.
        if (InterstitialControllerVar.googlePriority) {
            if (SharedWeather.getInstance(this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                googleNativeAdForRoute();
            }
        } else {
            if (SharedWeather.getInstance(this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                // The Google container is hidden before the Facebook path runs, because Facebook
                // fills a separate container.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }
        // getView() must run before setListener(), which dereferences the fields it fills.
        getView();
        setListener();

    }

    private void googleNativeAdForRoute() {

        // Builds a loader for the Google native unit; the ad itself arrives in onNativeAdLoaded
        // below.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN));

        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {


                // Any earlier Google ad is destroyed before its reference is overwritten, so it
                // does not stay alive unreferenced.
                if (nativeAdForRoute != null) {
                    nativeAdForRoute.destroy();
                }

                nativeAdForRoute = nativeAd;

                FrameLayout frameLayout = findViewById(R.id.fl_ad_placeholder_main_route);
                try {
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_ad_main, null);
                    nativeAdView(nativeAd, adView);
                    // Clearing the placeholder first keeps exactly one ad view in it when a later
                    // ad replaces the earlier one.
                    frameLayout.removeAllViews();

                    frameLayout.addView(adView);

                    // INVISIBLE keeps the space the spinner and text occupied, so the layout does
                    // not shift.
                    progressBarForAd.setVisibility(View.INVISIBLE);
                    tvLoadingForAd.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    // If inflation or binding throws, the spinner and text stay visible because
                    // the hide calls above are skipped.
                    e.printStackTrace();
                }
            }
        });

        AdListener listener = new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            // On a Google failure the Google container is hidden and a Facebook request starts;
            // the spinner is then hidden by the Facebook callbacks.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
              //Google ad failed to load - Show Facebook Native in place of Google Failed
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        };

        // Default native options; they are passed to the builder along with the listener before
        // build(), and loadAd then starts the request.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(listener);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Registers each asset view from google_ad_main with the NativeAdView and fills it from the
     * ad. The headline and media views are filled without null checks; body, call to action and
     * icon are checked.
     */
    private void nativeAdView(com.google.android.gms.ads.nativead.NativeAd nativead, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media_main_route));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_main_route));

        adView.setBodyView(adView.findViewById(R.id.ad_body_main_route));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main_route));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon_main_route));

        ((TextView) adView.getHeadlineView()).setText(nativead.getHeadline());

        adView.getMediaView().setMediaContent(nativead.getMediaContent());

        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);

        // A missing body hides its view with INVISIBLE, keeping its space, while a missing icon
        // below uses GONE and frees it.
        if (nativead.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativead.getBody());
        }

        if (nativead.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativead.getCallToAction());
        }

        if (nativead.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view is registered and filled, so the SDK binds the
        // complete view.
        adView.setNativeAd(nativead);
    }

    private void fbNativeForRoute() {
        // Each call creates a new Facebook ad object and stores it in the field that onAdLoaded
        // checks against.
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));


        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                //Facebook ad failed to load
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
                // Ignores callbacks for an ad that is no longer the current request, such as an
                // earlier load finishing late.
                if (nativeAdFbForRoute == null || nativeAdFbForRoute != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateFbForRoute(nativeAdFbForRoute);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        };
        // Attaches the listener through the load config and starts the request; the results arrive
        // in the callbacks above.
        nativeAdFbForRoute.loadAd(nativeAdFbForRoute.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }
    private void inflateFbForRoute(NativeAd nativeAd) {
        // Clears any earlier view registration on this ad before it is bound to a freshly inflated
        // layout.
        nativeAd.unregisterView();

        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the container's layout params apply, then added to
        // the container explicitly.
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container_main_route);
        // The AdChoices control is inserted at index 0 after the container is cleared, so repeated
        // inflation does not stack copies.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayoutForRoute);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = adViewFbForRoute.findViewById(R.id.native_ad_icon_main_route);
        TextView nativeAdTitle = adViewFbForRoute.findViewById(R.id.native_ad_title_main_route);
        com.facebook.ads.MediaView nativeAdMedia = adViewFbForRoute.findViewById(R.id.native_ad_media_main_route);
        TextView nativeAdSocialContext = adViewFbForRoute.findViewById(R.id.native_ad_social_context_main_route);
        TextView nativeAdBody = adViewFbForRoute.findViewById(R.id.native_ad_body_main_route);
        TextView sponsoredLabel = adViewFbForRoute.findViewById(R.id.native_ad_sponsored_label_main_route);
        Button nativeAdCallToAction = adViewFbForRoute.findViewById(R.id.native_ad_call_to_action_main_route);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // Without a call to action the button becomes INVISIBLE, and its slot in the layout is
        // kept.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        nativeAdSocialContext.setVisibility(View.GONE);
        // Only the title and the call-to-action button are passed as clickable views; the media
        // and icon are passed as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adViewFbForRoute,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void getView() {
        lo_world_climates = findViewById(R.id.lo_world_climates);
        lo_popular_countries = findViewById(R.id.lo_popular_countries);
        iv_back = findViewById(R.id.iv_back);
    }

    /**
     * The back button and the two entries slide screens in opposite directions: back uses
     * in_left/out_right, forward uses in_right/out_left.
     */
    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed below applies the same slide-out transition as well.
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

        lo_world_climates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WeatherNews.this, WorldClimates.class);
                startActivity(i);
                overridePendingTransition(R.anim.in_right, R.anim.out_left);
            }
        });

        lo_popular_countries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag set, PopularPlaces opens directly. Otherwise the intent is handed
                // to the interstitial helper along with this activity.
                if (SharedWeather.getInstance(WeatherNews.this).isGetSaveAds()) {
                    Intent i = new Intent(WeatherNews.this, PopularPlaces.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent intent = new Intent(WeatherNews.this, PopularPlaces.class);
                    MainShowFunctionInterstitial.showInterAdForMain(WeatherNews.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });
    }

    /**
     * Overridden so every back navigation, hardware or on-screen, plays the left-slide transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    /**
     * Reads both interstitial unit ids and passes them to the shared helper together with this
     * activity.
     */
    private void interstitial() {
        googleInter = getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN);
        facebookInter = getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN);

        adObj.loadInterAdForMain(WeatherNews.this, googleInter, facebookInter);
    }

    @Override
    protected void onDestroy() {
        // Both native ads are released with the screen.
        if (nativeAdForRoute != null) {
            nativeAdForRoute.destroy();
        }
        if (nativeAdFbForRoute != null) {
            nativeAdFbForRoute.destroy();
        }
        // The superclass call comes after both ads are released.
        super.onDestroy();
    }
}
