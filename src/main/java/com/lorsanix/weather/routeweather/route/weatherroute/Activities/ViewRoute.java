/*
 * Shows one saved route and its stops, and fills a native ad slot on the same screen. The route
 * name, start and end text and the four coordinates come from the launching Intent, and the stops
 * are read from the database by the route id into a RecyclerView. Tapping the show-route view
 * passes the coordinates and location texts on to GoogleMapActivity. For the ad, when
 * googlePriority is true a Google native ad is tried first and Audience Network is tried if it
 * fails; otherwise only Audience Network is requested, and when isGetSaveAds returns true no ad is
 * requested at all. The two ad objects and the stops cursor are held in fields until onDestroy
 * releases them.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.content.Intent;
import android.database.Cursor;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.ViewAddStopAdapter;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InternetConnectionChecking;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialControllerVar;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.util.ArrayList;
import java.util.List;

public class ViewRoute extends AppCompatActivity {
    /**
     * Overwritten in onCreate by the Intent extras, and getStringExtra returns null for an absent
     * key, so these can end up null despite the empty initial values.
     */
    String name = "" ,enterLocation = "", endLocation = "",id = "";

    /**
     * Each coordinate falls back to 0.0 when its extra is absent and is forwarded unchanged to
     * GoogleMapActivity.
     */
    Double sLat = 0.0, sLng = 0.0, dLat = 0.0, dLng = 0.0;
    private ImageView iv_back;
    private LinearLayout simple_dot;
    private LinearLayout lo_rv;
    private ViewAddStopAdapter adapter;
    private DataBaseHelper dataBaseHelper;
    /**
     * Owned by this activity: the adapter reads rows from it while the list is on screen, and it
     * is closed only in onDestroy.
     */
    private Cursor cursor;
    private RecyclerView recyclerView;
    private LinearLayout tv_show_route;
    private TextView tv_enter_route_name, tv_enter_starting_location, tv_enter_ending_location;
    private LinearLayout linearLayoutForAD;
    private ProgressBar progressBarForAd;
    private TextView tvLoadingForAd;
    private RelativeLayout relativeLayoutForAd;
    private LinearLayout removeAdLayout;
    /**
     * The Google ad currently shown, kept so that a newer ad can destroy it and onDestroy can
     * release it.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;

    /**
     * Also serves as the identity that onAdLoaded compares against before inflating.
     */
    private NativeAd nativeAdFbForRoute;

    private NativeAdLayout nativeAdLayoutForRoute;

    // Native ad container.
    private LinearLayout adViewFbForRoute;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_route);


        // Both SDKs are initialized whichever branch runs below, because the Google path can fall
        // back to Audience Network at run time.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);

         // The loading indicator and the ad area become visible only when a connection is
         // reported; the ad request below is made either way.
         if (InternetConnectionChecking.getConnectivityStatusString(this)) {
             progressBarForAd.setVisibility(View.VISIBLE);
             tvLoadingForAd.setVisibility(View.VISIBLE);
             relativeLayoutForAd.setVisibility(View.VISIBLE);
        }
        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);
        // isGetSaveAds true hides the remove-ad layout and skips every request. Otherwise
        // googlePriority selects Google first, with its own fallback, or hides the Google
        // container and asks Audience Network directly.
        if (InterstitialControllerVar.googlePriority){
            if (SharedWeather.getInstance(this).isGetSaveAds()){
                removeAdLayout.setVisibility(View.GONE);
            }else{
                googleNativeAdForRoute();
            }
        }else {
            if (SharedWeather.getInstance(this).isGetSaveAds()){
                removeAdLayout.setVisibility(View.GONE);
            }else{
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }

        // The extras are read before getView and setListener, because setListener copies name and
        // the location strings into the text views.
        Intent intent = getIntent();
        name = intent.getStringExtra("NAME");
        enterLocation = intent.getStringExtra("START_LOCATION");
        endLocation = intent.getStringExtra("END_LOCATION");
        id = intent.getStringExtra("ID");

        sLat = intent.getDoubleExtra("S_LAT", 0.0);
        sLng = intent.getDoubleExtra("S_LNG", 0.0);
        dLat = intent.getDoubleExtra("D_LAT", 0.0);
        dLng = intent.getDoubleExtra("D_LNG", 0.0);

        System.out.println("All" + sLat);

        System.out.println("All" + sLng);

        System.out.println("All" + dLat);

        System.out.println("All" + dLng);




        dataBaseHelper = new DataBaseHelper(this);
        recyclerView = findViewById(R.id.rv_add_stop);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // getView must run before setListener, which writes into and attaches listeners to the
        // views it looks up; in the other order those fields would still be null.
        getView();

        setListener();

        // If the query returns no rows, the simple_dot placeholder is shown and the list container
        // is hidden. Otherwise the adapter takes this same cursor, which is why it stays open
        // until onDestroy.
        cursor = dataBaseHelper.getDataAgainstIdWise(id);

        if (cursor.getCount() == 0) {
            System.out.println("nothing");
            simple_dot.setVisibility(View.VISIBLE);
            lo_rv.setVisibility(View.GONE);

        } else {

            lo_rv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new ViewAddStopAdapter(this, this, cursor);
            recyclerView.setAdapter(adapter);
        }

    }
    /**
     * Builds a loader for the unit id in the GOOGLE_NATIVE_AD_FOR_MAIN string resource. On success
     * the ad is bound into google_ad_main and placed in the placeholder frame. On failure the
     * Google container is hidden and fbNativeForRoute makes the Audience Network request instead.
     */
    private void googleNativeAdForRoute() {

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                        // A previously held ad is destroyed before the field is replaced, so only
                        // the newest ad stays alive.
                        if (nativeAdForRoute != null) {
                        nativeAdForRoute.destroy();
        }
        nativeAdForRoute = nativeAd;
        FrameLayout frameLayout =  findViewById(R.id.fl_ad_placeholder_main_route);
                try {
                // Any exception from the cast, inflation or binding is printed, and the loading
                // indicator then stays visible because the two hide calls are skipped.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_ad_main, null);
                nativeAdView(nativeAd,adView);
                // The frame is emptied first so that it holds exactly one ad view even when
                // another ad arrives later.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

                progressBarForAd.setVisibility(View.INVISIBLE);
                tvLoadingForAd.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                e.printStackTrace();
                }

                }

                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // Only the Google container is hidden here; the spinner stays until the
                        // Audience Network callbacks hide it.
                        linearLayoutForAD.setVisibility(View.GONE);
                        fbNativeForRoute();

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }
    /**
     * Maps the views of the inflated layout onto the ad's asset slots, fills them, then registers
     * the ad. Headline and media are set without checks. A missing body or call to action is made
     * INVISIBLE, so its space is kept, while a missing icon is made GONE, so its space collapses.
     */
    private void nativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {


        // Set the media view.
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media_main_route));


        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_main_route));
        adView.setBodyView(adView.findViewById(R.id.ad_body_main_route));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main_route));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_main_route));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // FIT_XY stretches the media to both dimensions of the view, without keeping its aspect
        // ratio.
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);

        // These assets may be missing, so check before trying to display them.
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    // Facebook native ad for this screen
    private void fbNativeForRoute() {

        // The field is assigned before loading so that onAdLoaded can compare the callback's ad
        // against it.
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));

        NativeAdListener adListener = new NativeAdListener() {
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

                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);


                // Native ad is loaded and ready to be displayed
                // Only show it if it is still the current ad
                if (nativeAdFbForRoute != null && nativeAdFbForRoute == ad) {
                    // Inflate Native Ad into Container
                   inflateFbForRoute(nativeAdFbForRoute);
                }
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
        nativeAdFbForRoute.loadAd(
                 nativeAdFbForRoute.buildLoadAdConfig().withAdListener(adListener).build());

    }
    // Fills the Facebook native ad layout for this screen
    private void inflateFbForRoute(NativeAd nativeAd) {
        // Detaches the ad from any view it was registered with earlier before it is registered
        // again at the end of this method.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer =  findViewById(R.id.ad_choices_container_main_route);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd,
        nativeAdLayoutForRoute);
        // The choices container is cleared so that a single AdOptionsView sits at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon =  adViewFbForRoute.findViewById(R.id.native_ad_icon_main_route);
        TextView nativeAdTitle =  adViewFbForRoute.findViewById(R.id.native_ad_title_main_route);
        com.facebook.ads.MediaView nativeAdMedia =  adViewFbForRoute.findViewById(R.id.native_ad_media_main_route);
        TextView nativeAdSocialContext =  adViewFbForRoute.findViewById(R.id.native_ad_social_context_main_route);
        TextView nativeAdBody =  adViewFbForRoute.findViewById(R.id.native_ad_body_main_route);
        TextView sponsoredLabel =  adViewFbForRoute.findViewById(R.id.native_ad_sponsored_label_main_route);
        Button nativeAdCallToAction =  adViewFbForRoute.findViewById(R.id.native_ad_call_to_action_main_route);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The button is hidden without a call to action but keeps its space, and its text is still
        // set.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // The social context text is filled and then hidden, so it never shows.
        nativeAdSocialContext.setVisibility(View.GONE);

        // Register the Title and CTA button to allow them to be tapped.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // The SDK renders the ad's media and icon into the two MediaViews. Of the listed views,
        // only the title and the button react to taps.
        nativeAd.registerViewForInteraction(
                adViewFbForRoute, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Looks up the header, placeholder and list-container views; it needs the layout set by
     * setContentView.
     */
    private void getView() {
        iv_back = findViewById(R.id.iv_back);
        simple_dot = findViewById(R.id.simple_dot);
        lo_rv = findViewById(R.id.lo_rv);
        tv_show_route = findViewById(R.id.tv_show_route);
        tv_enter_route_name = findViewById(R.id.tv_enter_route_name);
        tv_enter_starting_location = findViewById(R.id.tv_enter_starting_location);
        tv_enter_ending_location = findViewById(R.id.tv_enter_ending_location);

    }

    /**
     * Besides attaching the click handlers, this fills the three header texts from the values read
     * from the Intent.
     */
    private void setListener() {
        tv_enter_route_name.setText(name);
        tv_enter_starting_location.setText(enterLocation);
        tv_enter_ending_location.setText(endLocation);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Uses the same slide-to-the-right transition as onBackPressed.
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

        tv_show_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view stops a double tap from starting GoogleMapActivity twice;
                // onResume enables it again when the user comes back.
                tv_show_route.setEnabled(false);
                Intent intent2 = new Intent(ViewRoute.this, GoogleMapActivity.class);
                intent2.putExtra("S_LAT", sLat);
                intent2.putExtra("S_LNG", sLng);
                intent2.putExtra("D_LAT", dLat);
                intent2.putExtra("D_LNG", dLng);
                intent2.putExtra("START_LOCATION",enterLocation);
                intent2.putExtra("END_LOCATION",endLocation);

                startActivity(intent2);
                overridePendingTransition(R.anim.in_right, R.anim.out_left);
            }
        });
    }

    /**
     * Applies the backward slide on the system back path, matching the back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first display too, where the view is already enabled, and again after
        // returning from the map screen.
        tv_show_route.setEnabled(true);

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
        // The stops' cursor is read by the list until the screen goes.
        cursor.close();
        super.onDestroy();
    }
}
