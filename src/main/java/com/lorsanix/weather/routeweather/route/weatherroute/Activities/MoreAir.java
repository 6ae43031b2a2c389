/*
 * Shows air-pollution readings for a location saved earlier through Paper and fills the free space
 * on screen with one native ad. onCreate initialises both ad SDKs and asks one network first, by
 * InterstitialControllerVar.googlePriority; if the Google ad fails it falls back to Facebook. It
 * then reads the saved coordinates, binds the views and picks one of three API keys from a counter
 * in Utils that persists between openings. Last, it sends one Volley GET whose response fills six
 * text views while a progress dialog is up. onDestroy releases whichever native ads exist.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.facebook.ads.MediaView;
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
import com.lorsanix.weather.routeweather.route.weatherroute.CheckConnectivity;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.SingletonVolley;
import com.lorsanix.weather.routeweather.route.weatherroute.Utils.Utils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAir extends AppCompatActivity {
    private ImageView iv_back;
    private TextView tv_name, data_pm25, data_no2, data_co, data_pm10, data_so2, data_o3;

    /**
     * The request URL is built by plain concatenation: URL + LAT + latitude + LNG + longitude +
     * key, so lat "12.5" and lon "77.1" give "...air_pollution?lat=12.5&lon=77.1" followed by the
     * chosen key string, which carries its own "&appid=" prefix.
     */
    private String URL = "https://api.openweathermap.org/data/2.5/air_pollution?";
    private String LAT = "lat=";
    private String LNG = "&lon=";
    /**
     * Both coordinates stay empty until onCreate reads them from Paper. If nothing was ever
     * written under those Paper keys, the empty defaults go into the URL unchanged.
     */
    private String LAT_DATA = "";
    private String LNG_DATA = "";
    private String KEY1 = "&appid=YOUR_API_KEY_1";
    private String KEY2 = "&appid=YOUR_API_KEY_2";
    private String KEY3 = "&appid=YOUR_API_KEY_3";

    /**
     * Each getAirQualityData call replaces this with a new dialog. onDestroy dismisses it and
     * relies on onCreate having made that call.
     */
    private Dialog progressDialog;

    //Ads
    private ProgressBar progressBarForAd;
    private TextView tvLoadingForAd;
    private RelativeLayout relativeLayoutForAd;
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;
    private LinearLayout linearLayoutForAD;
    private NativeAdLayout nativeAdLayoutForRoute;
    private NativeAd nativeAdFbForRoute;
    private LinearLayout adViewFbForRoute;
    private LinearLayout removeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_air);

        //Ads
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);
        // The loading text and spinner are shown only when a connection is detected; offline, the
        // ad area keeps its layout-defined visibility.
        if (InternetConnectionChecking.getConnectivityStatusString(this)) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }
        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);
        // The priority flag picks which network is asked first. In either branch, when
        // isGetSaveAds() is true the whole ad block is hidden and no ad is requested.
        if (InterstitialControllerVar.googlePriority) {
            if (SharedWeather.getInstance(this).isGetSaveAds())
                removeAdLayout.setVisibility(View.GONE);
            else {
                googleNativeAdForRoute();
            }
        } else {
            if (SharedWeather.getInstance(this).isGetSaveAds())
                removeAdLayout.setVisibility(View.GONE);
            else {
                // The Google container is hidden before the Facebook request so that only the
                // Facebook layout can take space.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }


        // Paper must be initialised before Paper.book() is read on the next lines.
        Paper.init(this);
        LNG_DATA = Paper.book().read("long_for_air", "");
        LAT_DATA = Paper.book().read("lant_for_air", "");
        // getView must run before setListener, which sets fonts and a click listener on the fields
        // that getView fills.
        getView();
        setListener();

        // request_counter is static, so it counts openings of this screen across instances; it is
        // incremented before the comparisons, so a counter at 0 makes the first opening 1.
        Utils.request_counter++;

        //counter to send the request with one of the 3 keys
        if (Utils.request_counter <= Utils.key1_last_request) {
            getAirQualityData(LAT_DATA, LNG_DATA, KEY1);
        } else if (Utils.request_counter <= Utils.key2_last_request) {
            getAirQualityData(LAT_DATA, LNG_DATA, KEY2);
        } else if (Utils.request_counter <= Utils.key3_last_request) {
            getAirQualityData(LAT_DATA, LNG_DATA, KEY3);
        } else {
            // Past key3_last_request the counter resets to 0 after this request, so the next
            // opening increments it to 1 and the cycle starts again with KEY1.
            getAirQualityData(LAT_DATA, LNG_DATA, KEY1);
            Utils.request_counter = 0;
        }

    }

    /**
     * Loads one Google native ad into the placeholder frame. A load failure hides the Google
     * container and hands over to the Facebook path, so each opening tries at most both networks
     * once.
     */
    private void googleNativeAdForRoute() {
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Only one Google ad reference is kept, so the earlier ad is destroyed
                        // before the new one takes its place.
                        if (nativeAdForRoute != null) {
                            nativeAdForRoute.destroy();
                        }
                        nativeAdForRoute = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.fl_ad_placeholder_main_route);
                        // If inflating or binding throws, the exception is only logged and the
                        // loading spinner and text stay visible.
                        try {
                            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_ad_main, null);
                            nativeAdView(nativeAd, adView);
                            // Removing any views that were previously there.
                            frameLayout.removeAllViews();
                            // Adding the created adview to the ad place holder.
                            frameLayout.addView(adView);
                            // INVISIBLE rather than GONE keeps the space the indicators took
                            // inside the ad area.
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
                        fbNativeForRoute();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, and only then calls
     * setNativeAd, so every asset view is set when the ad is attached.
     */
    private void nativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media_main_route));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_main_route));
        adView.setBodyView(adView.findViewById(R.id.ad_body_main_route));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main_route));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_main_route));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);

        // A missing body or call to action becomes INVISIBLE and keeps its space, while a missing
        // icon below becomes GONE and collapses.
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

        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests a Facebook native ad; the listener hides the loading indicators on both success and
     * error and inflates the layout only on success.
     */
    private void fbNativeForRoute() {
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error only the indicators go away; the ad container is left as it is and no
                // further network is tried.
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
                // Ignores a callback for any ad other than the one currently held in
                // nativeAdFbForRoute, for example one from an earlier request.
                if (nativeAdFbForRoute == null || nativeAdFbForRoute != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateFbForRoute(nativeAdFbForRoute);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        nativeAdFbForRoute.loadAd(
                nativeAdFbForRoute.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void inflateFbForRoute(NativeAd nativeAd) {
        // Clears any earlier view registration of this ad before it is registered again at the end
        // of this method.
        nativeAd.unregisterView();
        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the inflated view itself is returned as a
        // LinearLayout; it is then added to the container explicitly.
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container_main_route);
        // The AdOptionsView is tied to the outer NativeAdLayout and inserted at index 0 of a
        // container emptied just before.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayoutForRoute);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adViewFbForRoute.findViewById(R.id.native_ad_icon_main_route);
        TextView nativeAdTitle = adViewFbForRoute.findViewById(R.id.native_ad_title_main_route);
        MediaView nativeAdMedia = adViewFbForRoute.findViewById(R.id.native_ad_media_main_route);
        TextView nativeAdSocialContext = adViewFbForRoute.findViewById(R.id.native_ad_social_context_main_route);
        TextView nativeAdBody = adViewFbForRoute.findViewById(R.id.native_ad_body_main_route);
        TextView sponsoredLabel = adViewFbForRoute.findViewById(R.id.native_ad_sponsored_label_main_route);
        Button nativeAdCallToAction = adViewFbForRoute.findViewById(R.id.native_ad_call_to_action_main_route);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action the button becomes INVISIBLE, keeping its slot; its text is still
        // set from the ad.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // The social-context text is filled and then hidden, so it never shows.
        nativeAdSocialContext.setVisibility(View.GONE);
        // You can use the following to specify the clickable areas.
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
     * Must run after setContentView in onCreate, or every lookup returns null.
     */
    private void getView() {
        iv_back = findViewById(R.id.iv_back);
        tv_name = findViewById(R.id.tv_name);
        data_pm25 = findViewById(R.id.data_pm25);
        data_no2 = findViewById(R.id.data_no2);
        data_co = findViewById(R.id.data_co);
        data_pm10 = findViewById(R.id.data_pm10);
        data_so2 = findViewById(R.id.data_so2);
        data_o3 = findViewById(R.id.data_o3);
    }

    private void setListener() {
        // One Typeface loaded from the assets path is shared by the title and all six reading
        // views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/newfont.TTF");
        tv_name.setTypeface(typeface);
        data_pm25.setTypeface(typeface);
        data_no2.setTypeface(typeface);
        data_co.setTypeface(typeface);
        data_pm10.setTypeface(typeface);
        data_so2.setTypeface(typeface);
        data_o3.setTypeface(typeface);

        // onBackPressed already sets the slide transition; the click handler sets the same
        // transition again afterwards.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

    }

    /**
     * Every back exit, from the system button or the back icon, slides the screen out with
     * in_left/out_right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    /**
     * The parameters shadow the fields of the same names; onCreate passes the fields, and key
     * selects which API key string ends the URL.
     */
    public void getAirQualityData(String LAT_DATA, String LNG_DATA, String key) {

        // A new dialog is created and shown for every call; every callback path below dismisses
        // it.
        progressDialog = CheckConnectivity.dialogForProgres(MoreAir.this);
        progressDialog.show();

        // All query data travels in the URL string; nothing is sent in a request body.
        StringRequest request = new StringRequest(Request.Method.GET, URL +
                LAT + LAT_DATA +
                LNG + LNG_DATA +
                key, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw response body is logged before parsing.
                Log.i("responseLanguage", response);
                try {
                    // The dialog is shown while the request is out and dismissed at the end of
                    // this call.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray weatherArray = jsonObject.getJSONArray("list");
                    // Only the first entry of "list" is read. An empty or missing list throws
                    // JSONException, which dismisses the dialog and leaves the text views
                    // unchanged.
                    JSONObject objectWeather = weatherArray.getJSONObject(0);
                    JSONObject object = objectWeather.getJSONObject("components");
                    // getDouble throws JSONException when a component is absent or not numeric, so
                    // one missing field leaves all six views unset.
                    double pm25 = object.getDouble("pm2_5");
                    double no2 = object.getDouble("no2");
                    double co = object.getDouble("co");
                    double pm10 = object.getDouble("pm10");
                    double so2 = object.getDouble("so2");
                    double o3 = object.getDouble("o3");

                    // Every value, CO included, is labelled µg/m³. Each double prints in Java's
                    // default form, e.g. 0.5 gives "0.5" and a whole value gives "12.0".
                    data_pm25.setText(pm25 + "µg/m³");
                    data_no2.setText(no2 + "µg/m³");
                    data_co.setText(co + "µg/m³");
                    data_pm10.setText(pm10 + "µg/m³");
                    data_so2.setText(so2 + "µg/m³");
                    data_o3.setText(o3 + "µg/m³");
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A NoConnectionError gets its own toast; any other failure, such as an HTTP
                    // error status or a timeout, shows the error_server string.
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(MoreAir.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MoreAir.this, "" + getResources().getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // If showing the toast throws, the dialog is still dismissed and the exception
                    // logged.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }) {
            // Returns an empty map, so Volley gets no extra parameters and the URL alone defines
            // the query.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Volley delivers both callbacks on the main thread, so they can touch the views and the
        // dialog directly.
        SingletonVolley.getInstance(MoreAir.this).addToRequestQueue(request);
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
        // super.onDestroy runs only after both ads are destroyed and the dialog is dismissed.
        super.onDestroy();
    }
}
