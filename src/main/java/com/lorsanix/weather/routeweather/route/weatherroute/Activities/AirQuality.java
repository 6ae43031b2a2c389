/*
 * Shows the air-quality reading for a city saved in Paper under "current_city_name_for_air". The
 * reading is fetched as JSON through a Volley queue and drawn as a number, a coloured status band
 * and a read-only arc gauge, while native and interstitial ads fill the rest of the screen unless
 * SharedWeather's isGetSaveAds flag is set. onCreate starts both ad SDKs and picks the Google or
 * Facebook native path from InterstitialControllerVar.googlePriority, and a failed Google load
 * falls back to Facebook. It then binds views, wires listeners and sends the request. The dialog
 * created by getAirQualityData is shared with onDestroy, which dismisses it and destroys whichever
 * native ads exist.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InternetConnectionChecking;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialControllerVar;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.MainShowFunctionInterstitial;
import com.lorsanix.weather.routeweather.route.weatherroute.CheckConnectivity;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.SingletonVolley;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AirQuality extends AppCompatActivity {

    private ImageView iv_back, iv_more_details;

    private LinearLayout lo_status, linearLayoutForAD, removeAdLayout;

    private TextView tv_name, tv_aqi, tv_status;

    private ProgressBar progressBarForAd;

    private RelativeLayout relativeLayoutForAd;

    /**
     * Facebook native ad currently loading or shown; onAdLoaded compares the callback's ad against
     * this field, and onDestroy destroys it.
     */
    private NativeAd nativeAdFbForRoute;

    private NativeAdLayout nativeAdLayoutForRoute;

    private ArcSeekBar seek_bar;

    private TextView tv_h, tv_vunh, tv_unh, tv_unhs, tv_moderate, tv_good, tvLoadingForAd;

    private LinearLayout adViewFbForRoute;

    /**
     * Google native ad currently shown; a newly loaded ad destroys the previous one before taking
     * its place here.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;

    /**
     * Assigned only when ads are not turned off, which is the only case where interstitial() runs
     * and reads it.
     */
    private InterstitialAdForMainDeclareFunction adObj;

    private String googleInter, facebookInter;

    /**
     * Replaced on each getAirQualityData call; dismissed by the request callbacks and again in
     * onDestroy.
     */
    private Dialog progressDialog;

    /**
     * The request address is this base, then the encoded city name, then KEY.
     */
    private String URL = "https://api.waqi.info/feed/";
    private String KEY = "/?token=YOUR_API_TOKEN";
    /**
     * Starts empty and is overwritten in onCreate with the value read from Paper, which is also
     * empty when nothing was saved.
     */
    private String CITY_NAME = "";
    /**
     * Serves as both the gauge maximum and the value shown for readings above 500, e.g. a reading
     * of 612 displays and fills as 500.
     */
    int fullData = 500;
    /**
     * Starting progress: the gauge is reset to 0 and moved to the reading 10 ms later, so it
     * sweeps up from the empty end.
     */
    int newData = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_quality);
        // Both ad SDKs are initialised here, before any native or interstitial load below is
        // started.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);

        // With the flag set, this branch only prints; otherwise the interstitial is loaded early
        // so it can be ready when the more-details button is tapped.
        if (SharedWeather.getInstance(this).isGetSaveAds()) {
            System.out.println("remove Ads");
        } else {
            this.adObj = InterstitialAdForMainDeclareFunction.getInstance(this);
            interstitial();
        }
        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);
        // The loading text, spinner and ad frame are made visible only when the connectivity check
        // passes; otherwise they keep the visibility the layout gives them.
        if (InternetConnectionChecking.getConnectivityStatusString(this)) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }
        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);
        // googlePriority decides which network is tried first; in both branches the flag hides the
        // whole ad area instead of loading anything.
        if (InterstitialControllerVar.googlePriority) {
            if (SharedWeather.getInstance(AirQuality.this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {

                googleNativeAdForRoute();
            }
        } else {
            if (SharedWeather.getInstance(AirQuality.this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                // The Google container is hidden before the Facebook ad is requested, so only the
                // Facebook slot can show.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }
        // Paper must be initialised before book() is read.
        Paper.init(this);
        CITY_NAME = Paper.book().read("current_city_name_for_air", "");

        getViews();
        setListener();
        // Called last because its callbacks write to the views bound by getViews.
        getAirQualityData(CITY_NAME);

    }

    /**
     * Requests one Google native ad for the main unit. On load it fills google_ad_main and places
     * it in fl_ad_placeholder_main_route; on failure it hides the Google container and calls
     * fbNativeForRoute, so the Facebook ad is the fallback.
     */
    private void googleNativeAdForRoute() {

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                        // The previous ad is destroyed before the field is overwritten, so a
                        // replaced ad is not left alive.
                        if (nativeAdForRoute != null) {
                            nativeAdForRoute.destroy();
                        }
                        nativeAdForRoute = nativeAd;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_ad_placeholder_main_route);
                        // Any exception while inflating or binding is only printed, and the
                        // loading indicator then stays visible.
                        try {
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.google_ad_main, null);
                            nativeAdView(nativeAd, adView);
                            // Clearing the frame first keeps exactly one ad view in it when a
                            // later ad replaces an earlier one.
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

                        linearLayoutForAD.setVisibility(View.GONE);
                        /**show facebook native ad **/
                        fbNativeForRoute();

                    }

                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each asset view is registered on the NativeAdView first, because the getHeadlineView,
     * getBodyView and similar getters used afterwards return exactly these views. A missing body
     * or call to action leaves its view INVISIBLE, which keeps its space, while a missing icon is
     * GONE.
     */
    private void nativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media_main_route));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_main_route));

        adView.setBodyView(adView.findViewById(R.id.ad_body_main_route));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main_route));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon_main_route));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Media content is set without a null check, unlike body, call to action and icon.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);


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

        // Called after every asset is filled, so the SDK binds the ad to fully populated views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Creates a fresh Facebook NativeAd on each call and stores it in nativeAdFbForRoute. The
     * listener hides the loading spinner and text whether the load succeeds or fails, and only a
     * successful load for the current ad is inflated.
     */
    private void fbNativeForRoute() {
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
                // A callback for any ad other than the one now held in the field is ignored after
                // the indicator is hidden.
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
        nativeAdFbForRoute.loadAd(nativeAdFbForRoute.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }


    /**
     * Builds the Facebook ad view inside native_ad_container_main_route. unregisterView runs first
     * so the ad holds no earlier view binding before it is registered again at the end. Only the
     * title and the call-to-action button are passed as clickable views, together with the root,
     * media and icon views.
     */
    private void inflateFbForRoute(NativeAd nativeAds) {
        nativeAds.unregisterView();
        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false so inflate returns the LinearLayout itself, which the cast needs;
        // addView then attaches it to the container.
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container_main_route);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAds, nativeAdLayoutForRoute);
        // Clearing the choices container keeps a single options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        com.facebook.ads.MediaView nativeAdIcon = adViewFbForRoute.findViewById(R.id.native_ad_icon_main_route);
        TextView nativeAdTitle = adViewFbForRoute.findViewById(R.id.native_ad_title_main_route);
        com.facebook.ads.MediaView nativeAdMedia = adViewFbForRoute.findViewById(R.id.native_ad_media_main_route);
        TextView nativeAdSocialContext = adViewFbForRoute.findViewById(R.id.native_ad_social_context_main_route);
        TextView nativeAdBody = adViewFbForRoute.findViewById(R.id.native_ad_body_main_route);
        TextView sponsoredLabel = adViewFbForRoute.findViewById(R.id.native_ad_sponsored_label_main_route);
        Button nativeAdCallToAction = adViewFbForRoute.findViewById(R.id.native_ad_call_to_action_main_route);
        nativeAdTitle.setText(nativeAds.getAdvertiserName());
        nativeAdBody.setText(nativeAds.getAdBodyText());
        nativeAdSocialContext.setText(nativeAds.getAdSocialContext());
        // An ad without a call to action keeps the button's space but hides it; its text is still
        // set.
        nativeAdCallToAction.setVisibility(nativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAds.getAdCallToAction());
        sponsoredLabel.setText(nativeAds.getSponsoredTranslation());
        // The social-context text is filled and then hidden, so it never shows.
        nativeAdSocialContext.setVisibility(View.GONE);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAds.registerViewForInteraction(
                adViewFbForRoute,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Must run before setListener and before the request callbacks, which all use these fields.
     */
    private void getViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        iv_more_details = findViewById(R.id.iv_more_details);
        tv_aqi = findViewById(R.id.tv_aqi);
        seek_bar = findViewById(R.id.air_seek);
        tv_status = findViewById(R.id.tv_status);
        lo_status = findViewById(R.id.lo_status);

        tv_h = findViewById(R.id.tv_h);
        tv_vunh = findViewById(R.id.tv_vunh);
        tv_unh = findViewById(R.id.tv_unh);
        tv_unhs = findViewById(R.id.tv_unhs);
        tv_moderate = findViewById(R.id.tv_moderate);
        tv_good = findViewById(R.id.tv_good);
    }

    /**
     * Sets the asset font on tv_name and attaches click handlers for back and more details.
     * setSelected(true) is the state a TextView needs for a marquee ellipsize, if the layout uses
     * one, to scroll.
     */
    private void setListener() {

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/newfont.TTF");
        tv_name.setTypeface(typeface);

        tv_h.setSelected(true);
        tv_vunh.setSelected(true);
        tv_unh.setSelected(true);
        tv_unhs.setSelected(true);
        tv_moderate.setSelected(true);
        tv_good.setSelected(true);
        tv_status.setSelected(true);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // onBackPressed already applies this transition, so the same animation pair is set
                // twice on this path.
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });


        iv_more_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With ads turned off MoreAir starts directly; otherwise the intent is handed to
                // MainShowFunctionInterstitial.showInterAdForMain to be started from there.
                if (SharedWeather.getInstance(AirQuality.this).isGetSaveAds()) {

                    startActivity(new Intent(AirQuality.this, MoreAir.class));
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {

                    Intent intent = new Intent(AirQuality.this, MoreAir.class);
                    MainShowFunctionInterstitial.showInterAdForMain(AirQuality.this, intent);
                    overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }


    /**
     * Shows a progress dialog, then queues a GET for the city's feed. On success the "aqi" integer
     * under "data" sets the text, status band, colours and gauge. A JSONException or a Volley
     * error shows a toast. The success path, the JSONException catch and both error branches each
     * dismiss the dialog.
     */
    public void getAirQualityData(String cityNamed) {

        // Each call builds a new dialog and overwrites the field, so onDestroy only reaches the
        // latest one.
        progressDialog = CheckConnectivity.dialogForProgres(AirQuality.this);
        progressDialog.show();

        // The request URL is the base feed URL, then the encoded city name, then the token suffix.
        // With an empty CITY_NAME the path goes straight from "feed/" to "/?token=".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL + Uri.encode(cityNamed) + KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw response body is logged before parsing.
                        Log.i("responseLanguage", response);
                        try {
                            // The dialog shown while the request is out is dismissed at the end of
                            // this callback.
                            final JSONObject jsonObject = new JSONObject(response);

                            // getJSONObject throws JSONException when "data" is missing or not an
                            // object, which lands in the catch and shows the server-error toast.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                            // getInt throws JSONException for a missing or non-numeric value, with
                            // the same toast; a numeric string is converted.
                            int aqiData = jsonObject1.getInt("aqi");
                            tv_aqi.setText("AQI" + "\n" + aqiData);

                            // Bands are inclusive ranges: for example 120 fails the first two
                            // tests and matches 101..150, giving "Unhealthy for Sensitive people"
                            // in #ffb450. A negative reading matches no branch, so the status text
                            // and colours stay as they were.
                            if (aqiData >= 0 && aqiData <= 50) {
                                tv_status.setText("   Good   ");
                                lo_status.setBackgroundColor(Color.parseColor("#00a651"));
                                seek_bar.setProgressColor(Color.parseColor("#00a651"));

                            } else if (aqiData >= 51 && aqiData <= 100) {
                                tv_status.setText("   Moderate   ");
                                lo_status.setBackgroundColor(Color.parseColor("#fff851"));
                                seek_bar.setProgressColor(Color.parseColor("#fff851"));

                            } else if (aqiData >= 101 && aqiData <= 150) {
                                tv_status.setText("   Unhealthy for Sensitive people   ");
                                lo_status.setBackgroundColor(Color.parseColor("#ffb450"));
                                seek_bar.setProgressColor(Color.parseColor("#ffb450"));

                            } else if (aqiData >= 151 && aqiData <= 200) {
                                tv_status.setText("   Unhealthy   ");
                                lo_status.setBackgroundColor(Color.parseColor("#fc6777"));
                                seek_bar.setProgressColor(Color.parseColor("#fc6777"));

                            } else if (aqiData >= 201 && aqiData <= 300) {
                                tv_status.setText("   Very Unhealthy   ");
                                lo_status.setBackgroundColor(Color.parseColor("#b56dbf"));
                                seek_bar.setProgressColor(Color.parseColor("#b56dbf"));

                            } else if (aqiData >= 301 && aqiData <= 500) {
                                tv_status.setText("   Hazardous   ");
                                lo_status.setBackgroundColor(Color.parseColor("#925474"));
                                seek_bar.setProgressColor(Color.parseColor("#925474"));

                            } else if (aqiData > 500) {
                                // Readings above 500 overwrite the text set above with fullData,
                                // e.g. 612 shows "AQI\n500" with the Hazardous colours.
                                tv_aqi.setText("AQI" + "\n" + fullData);
                                tv_status.setText("   Hazardous   ");
                                lo_status.setBackgroundColor(Color.parseColor("#925474"));
                                seek_bar.setProgressColor(Color.parseColor("#925474"));

                            }

                            // Resetting to 0 and setting the maximum now lets the delayed update
                            // below animate from the empty end on every response.
                            seek_bar.setProgress(newData);
                            // The maximum is fullData, so a clamped reading fills the arc
                            // completely.
                            seek_bar.setMaxProgress(fullData);
                            // The Handler is created in the Volley response callback, which runs
                            // on the main thread, so the runnable also runs there 10 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Same clamp as the text: 612 becomes 500 and fills the arc,
                                    // while 120 is used as is.
                                    if (aqiData > 500) {
                                        seek_bar.setProgress(fullData);
                                    } else {
                                        seek_bar.setProgress(aqiData);
                                    }
                                }
                            }, 10);

                            // The gauge is display-only; swallow touches.
                            seek_bar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });

                            // Dismissed only after every view update succeeded.
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(AirQuality.this, "" + AirQuality.this.getResources().getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Only NoConnectionError gets the connection message; timeouts, HTTP errors
                    // and other Volley errors all show error_server.
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(AirQuality.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AirQuality.this, "" + AirQuality.this.getResources().getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            }
        }) {
            // Returns an empty map, so the request sends no form parameters; the city and token
            // travel only in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;

            }
        };
        // The request runs asynchronously, and onCreate returns before any callback fires.
        SingletonVolley.getInstance(AirQuality.this).addToRequestQueue(stringRequest);


    }

    /**
     * Reads the Google and Facebook interstitial unit ids from resources and passes both to
     * loadInterAdForMain; it runs only after adObj is assigned in onCreate.
     */
    private void interstitial() {

        googleInter = getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN);
        facebookInter = getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN);
        adObj.loadInterAdForMain(this, googleInter, facebookInter);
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
        // The progress dialog goes with the screen.
        progressDialog.dismiss();
        // The superclass call comes after the ads and dialog are released.
        super.onDestroy();
    }
}
