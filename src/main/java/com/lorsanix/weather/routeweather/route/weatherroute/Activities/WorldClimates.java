/*
 * Shows a menu of four world-climate categories, and each one opens ShowWorldClimatesData with a
 * "key" extra that names the category. Unless SharedWeather reports isGetSaveAds, onCreate
 * preloads an interstitial through the shared InterstitialAdForMainDeclareFunction and requests
 * one native ad. When InterstitialControllerVar.googlePriority is true the Google native ad is
 * tried first and the Facebook one is its fallback on load failure; otherwise Facebook is
 * requested directly. Each category tap either starts the activity itself or hands the intent to
 * MainShowFunctionInterstitial.showInterAdForMain. Native ad objects kept in fields are destroyed
 * in onDestroy.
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

import com.facebook.ads.Ad;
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
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.util.ArrayList;
import java.util.List;

public class WorldClimates extends AppCompatActivity {
    private ImageView ivBack;
    private LinearLayout lo_hottest_places, lo_coldest_places;
    private LinearLayout lo_vacation_places, lo_high_rainfall_places;

    // Interstitial ,native ads
    private String googleInter, facebookInter;
    /**
     * Assigned only when ads are not removed, so it stays null in that case; it is used only by
     * interstitial(), which is called on the same branch.
     */
    private InterstitialAdForMainDeclareFunction adObj;
    /**
     * Facebook native ad from the latest fbNativeForRoute call; onAdLoaded compares against it to
     * ignore older requests, and onDestroy releases it.
     */
    private NativeAd nativeAdFbForRoute;
    private NativeAdLayout nativeAdLayoutForRoute;
    private LinearLayout adViewFbForRoute;
    /**
     * Latest loaded Google native ad; a newer load destroys the previous one before replacing it,
     * and onDestroy releases whatever remains.
     */
    private com.google.android.gms.ads.nativead.NativeAd
            nativeAdForRoute;
    /**
     * The progress bar, loading text and surrounding layout are made visible only when the
     * connectivity check passes, and the ad callbacks hide the first two again.
     */
    private ProgressBar progressBarForAd;
    private TextView tvLoadingForAd;
    private RelativeLayout relativeLayoutForAd;
    /**
     * linearLayoutForAD holds the Google ad and is hidden whenever Facebook is used, while
     * removeAdLayout is hidden entirely when ads are removed.
     */
    private LinearLayout linearLayoutForAD, removeAdLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_climates);
        // Both ad SDKs are initialized here, before any interstitial or native load request made
        // later in this method.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);

        // interstitial

        if (SharedWeather.getInstance(this).isGetSaveAds()) {
            System.out.println("remove Ads");
        } else {
            adObj = InterstitialAdForMainDeclareFunction.getInstance(this);
            interstitial();

        }
        // Native ads

        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);
        // When offline, the loading indicators keep whatever visibility the layout gives them,
        // because nothing here changes them.
        if(InternetConnectionChecking.getConnectivityStatusString(this)){
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }

        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);
        // Picks which network is asked first for the native ad; the Google path can still fall
        // through to Facebook in onAdFailedToLoad.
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
                // The Google container is hidden first so that only the Facebook ad layout takes
                // space on screen.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }

        }


        // getView must run before setListener, because setListener attaches handlers to the fields
        // that getView fills and would get null views otherwise.
        getView();
        setListener();
    }


    /**
     * Builds a loader for a single Google native ad, sets a callback that binds and shows the
     * loaded ad and a listener that switches to Facebook on failure, then starts the request.
     */
    private void googleNativeAdForRoute() {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN));
        AdLoader adLoader =
                adLoaderBuilder
                        .forNativeAd(
                                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                                    @Override
                                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                                        if (nativeAdForRoute != null) {
                                            nativeAdForRoute.destroy();
                                        }

                                        nativeAdForRoute = nativeAd;
                                        // The placeholder frame is looked up on each load and
                                        // emptied before the new ad view is added, so only one
                                        // Google ad is shown at a time.
                                        FrameLayout frameLayout =
                                                findViewById(R.id.fl_ad_placeholder_main_route);

                                        // If inflating or binding throws, the exception is only
                                        // printed, and the loading indicators stay visible because
                                        // the lines that hide them are skipped.
                                        try {
                                            NativeAdView adView =
                                                    (NativeAdView)
                                                            getLayoutInflater().inflate(R.layout.google_ad_main, null);
                                            nativeAdView(nativeAd, adView);
                                            frameLayout.removeAllViews();
                                            frameLayout.addView(adView);
                                            progressBarForAd.setVisibility(View.INVISIBLE);
                                            tvLoadingForAd.setVisibility(View.INVISIBLE);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }

                                    }
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                                        // Fallback path: the Google container is hidden and the
                                        // Facebook request starts from inside this callback, so
                                        // each failed Google load leads to one Facebook attempt.
                                        linearLayoutForAD.setVisibility(View.GONE);
                                        fbNativeForRoute();

                                    }
                                })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * The view references must be registered on adView before the getters below are read, because
     * getHeadlineView and the others return what these setters stored.
     */
    private void nativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media_main_route));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_main_route));
        adView.setBodyView(adView.findViewById(R.id.ad_body_main_route));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main_route));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon_main_route));



        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Media content is set without a null check, unlike body, call to action and icon, which
        // each branch on null.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        adView.getMediaView()
                .setImageScaleType(ImageView.ScaleType.FIT_XY);

        // A missing body or call to action makes its view INVISIBLE, which keeps its space, while
        // a missing icon below uses GONE and collapses it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {

            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {

            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        }

        if (nativeAd.getIcon() == null) {

            adView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Called after every asset view is filled, so the ad is attached to a view that is fully
        // populated.
        adView.setNativeAd(nativeAd);


    }


    // Facebook native Ad
    private void fbNativeForRoute(){

        // Instantiate a NativeAd object.
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));

        // Only onError and onAdLoaded do anything; the other callbacks are left empty.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The indicators are hidden before the stale check, so even a result that gets
                // ignored still clears them.
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);

                // Native ad is loaded and ready to be displayed
                // Race condition, load() called again before last ad was displayed
                if (nativeAdFbForRoute == null || nativeAdFbForRoute != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateFbForRoute(nativeAdFbForRoute);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAdFbForRoute.loadAd(nativeAdFbForRoute.buildLoadAdConfig().withAdListener(nativeAdListener).build());


    }


    /**
     * Unregisters any earlier views, inflates the Facebook ad layout into the container, adds the
     * ad-choices view, fills the text fields and registers the title and call-to-action for
     * clicks.
     */
    private void inflateFbForRoute(NativeAd nativeAd) {
        // Clears any earlier view registration for this ad before registerViewForInteraction is
        // called again at the end of this method.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adViewFbForRoute =
                (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        // The layout is inflated with attachToRoot false and added here explicitly, so the
        // container already in the screen layout receives it.
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container_main_route);
        // The options view is tied to this ad and its container; the choices container is emptied
        // first so only one options view sits at index 0.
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
        // The button keeps its space when there is no call to action, because INVISIBLE is used
        // rather than GONE.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adViewFbForRoute,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Social context text is set above but the view is hidden afterwards, so it never shows on
        // this screen.
        nativeAdSocialContext.setVisibility(View.GONE);
    }

    /**
     * Binds the four category layouts and the back arrow; it must run after setContentView and
     * before setListener.
     */
    private void getView() {
        lo_hottest_places = findViewById(R.id.lo_hottest_places);
        lo_coldest_places = findViewById(R.id.lo_coldest_places);

        lo_vacation_places = findViewById(R.id.lo_vacation_places);
        lo_high_rainfall_places = findViewById(R.id.lo_high_rainfall_places);

        ivBack = findViewById(R.id.iv_back);
    }

    /**
     * The four category handlers differ only in the "key" string; for example, tapping
     * lo_coldest_places sends "Coldest Places" to ShowWorldClimatesData.
     */
    private void setListener() {
        lo_hottest_places.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad-removal flag is read again on each click, so a change made while this
                // screen is open affects the next tap.
                if (SharedWeather.getInstance(WorldClimates.this).isGetSaveAds()) {
                    Intent intent = new Intent(WorldClimates.this, ShowWorldClimatesData.class);
                    intent.putExtra("key", "Hottest Places");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);

                } else {

                    Intent intent = new Intent(WorldClimates.this, ShowWorldClimatesData.class);
                    intent.putExtra("key","Hottest Places");
                    // The intent is handed over rather than started here, so when
                    // ShowWorldClimatesData opens depends on showInterAdForMain.
                    MainShowFunctionInterstitial.showInterAdForMain(WorldClimates.this,intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        lo_coldest_places.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the hottest-places handler, with the "Coldest Places" key.
                if (SharedWeather.getInstance(WorldClimates.this).isGetSaveAds()) {
                    Intent intent = new Intent(WorldClimates.this, ShowWorldClimatesData.class);
                    intent.putExtra("key", "Coldest Places");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);

                } else {


                    Intent intent = new Intent(WorldClimates.this, ShowWorldClimatesData.class);
                    intent.putExtra("key", "Coldest Places");
                    MainShowFunctionInterstitial.showInterAdForMain(WorldClimates.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        lo_vacation_places.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the "Vacation Places" key.
                if (SharedWeather.getInstance(WorldClimates.this).isGetSaveAds()) {
                    Intent intent = new Intent(WorldClimates.this, ShowWorldClimatesData.class);
                    intent.putExtra("key", "Vacation Places");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);

                } else {

                    Intent intent = new Intent(WorldClimates.this, ShowWorldClimatesData.class);
                    intent.putExtra("key", "Vacation Places");
                    MainShowFunctionInterstitial.showInterAdForMain(WorldClimates.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });


        lo_high_rainfall_places.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the "High Rainfall Places" key.
                if (SharedWeather.getInstance(WorldClimates.this).isGetSaveAds()) {
                    Intent intent = new Intent(WorldClimates.this, ShowWorldClimatesData.class);
                    intent.putExtra("key", "High Rainfall Places");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);

                } else {


                    Intent intent = new Intent(WorldClimates.this,ShowWorldClimatesData.class);
                    intent.putExtra("key","High Rainfall Places");
                    MainShowFunctionInterstitial.showInterAdForMain(WorldClimates.this,intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, which also sets the left-to-right
                // transition.
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });
    }

    /**
     * Finishes through the default back handling, then swaps the exit animation for the reverse of
     * the one used when opening a category.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }


    // Interstitial ad
    private void interstitial() {

        // Ad unit ids come from string resources; both ids are passed so the shared loader can use
        // either network.
        googleInter = getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN);
        facebookInter = getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN);
        // adObj must already be set from getInstance in onCreate, or this call would fail.
        this.adObj.loadInterAdForMain(this, googleInter, facebookInter);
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
        // The superclass teardown runs only after both native ads have been destroyed.
        super.onDestroy();
    }
}
