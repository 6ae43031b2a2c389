/*
 * Shows a menu of six weather map layers and opens each one in ShowWeatherMap, passing that
 * layer's page in the "data" extra, while also running this screen's ad flow. onCreate initialises
 * both ad SDKs and then checks SharedWeather's saved-ads flag. Unless the flag is set, it preloads
 * an interstitial through the shared InterstitialAdForMainDeclareFunction instance and loads one
 * native ad. The gms ad is tried first when InterstitialControllerVar.googlePriority is true, with
 * the Audience Network ad as the fallback if it fails; otherwise the Audience Network ad is loaded
 * directly. The view lookups in getView must run before setListener attaches the click handlers,
 * and both native ad objects are kept in fields so that a newer load or onDestroy can release
 * them.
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

public class WeatherMaps extends AppCompatActivity {

    /**
     * Back arrow and the six tappable layer rows, set in getView; each row maps to one map page in
     * setListener.
     */
    private ImageView iv_back;
    private LinearLayout lo_clouds, lo_precipitation, lo_sea_level, lo_wind_speed, lo_temperature, lo_snow;

    //interstitial add
    private InterstitialAdForMainDeclareFunction adObj;
    /**
     * Interstitial unit ids, read from string resources in interstitial() and used only there.
     */
    private String googleInter, facebookInter;


    //nativeAdForRoute
    private NativeAd nativeAdFbForRoute;
    /**
     * Row inflated from fb_ad_main and the container it is added to; both are assigned only after
     * an Audience Network ad has loaded.
     */
    private LinearLayout adViewFbForRoute;
    private NativeAdLayout nativeAdLayoutForRoute;

    /**
     * gms native ad currently on screen, kept so that a newer load or onDestroy can destroy it.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;

    /**
     * Loading indicator for the native ad. It is made visible only when a connection is reported,
     * and it is hidden once a gms ad is shown or the Audience Network request answers.
     */
    private TextView tvLoadingForAd;
    private ProgressBar progressBarForAd;
    private RelativeLayout relativeLayoutForAd;
    private LinearLayout removeAdLayout;

    /**
     * Holder of the gms native ad; it is hidden whenever the Audience Network ad is used instead.
     */
    private LinearLayout linearLayoutForAD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_weather_maps);

        // Both SDKs are initialised before any load call below, because either network may end up
        // being used, depending on priority and fallback.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);

        // With the saved-ads flag set, nothing is preloaded and adObj stays null. The row clicks
        // then take the direct startActivity branch, so adObj is never used.
        if (SharedWeather.getInstance(this).isGetSaveAds()) {
            System.out.println("remove Ads");
        } else {
            adObj = InterstitialAdForMainDeclareFunction.getInstance(this);
            interstitial();
        }

        //for native Ads
        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);

        //check internet connection
        boolean internet = InternetConnectionChecking.getConnectivityStatusString(this);
        if (internet) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }

        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);

        // Priority decides which network loads first. The saved-ads check is repeated in both
        // branches, and when the flag is set the whole ad area is hidden instead.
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
                //fb
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }

        // View lookups run before the listeners are attached, because setListener dereferences
        // every field that getView sets.
        getView();
        setListener();
    }

    /**
     * Builds an AdLoader for the main native unit. The loaded callback renders the ad, and the
     * failure callback switches to the Audience Network ad, so a failed load still leads to a
     * second attempt on the other network.
     */
    private void googleNativeAdForRoute() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN));

        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd1) {
                // A later load replaces the current ad, so the old one is destroyed first to
                // release its resources.
                if (nativeAdForRoute != null) {
                    nativeAdForRoute.destroy();
                }
                nativeAdForRoute = nativeAd1;
                FrameLayout frameLayout = findViewById(R.id.fl_ad_placeholder_main_route);
                NativeAdView adView;
                // Inflation and binding are wrapped, so an exception such as a failed cast only
                // prints a stack trace. The placeholder then keeps its old content and the loading
                // indicator stays visible.
                try {
                    adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_ad_main, null);
                    nativeAdView(nativeAd1, adView);
                    // Old content is cleared first, so a repeat load shows one ad rather than two.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    progressBarForAd.setVisibility(View.INVISIBLE);
                    tvLoadingForAd.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure, the gms holder is hidden and the Audience Network ad is requested.
                // The loading indicator stays until that second request answers.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        // Loading starts here and both callbacks arrive later, so onCreate returns before any ad
        // is shown.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Wires the inflated google_ad_main views into the NativeAdView and fills them. Null optional
     * assets are hidden rather than shown empty: the body and call to action become INVISIBLE,
     * keeping their space, while the icon becomes GONE and collapses.
     */
    private void nativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd1, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media_main_route));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_main_route));
        adView.setBodyView(adView.findViewById(R.id.ad_body_main_route));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main_route));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_main_route));
        ((TextView) adView.getHeadlineView()).setText(nativeAd1.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd1.getMediaContent());
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);
        if (nativeAd1.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd1.getBody());
        }
        if (nativeAd1.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd1.getCallToAction());
        }
        if (nativeAd1.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd1.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view has been assigned and filled, so it is
        // registered against the complete set of views.
        adView.setNativeAd(nativeAd1);
    }

    /**
     * Requests the Audience Network native ad, either as the gms fallback or when that network has
     * priority. The new ad object is stored in the field before loading so that onAdLoaded can
     * match it.
     */
    private void fbNativeForRoute() {
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failure only hides the indicator. There is no further fallback, so the ad area
                // stays empty.
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
                // A loaded result is accepted only for the object stored in the field; a result
                // for any other ad object is dropped after the indicator has been hidden.
                if (nativeAdFbForRoute == null || nativeAdFbForRoute != ad) {
                    return;
                }
                inflateFbForRoute(nativeAdFbForRoute);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, so callbacks begin only after this
        // call.
        nativeAdFbForRoute.loadAd(nativeAdFbForRoute.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Inflates fb_ad_main into the native ad container, adds the ad-choices control, fills the
     * text assets and registers the views for interaction.
     */
    private void inflateFbForRoute(NativeAd nativeAd) {
        // Unregistering first detaches the ad from any views it was bound to earlier, before it is
        // bound to the new row.
        nativeAd.unregisterView();
        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // attachToRoot is false, so the row is added explicitly on the next line and the inflate
        // result is the row itself, which can be cast to LinearLayout.
        adViewFbForRoute = (LinearLayout) layoutInflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container_main_route);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayoutForRoute);
        // The choices container is cleared first, so repeated inflation leaves a single options
        // view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        com.facebook.ads.MediaView nativeAdIcon = adViewFbForRoute.findViewById(R.id.native_ad_icon_main_route);
        TextView nativeAdTitle = adViewFbForRoute.findViewById(R.id.native_ad_title_main_route);
        com.facebook.ads.MediaView nativeAdMedia = adViewFbForRoute.findViewById(R.id.native_ad_media_main_route);
        TextView nativeAdSocialContext = adViewFbForRoute.findViewById(R.id.native_ad_social_context_main_route);
        TextView nativeAdBody = adViewFbForRoute.findViewById(R.id.native_ad_body_main_route);
        TextView sponsoredLabel = adViewFbForRoute.findViewById(R.id.native_ad_sponsored_label_main_route);
        Button nativeAdCallToAction = adViewFbForRoute.findViewById(R.id.native_ad_call_to_action_main_route);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // The social context text is set but then hidden, so it does not appear in the row.
        nativeAdSocialContext.setVisibility(View.GONE);

        // Only the title and the call to action are listed as clickable; the media and icon views
        // are passed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adViewFbForRoute,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    /**
     * Looks up the back arrow and the six layer rows. It has to run after setContentView, as
     * onCreate does.
     */
    private void getView() {
        iv_back = findViewById(R.id.iv_back);
        lo_clouds = findViewById(R.id.lo_clouds);
        lo_precipitation = findViewById(R.id.lo_precipitation);
        lo_sea_level = findViewById(R.id.lo_sea_level);
        lo_wind_speed = findViewById(R.id.lo_wind_speed);
        lo_temperature = findViewById(R.id.lo_temperature);
        lo_snow = findViewById(R.id.lo_snow);
    }


    /**
     * Each row opens ShowWeatherMap with its map page in the "data" extra. With the saved-ads flag
     * set it starts that screen directly; otherwise it hands the intent to
     * MainShowFunctionInterstitial.showInterAdForMain. Both paths then apply the
     * slide-in-from-right transition.
     */
    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed below, which finishes this screen and
                // sets the exit transition.
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

        lo_clouds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read on every click rather than once, so a change stored in
                // SharedWeather after onCreate is picked up here.
                if (SharedWeather.getInstance(WeatherMaps.this).isGetSaveAds()) {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/clouds.html");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/clouds.html");
                    MainShowFunctionInterstitial.showInterAdForMain(WeatherMaps.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        lo_precipitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedWeather.getInstance(WeatherMaps.this).isGetSaveAds()) {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/precipitation.html");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/precipitation.html");
                    MainShowFunctionInterstitial.showInterAdForMain(WeatherMaps.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        lo_sea_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedWeather.getInstance(WeatherMaps.this).isGetSaveAds()) {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    // The sea level row opens the pressure map page.
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/presure.html");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/presure.html");
                    MainShowFunctionInterstitial.showInterAdForMain(WeatherMaps.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        lo_wind_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same two-branch pattern as the rows above; only the page in the extra differs.
                if (SharedWeather.getInstance(WeatherMaps.this).isGetSaveAds()) {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/windspeed.html");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/windspeed.html");
                    MainShowFunctionInterstitial.showInterAdForMain(WeatherMaps.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        lo_temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedWeather.getInstance(WeatherMaps.this).isGetSaveAds()) {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/temperature.html");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/temperature.html");
                    MainShowFunctionInterstitial.showInterAdForMain(WeatherMaps.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });

        lo_snow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snow row is the last of the six and follows the same pattern.
                if (SharedWeather.getInstance(WeatherMaps.this).isGetSaveAds()) {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/snow.html");
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent intent = new Intent(WeatherMaps.this, ShowWeatherMap.class);
                    intent.putExtra("data", "https://weathermaps.example/leaflet/leaflet_openweathermap/example/snow.html");
                    MainShowFunctionInterstitial.showInterAdForMain(WeatherMaps.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The exit transition slides the opposite way to the one used when a row opens a map.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    /**
     * Reads both interstitial unit ids and asks the shared ad object to preload. onCreate calls it
     * only right after assigning adObj, which is null otherwise.
     */
    private void interstitial() {
        //For InterAds
        googleInter = getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN);
        facebookInter = getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN);
        adObj.loadInterAdForMain(WeatherMaps.this, googleInter, facebookInter);
    }

    @Override
    protected void onDestroy() {
        // Both native ads are released with the screen.
        if (nativeAdForRoute != null) {
            // The null checks cover the cases where ads were turned off or no ad object was ever
            // created.
            nativeAdForRoute.destroy();
        }
        if (nativeAdFbForRoute != null) {
            nativeAdFbForRoute.destroy();
        }
        // super.onDestroy runs last, after both ad objects have been released.
        super.onDestroy();
    }
}
