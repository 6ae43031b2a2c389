/*
 * Lets the user choose a start and an end location, swap them, and open a route map, with a native
 * ad shown above the form. onCreate initializes both ad SDKs and shows a loading state when
 * online. Unless the stored remove-ads flag is set, it then requests a Google native ad or an
 * Audience Network native ad, chosen by InterstitialControllerVar.googlePriority; a failed Google
 * load falls back to Audience Network. Each pick goes through AddingLocation, and onActivityResult
 * stores its coordinates in sLat/sLng or dLat/dLng and its text in the matching field. The route
 * button sends those four values and both texts to GoogleMapActivity, and onDestroy releases
 * whichever native ads exist.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialControllerVar;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.util.ArrayList;
import java.util.List;

public class NavigationPlan extends AppCompatActivity {

    private ImageView iv_back,iv_swap;
    private RelativeLayout r_last_btn;
    private EditText et_enter_starting_location,et_enter_ending_location;
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * decide which field a returned place fills, so the two values must differ.
     */
    int PICK_START_LOCATION = 1;
    int PICK_END_LOCATION = 2;

    /**
     * Coordinates stay at 0.0 until a pick returns RESULT_OK, so a route launched without picking
     * sends 0.0 for that end.
     */
    Double sLat = 0.0;
    Double sLng = 0.0;
    Double dLat = 0.0;
    Double dLng = 0.0;

    /**
     * Scratch holders used only inside the swap click to exchange start and end coordinates.
     */
    Double swapSourceLat = 0.0;
    Double swapSourceLng = 0.0;

    Double swapDestinationLat = 0.0;
    Double swapDestinationLng= 0.0;

    /**
     * Set by the swap button and cleared by the next route launch.
     */
    private boolean swapCheck = false;


    // ad declaration
    private TextView tvLoadingForAd;
    /**
     * Current Google native ad, kept so it can be destroyed when a newer ad replaces it and in
     * onDestroy.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;
    private NativeAdLayout nativeAdLayoutForRoute;
    private LinearLayout adViewFbForRoute,removeAdLayout;
    /**
     * Current Audience Network ad; onAdLoaded compares against it to ignore callbacks from an
     * older request.
     */
    private NativeAd nativeAdFbForRoute;

    private ProgressBar progressBarForAd;
    private RelativeLayout relativeLayoutForAd;
    private LinearLayout linearLayoutForAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_plan);

        // ad initialization
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);

        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);

        removeAdLayout = findViewById(R.id.remove_ad_main_route);

        // The spinner, loading text and ad area are made visible only when the connectivity check
        // returns true; offline they keep their layout visibility.
        if (InternetConnectionChecking.getConnectivityStatusString(this)) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }

        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);

        // Both branches check the saved remove-ads flag first; when it is set the whole ad area is
        // hidden and no ad is requested.
        if (InterstitialControllerVar.googlePriority) {
            if (SharedWeather.getInstance(NavigationPlan.this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                googleNativeAdForRoute();
            }
        } else {
            if (SharedWeather.getInstance(NavigationPlan.this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                // fb Native
                linearLayoutForAD.setVisibility(View.GONE);
                // The Google ad container is hidden so that only the Audience Network container
                // takes space.
                fbNativeForRoute();
            }
        }

        // getView must run before setListener, which attaches listeners to the views it finds;
        // onResume later uses r_last_btn, which is assigned by then.
        getView();
        setListener();
    }

    // google native ad
    private void googleNativeAdForRoute() {
        // Builds a loader for one native ad using the unit id from resources; loadAd below starts
        // the request, and one of the two callbacks follows.
        AdLoader adLoader = new AdLoader.Builder(NavigationPlan.this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // The previous ad is destroyed before the field is replaced, so only one
                        // Google ad is held at a time.
                        if (nativeAdForRoute != null) {
                            nativeAdForRoute.destroy();
                        }
                        nativeAdForRoute = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.fl_ad_placeholder_main_route);
                        NativeAdView adView;

                        // If inflating or binding throws, the stack trace is printed and the
                        // spinner and loading text stay visible.
                        try {
                            adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_ad_main, null);
                            nativeAdView(nativeAd, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);

                            // INVISIBLE keeps the spinner's space in the layout, unlike the GONE
                            // used in the Audience Network path.
                            progressBarForAd.setVisibility(View.INVISIBLE);
                            tvLoadingForAd.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Fallback: the Google container is hidden and an Audience Network ad is
                        // requested, whose listener then ends the loading state.
                        linearLayoutForAD.setVisibility(View.GONE);
                        fbNativeForRoute();
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView, fills them from the ad, and calls
     * setNativeAd last so the ad is bound to the already populated views.
     */
    private void nativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {

        // views
        adView.setMediaView(adView.findViewById(R.id.ad_media_main_route));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_main_route));
        adView.setBodyView(adView.findViewById(R.id.ad_body_main_route));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main_route));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_main_route));

        // set data
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // FIT_XY stretches the media to fill the view without keeping its aspect ratio.
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);

        // views visibility
        if (nativeAd.getBody() == null) {
            // A missing body or call to action is made INVISIBLE, so its space in the layout is
            // kept.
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

        // A missing icon is GONE instead, so the layout closes the gap it would leave.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    private void fbNativeForRoute() {
        // Each call creates a new ad object in the field; that object is the one onAdLoaded checks
        // the loaded ad against.
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));

        // listener for the native ad load
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                progressBarForAd.setVisibility(View.GONE);
                // On failure the loading state is removed and the ad area shows nothing.
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);

                if (nativeAdFbForRoute == null || nativeAdFbForRoute != ad) {
                    // Race condition, load() called again before last ad was displayed
                    return;
                }

                // inflate the fb native ad for main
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

        // Initiate the load config and request the ad
        NativeAd.NativeLoadAdConfig loadAdConfig = nativeAdFbForRoute.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();

        // Loading is asynchronous; results arrive through the listener above, not as a return
        // value.
        nativeAdFbForRoute.loadAd(loadAdConfig);
    }

    // inflate fb native
    private void inflateFbForRoute(NativeAd nativeAd) {
        // unRegister Click
        nativeAd.unregisterView();

        // unregisterView above drops any earlier click registration before the views are rebuilt
        // and registered again.
        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(this);

        // attachToRoot is false, so the call returns the inflated LinearLayout itself, which is
        // then added to the container explicitly.
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container_main_route);
        // The choices container is cleared before the options view is inserted at index 0, so it
        // holds a single options icon.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayoutForRoute);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // assign the views
        com.facebook.ads.MediaView nativeAdIcon = adViewFbForRoute.findViewById(R.id.native_ad_icon_main_route);
        TextView nativeAdTitle = adViewFbForRoute.findViewById(R.id.native_ad_title_main_route);
        com.facebook.ads.MediaView nativeAdMedia = adViewFbForRoute.findViewById(R.id.native_ad_media_main_route);
        TextView nativeAdSocialContext = adViewFbForRoute.findViewById(R.id.native_ad_social_context_main_route);
        TextView nativeAdBody = adViewFbForRoute.findViewById(R.id.native_ad_body_main_route);
        TextView sponsoredLabel = adViewFbForRoute.findViewById(R.id.native_ad_sponsored_label_main_route);
        Button nativeAdCallToAction = adViewFbForRoute.findViewById(R.id.native_ad_call_to_action_main_route);

        // assign data
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action button is INVISIBLE when the ad has none, keeping its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // hide social context text
        nativeAdSocialContext.setVisibility(View.GONE);

        // list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to clicks; media and icon are passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adViewFbForRoute,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Looks up the form views used by setListener.
     */
    private void getView() {
        iv_back = findViewById(R.id.iv_back);
        iv_swap = findViewById(R.id.iv_swap);
        r_last_btn = findViewById(R.id.r_last_btn);
        et_enter_starting_location = findViewById(R.id.et_enter_starting_location);
        et_enter_ending_location = findViewById(R.id.et_enter_ending_location);
    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

        et_enter_starting_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen place comes back in onActivityResult under PICK_START_LOCATION.
                Intent intent = new Intent(NavigationPlan.this,AddingLocation.class);
                startActivityForResult(intent,PICK_START_LOCATION);
                overridePendingTransition(R.anim.in_right, R.anim.out_left);
            }
        });

       iv_swap.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Worked example: start "A" with sLat 10 and end "B" with dLat 20 become start "B"
               // with sLat 20 and end "A" with dLat 10.
               String str_tv_one = et_enter_starting_location.getText().toString();
               String str_tv_two = et_enter_ending_location.getText().toString();

               et_enter_starting_location.setText(str_tv_two);
               et_enter_ending_location.setText(str_tv_one);

               // swap the stored coordinates: swapDestination takes the old source and swapSource
               // the old destination, which become the stored start and end, following the texts.
               swapDestinationLat = sLat;
               swapDestinationLng = sLng;

               swapSourceLat = dLat;
               swapSourceLng = dLng;

               sLat = swapSourceLat;
               sLng = swapSourceLng;
               dLat = swapDestinationLat;
               dLng = swapDestinationLng;

               // Marks that a swap happened; the route button reads and clears it.
               swapCheck = true;
           }
       });

        et_enter_ending_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen place comes back in onActivityResult under PICK_END_LOCATION.
                Intent intent = new Intent(NavigationPlan.this,AddingLocation.class);
                startActivityForResult(intent,PICK_END_LOCATION);
                overridePendingTransition(R.anim.in_right, R.anim.out_left);
            }
        });

        r_last_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps do not start several map screens; onResume
                // enables it again when the user returns.
                r_last_btn.setEnabled(false);
                // The swap has already exchanged the stored coordinates with the texts, so both
                // branches send the route as the fields read. swapCheck is cleared so that only
                // the first launch after a swap uses this branch.
                if (swapCheck == true) {
                    swapCheck = false;

                    Intent intent1 = new Intent(NavigationPlan.this, GoogleMapActivity.class);
                    // Extras carry the four coordinates as doubles under S_LAT, S_LNG, D_LAT and
                    // D_LNG, and the field texts under START_LOCATION and END_LOCATION.
                    intent1.putExtra("S_LAT", sLat);
                    intent1.putExtra("S_LNG", sLng);
                    intent1.putExtra("D_LAT", dLat);
                    intent1.putExtra("D_LNG", dLng);
                    intent1.putExtra("START_LOCATION", et_enter_starting_location.getText().toString());
                    intent1.putExtra("END_LOCATION", et_enter_ending_location.getText().toString());
                    startActivity(intent1);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    // Sends the same extras as the swap branch, taken from the current fields and
                    // coordinates.
                    Intent intent = new Intent(NavigationPlan.this, GoogleMapActivity.class);
                    intent.putExtra("S_LAT", sLat);
                    intent.putExtra("S_LNG", sLng);
                    intent.putExtra("D_LAT", dLat);
                    intent.putExtra("D_LNG", dLng);
                    intent.putExtra("START_LOCATION", et_enter_starting_location.getText().toString());
                    intent.putExtra("END_LOCATION", et_enter_ending_location.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK, such as the user backing out, leaves the stored
        // coordinates and text unchanged.
        if (requestCode == PICK_START_LOCATION) {
            if (resultCode == RESULT_OK) {
                // The picker returns the place text under "result" and its coordinates under "lat"
                // and "lng"; a missing coordinate reads as 0.
                String result = data.getStringExtra("result");
                sLat = data.getDoubleExtra("lat",0);
                sLng = data.getDoubleExtra("lng",0);

                et_enter_starting_location.setText(result);
            }
        } else if (requestCode == PICK_END_LOCATION) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");

                // A new end pick after a swap simply overwrites dLat and dLng; swapCheck is left
                // as it is.
                dLat = data.getDoubleExtra("lat",0);
                dLng = data.getDoubleExtra("lng",0);

                et_enter_ending_location.setText(result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The slide-out animation is applied after super finishes the activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the route button that its click disabled, once the user comes back to this
        // screen.
        r_last_btn.setEnabled(true);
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
        // super.onDestroy runs last, after both ads are released.
        super.onDestroy();
    }
}
