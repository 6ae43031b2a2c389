/*
 * Shows the current weather for a saved city in one tab, alongside a native ad that comes from one
 * of two ad networks. onCreate shows a blocking progress dialog, and a background counter thread
 * closes it about three seconds later. onCreateView binds the views, picks an API key from a
 * shared static request counter and calls getWeatherApi. That call's response fills the model, the
 * labels and a sunrise-to-sunset arc. It then calls getRain, which uses the same model's
 * coordinates to fill precipitation and UV index. The ad path tries the Google native ad first or
 * goes straight to the Facebook one, and a failed Google load falls back to Facebook.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Fragments;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InternetConnectionChecking;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialControllerVar;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.CurrentWeatherClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.SingletonVolley;
import com.lorsanix.weather.routeweather.route.weatherroute.Utils.Utils;

import io.paperdb.Paper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps its view, its ads, the progress dialog and the last parsed model in fields,
 * so the async callbacks below can reach them after onCreateView has returned.
 */
public class TodayFragment extends Fragment {

    // Current weather api
    private String URL = "https://api.openweathermap.org/data/2.5/weather?";
    /**
     * getWeatherApi joins these pieces in order as URL + QUERY + encoded city + key, which gives a
     * single GET URL with every parameter in its query string.
     */
    private String QUERY = "q=";
    private String CITY_NAME = "";
    private String CHECKING_CITY_NAME = "London";
    /**
     * Only one of these keys goes into each current-weather request, chosen by the counter logic
     * in onCreateView; getRain always appends KEY1.
     */
    private String KEY1 = "&appid=YOUR_API_KEY_1";
    private String KEY2 = "&appid=YOUR_API_KEY_2";
    private String KEY3 = "&appid=YOUR_API_KEY_3";
    /**
     * Each network has one live ad object, which is replaced when a new ad loads and released in
     * onDestroy.
     */
    private NativeAd nativeAdFbForRoute;
    private NativeAdLayout nativeAdLayoutForRoute;
    private LinearLayout adViewFbForRoute, linearLayoutForAD;
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;

    // One call api
    private String URL2 = "https://api.openweathermap.org/data/2.5/onecall?";
    /**
     * getRain joins lat and lng with the coordinates parsed from the current-weather response.
     */
    private String lat = "lat=";
    private String latData = "";
    private String lng = "&lon=";
    private String lngData = "";

    // Layout's variables
    private View view;
    private TextView tv_date, tv_temperature, tv_most_sunny, tv_feel_like, tv_simple_feel_like,
            tv_temp_up, tv_temp_down, tv_details, tv_humidity, tv_temp_humidity, tv_pressure,
            tv_temp_pressure, tv_wind, tv_temp_wind, tv_uv_index, tv_temp_uv_index, tv_visibility,
            tv_temp_visibility, tv_precipitation, tv_temp_precipitation, tv_sun_set,
            tv_bottom_date_am, tv_bottom_date_pm;
    private ArcSeekBar seek_bar;
    private ImageView iv_temp_icon;
    /**
     * Minutes since sunrise, held in a field so that the delayed runnable in getWeatherApi can
     * read it after the response handler has finished.
     */
    private int currentTimeShow;
    private LinearLayout removeAdLayout;
    /**
     * Created and shown in onCreate, before any view exists; only the timer thread started in
     * onCreateView dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Created with the fragment, so the runnables the timer thread posts run on the thread that
     * built the fragment rather than on the worker thread.
     */
    Handler handler = new Handler();
    /**
     * Counts the timer steps up to 100; because it is a field, a second onCreateView on the same
     * instance finds it already at 100 and starts no new countdown.
     */
    int counter = 0;
    /**
     * Each current-weather response replaces this with a new instance, which is then passed to
     * getRain for the coordinates.
     */
    private CurrentWeatherClass currentWeatherClass;
    private ProgressBar progressBarForAd;
    private TextView tvLoadingForAd;
    private RelativeLayout relativeLayoutForAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paper has to be initialised before onCreateView calls Paper.book() to read the saved
        // city.
        Paper.init(getActivity());
        pd = new ProgressDialog(getActivity());
        // The dialog is shown first so that its window exists when the custom pd_design layout and
        // the transparent background are applied to it.
        pd.show();
        pd.setContentView(R.layout.pd_design);
        pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The user cannot dismiss the dialog, so it stays up until the timer thread closes it.
        pd.setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view lookup below, and the later ad callbacks, go through this stored root view.
        view = inflater.inflate(R.layout.fragment_blank, container, false);
        progressBarForAd = view.findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = view.findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = view.findViewById(R.id.layout_main_route);
        removeAdLayout = view.findViewById(R.id.remove_ad_main_route);
        // The ad's loading spinner and text are shown only when a connection is reported; the ad
        // callbacks hide them again.
        if (InternetConnectionChecking.getConnectivityStatusString(getContext())) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }
        linearLayoutForAD = view.findViewById(R.id.lo_ad_mob_main_route);
        // When ads are marked as saved (isGetSaveAds) the ad block is hidden and nothing loads;
        // otherwise the googlePriority flag picks which network is tried first.
        if (InterstitialControllerVar.googlePriority) {
            if (SharedWeather.getInstance(getContext()).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                googleNativeAdForRoute();
            }
        } else {
            if (SharedWeather.getInstance(getContext()).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                // The Google container is hidden before the Facebook ad is requested, so only the
                // Facebook container can show an ad.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();

            }
        }

        seek_bar = view.findViewById(R.id.seek_bar);
        tv_date = view.findViewById(R.id.tv_date);
        tv_temperature = view.findViewById(R.id.tv_temperature);
        tv_most_sunny = view.findViewById(R.id.tv_most_sunny);
        tv_feel_like = view.findViewById(R.id.tv_feel_like);
        tv_simple_feel_like = view.findViewById(R.id.tv_simple_feel_like);
        tv_temp_up = view.findViewById(R.id.tv_temp_up);
        tv_temp_down = view.findViewById(R.id.tv_temp_down);
        tv_details = view.findViewById(R.id.tv_details);
        tv_humidity = view.findViewById(R.id.tv_humidity);
        tv_temp_humidity = view.findViewById(R.id.tv_temp_humidity);
        tv_pressure = view.findViewById(R.id.tv_pressure);
        tv_temp_pressure = view.findViewById(R.id.tv_temp_pressure);
        tv_wind = view.findViewById(R.id.tv_wind);
        tv_temp_wind = view.findViewById(R.id.tv_temp_wind);
        tv_uv_index = view.findViewById(R.id.tv_uv_index);
        tv_temp_uv_index = view.findViewById(R.id.tv_temp_uv_index);
        tv_visibility = view.findViewById(R.id.tv_visibility);
        tv_temp_visibility = view.findViewById(R.id.tv_temp_visibility);
        tv_precipitation = view.findViewById(R.id.tv_precipitation);
        tv_temp_precipitation = view.findViewById(R.id.tv_temp_precipitation);
        tv_sun_set = view.findViewById(R.id.tv_sun_set);
        tv_bottom_date_am = view.findViewById(R.id.tv_bottom_date_am);
        tv_bottom_date_pm = view.findViewById(R.id.tv_bottom_date_pm);
        iv_temp_icon = view.findViewById(R.id.iv_temp_icon);

        // The typeface is loaded from the app assets on each onCreateView and applied to every
        // text label.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/newfont.TTF");
        tv_date.setTypeface(font);
        tv_temperature.setTypeface(font);
        tv_most_sunny.setTypeface(font);
        tv_feel_like.setTypeface(font);
        tv_simple_feel_like.setTypeface(font);
        tv_temp_up.setTypeface(font);
        tv_temp_down.setTypeface(font);
        tv_details.setTypeface(font);
        tv_humidity.setTypeface(font);
        tv_temp_humidity.setTypeface(font);
        tv_pressure.setTypeface(font);
        tv_temp_pressure.setTypeface(font);
        tv_wind.setTypeface(font);
        tv_temp_wind.setTypeface(font);
        tv_uv_index.setTypeface(font);
        tv_temp_uv_index.setTypeface(font);
        tv_visibility.setTypeface(font);
        tv_temp_visibility.setTypeface(font);
        tv_precipitation.setTypeface(font);
        tv_temp_precipitation.setTypeface(font);
        tv_sun_set.setTypeface(font);
        tv_bottom_date_am.setTypeface(font);
        tv_bottom_date_pm.setTypeface(font);

//        setting date on the text view
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM dd  ");
        // The pattern gives the full weekday, full month name and two-digit day with two trailing
        // spaces, formatted in the device's default locale.
        String date = format.format(new Date());
        tv_date.setText(date);


        // The city is read from Paper under "current_location"; when nothing is stored the default
        // "" is used and the request still goes out with an empty q value.
        CITY_NAME = Paper.book().read("current_location", "");

        // rotate between the api keys by request count
        Utils.request_counter++;
        // Utils.request_counter is static, so every creation of this tab advances the same count;
        // the first threshold the count does not exceed decides whether KEY1, KEY2 or KEY3 is
        // used.
        if (Utils.request_counter <= Utils.key1_last_request) {
            getWeatherApi(CITY_NAME, KEY1);
        } else if (Utils.request_counter <= Utils.key2_last_request) {
            getWeatherApi(CITY_NAME, KEY2);
        } else if (Utils.request_counter <= Utils.key3_last_request) {
            getWeatherApi(CITY_NAME, KEY3);
        } else {
            // Once the count passes the third threshold, KEY1 is used and the count drops to 0, so
            // the next creation raises it to 1 and starts at the first range again.
            getWeatherApi(CITY_NAME, KEY1);
            Utils.request_counter = 0;
        }

        // 100 steps of 30 ms each keep the dialog up for about three seconds, whether or not the
        // weather response has arrived.
        Thread thread = new Thread(new Runnable() {
            public void run() {

                while (counter < 100) {
                    counter += 1;
                    // The dismiss check is posted to the handler so that it runs on the handler's
                    // thread and not on this worker thread; it only acts on the post made when
                    // counter reaches 100.
                    handler.post(new Runnable() {
                        public void run() {
                            if (counter == 100) {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        }
                    });
                    try {
                        // Sleep for 30 milliseconds.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The thread starts after the weather request has been queued, so the two run in parallel.
        thread.start();


        return view;
    }

    /**
     * Loads one Google native ad and places it in the route placeholder; if the load fails,
     * control moves on to fbNativeForRoute.
     */
    private void googleNativeAdForRoute() {
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Any ad held from an earlier load is destroyed before the field is
                        // overwritten, so only one Google ad object stays live.
                        if (nativeAdForRoute != null) {
                            nativeAdForRoute.destroy();
                        }
                        nativeAdForRoute = nativeAd;
                        FrameLayout frameLayout =
                                view.findViewById(R.id.fl_ad_placeholder_main_route);
                        // Inflating, binding and attaching are wrapped in a try so that a failure
                        // there only leaves the placeholder as it was; the loading indicators are
                        // hidden only if everything succeeds.
                        try {
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.google_ad_main, null);
                            nativeAdView(nativeAd, adView);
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
                        // On failure the Google container is hidden and the Facebook ad is
                        // requested in its place.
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
     * Ties each asset view in google_ad_main to the ad and fills it; headline and media are always
     * set, while body, call to action and icon depend on whether the ad supplies them.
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
        // A missing body or call to action is made INVISIBLE, which keeps its space in the layout;
        // a missing icon below is made GONE, which removes it.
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

        // The ad is attached only after every asset view has been registered and filled, so that
        // the SDK links it to the complete layout.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds and loads a Facebook native ad; onAdLoaded hands it to inflateFbForRoute, and both
     * load outcomes hide the loading indicators.
     */
    private void fbNativeForRoute() {
        nativeAdFbForRoute = new NativeAd(getContext(), getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On an error the indicators are removed and nothing is inflated, so the container
                // stays empty.
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
                // Callbacks for any ad object other than the one now held in the field are
                // ignored, so only the latest ad is inflated.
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

        nativeAdFbForRoute.loadAd(
                nativeAdFbForRoute.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Inflates fb_ad_main into the native ad container, fills its texts, puts an AdOptionsView in
     * the ad-choices slot and registers the ad for clicks.
     */
    private void inflateFbForRoute(NativeAd nativeAd) {
        // Any previous view registration is dropped before new views are registered at the end of
        // this method.
        nativeAd.unregisterView();
        nativeAdLayoutForRoute = view.findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);
        LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container_main_route);
        // The ad-choices container is cleared first, so it holds exactly one options view, placed
        // at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayoutForRoute);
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
        // The button's visibility follows hasCallToAction, while its text is always set from the
        // ad.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        nativeAdSocialContext.setVisibility(View.GONE);
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adViewFbForRoute,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    // volley response
    public void getWeatherApi(String CITY_NAME, String KEY) {

        // The city is URI-encoded, so spaces and other special characters in it do not break the
        // query string. The response handler parses the JSON, fills the labels and the arc, and
        // then chains into getRain.
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, URL + QUERY + Uri.encode(CITY_NAME) + KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("responseLanguage", response);
                        // extracting data from json
                        try {

                            // These start at 0.0 but are each overwritten by getDouble before use;
                            // a missing key throws JSONException instead.
                            Double latValue = 0.0, lngValue = 0.0, temperatureValue = 0.0,
                                    feelLikeValue = 0.0, tempMinValue = 0.0, tempMaxValue = 0.0;
                            // A fresh model for each response, so that no values carry over from
                            // an earlier city.
                            currentWeatherClass = new CurrentWeatherClass();
                            JSONObject obj = new JSONObject(response);

                            JSONObject objCoord = obj.getJSONObject("coord");
                            lngValue = objCoord.getDouble("lon");
                            currentWeatherClass.setLngApi(String.valueOf(lngValue));
                            latValue = objCoord.getDouble("lat");
                            currentWeatherClass.setLatApi(String.valueOf(latValue));

                            // Each temperature arrives in Kelvin and is shifted to Celsius by
                            // subtracting 273.15; a reading of 290.15 becomes about 17.0.
                            JSONObject objMain = obj.getJSONObject("main");
                            // calculating temperature from kelvin to degree
                            temperatureValue = objMain.getDouble("temp") - 273.15;
                            currentWeatherClass.setTemperature(temperatureValue);
                            // calculating feel like from kelvin to degree
                            feelLikeValue = objMain.getDouble("feels_like") - 273.15;
                            currentWeatherClass.setFeelLike(feelLikeValue);
                            // calculating temp min from kelvin to degree
                            tempMinValue = objMain.getDouble("temp_min") - 273.15;
                            currentWeatherClass.setTempMin(tempMinValue);
                            // calculating temp max from kelvin to degree
                            tempMaxValue = objMain.getDouble("temp_max") - 273.15;
                            currentWeatherClass.setTempMax(tempMaxValue);
                            // calculating pressure
                            int currentPressure = objMain.getInt("pressure");
                            currentWeatherClass.setTempPressure(String.valueOf(currentPressure));
                            // calculating humidity
                            int currentHumidity = objMain.getInt("humidity");
                            currentWeatherClass.setTempHumidity(String.valueOf(currentHumidity));

                            JSONObject objWind = obj.getJSONObject("wind");
                            // calculating wind speed
                            double currentWindSpeed = objWind.getDouble("speed");
                            currentWeatherClass.setTempWind(String.valueOf(currentWindSpeed));
                            // Sunrise and sunset are stored as strings of Unix seconds and parsed
                            // back into longs further down.
                            JSONObject objSys = obj.getJSONObject("sys");

                            String timeRise = objSys.getString("sunrise");
                            currentWeatherClass.setSunRise(timeRise);
                            String timeSet = objSys.getString("sunset");
                            currentWeatherClass.setSunSet(timeSet);
                            int currentVisibility = obj.getInt("visibility");
                            currentWeatherClass.setTempVisibility(String.valueOf(currentVisibility));

                            JSONArray objWeatherArray = obj.getJSONArray("weather");

                            // Every element overwrites the description and the icon, so when the
                            // array has several entries the last one decides both the label and
                            // the image.
                            for (int i = 0; i < objWeatherArray.length(); i++) {

                                JSONObject objWeather = objWeatherArray.getJSONObject(i);
                                String description = objWeather.getString("main");
                                currentWeatherClass.setTempDescription(description);
                                String tempIcon = objWeather.getString("icon");
                                currentWeatherClass.setTempIcon(tempIcon);

//                                setting weather icon
                                if (currentWeatherClass.getTempIcon().equals("50d")) {
                                    iv_temp_icon.setImageResource(R.drawable.fifteen_d);
                                } else if (currentWeatherClass.getTempIcon().equals("50n")) {
                                    iv_temp_icon.setImageResource(R.drawable.fifteen_n);
                                } else if (currentWeatherClass.getTempIcon().equals("13d")) {
                                    iv_temp_icon.setImageResource(R.drawable.thirteen_d);
                                } else if (currentWeatherClass.getTempIcon().equals("13n")) {
                                    iv_temp_icon.setImageResource(R.drawable.thirteen_n);
                                } else if (currentWeatherClass.getTempIcon().equals("11d")) {
                                    iv_temp_icon.setImageResource(R.drawable.eleven_d);
                                } else if (currentWeatherClass.getTempIcon().equals("11n")) {
                                    iv_temp_icon.setImageResource(R.drawable.eleven_n);
                                } else if (currentWeatherClass.getTempIcon().equals("10d")) {
                                    iv_temp_icon.setImageResource(R.drawable.ten_d);
                                } else if (currentWeatherClass.getTempIcon().equals("10n")) {
                                    iv_temp_icon.setImageResource(R.drawable.ten_n);
                                } else if (currentWeatherClass.getTempIcon().equals("09d")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_nine_d);
                                } else if (currentWeatherClass.getTempIcon().equals("09n")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_nine_n);
                                } else if (currentWeatherClass.getTempIcon().equals("04d")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_four_d);
                                } else if (currentWeatherClass.getTempIcon().equals("04n")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_four_n);
                                } else if (currentWeatherClass.getTempIcon().equals("03d")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_three_d);
                                } else if (currentWeatherClass.getTempIcon().equals("03n")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_three_n);
                                } else if (currentWeatherClass.getTempIcon().equals("02d")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_two_d);
                                } else if (currentWeatherClass.getTempIcon().equals("02n")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_two_n);
                                } else if (currentWeatherClass.getTempIcon().equals("01d")) {
                                    iv_temp_icon.setImageResource(R.drawable.zero_one_d);
                                } else {
                                    // Any icon code not matched above, including "01n", falls
                                    // through to this image.
                                    iv_temp_icon.setImageResource(R.drawable.zero_one_n);
                                }
                            }

                            // The text before the decimal point is kept, which truncates toward
                            // zero: 17.8 shows as "17" and -3.6 as "-3".
                            String result = "";
// rounding off temperature
                            String tempra = String.valueOf(currentWeatherClass.getTemperature());
                            int index = tempra.indexOf(".");
                            if (index >= 0) {
                                result = tempra.substring(0, index);
                            }
                            tv_temperature.setText(result + " °c");
                            tv_most_sunny.setText(currentWeatherClass.getTempDescription());
// rounding off feel like temperature
                            String fl = String.valueOf(currentWeatherClass.getFeelLike());
                            // result is shared by all four temperatures and reassigned at each
                            // step before it is shown.
                            int fll = fl.indexOf(".");
                            if (fll >= 0) {
                                result = fl.substring(0, fll);
                            }
                            tv_feel_like.setText(result + " °c");
// rounding off upper temperature
                            String tempMax = String.valueOf(currentWeatherClass.getTempMax());
                            int tempMaxIndex = tempMax.indexOf(".");
                            if (tempMaxIndex >= 0) {
                                result = tempMax.substring(0, tempMaxIndex);
                            }

                            tv_temp_up.setText(result + " °c");

// rounding off down temperature
                            String tempMin = String.valueOf(currentWeatherClass.getTempMin());
                            int tempMinIndex = tempMin.indexOf(".");
                            if (tempMinIndex >= 0) {
                                result = tempMin.substring(0, tempMinIndex);
                            }
                            tv_temp_down.setText(result + " °c");
                            // The raw API numbers are shown with unit suffixes added; no unit
                            // conversion is done here.
                            tv_temp_pressure.setText(currentWeatherClass.getTempPressure() + " mb");
                            tv_temp_humidity.setText(currentWeatherClass.getTempHumidity() + " %");
                            tv_temp_visibility.setText(currentWeatherClass.getTempVisibility() + " m");
                            tv_temp_wind.setText(currentWeatherClass.getTempWind() + " km/h");

                            // fetching time
                            long time1 = Long.parseLong(currentWeatherClass.getSunRise());
                            // in milliseconds
                            long time1InMilli = time1 * 1000L;
                            // The API time is in seconds and Date expects milliseconds, so it is
                            // multiplied by 1000.
                            Date date1 = new Date(time1InMilli);
                            // Creating date format
                            SimpleDateFormat simple1 = new SimpleDateFormat("hh:mm aa");
                            // Formatting Date according to the given format
                            String amTime = simple1.format(date1);
                            // The sunrise is formatted in the default time zone, the same zone set
                            // explicitly for sunset below.
                            tv_bottom_date_am.setText(amTime);

                            long time2 = Long.parseLong(currentWeatherClass.getSunSet());
                            // in milliseconds
                            long time2InMilli = time2 * 1000L;

                            Date date2 = new Date(time2InMilli);
                            // Creating date format
                            SimpleDateFormat simple2 = new SimpleDateFormat("hh:mm aa");
                            // With the default zone set on both formatters, sunrise and sunset are
                            // shown in device-local time.
                            simple2.setTimeZone(TimeZone.getDefault());
                            // Formatting Date according to the given format
                            String pmTime = simple2.format(date2);
                            tv_bottom_date_pm.setText(pmTime);

                            // converting string to date using parse
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                            Date date3 = null;
                            try {
                                // The 12-hour string is parsed back to get a Date whose 24-hour
                                // clock time can be read with "HHmm".
                                date3 = sdf.parse(amTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // "HHmm" turns the time into a 24-hour four-digit number, so afternoon
                            // times sort after morning ones.
                            SimpleDateFormat inFormat = new SimpleDateFormat("HHmm");
                            String sunriseHHmm = inFormat.format(date3);
                            int sunriseMinutes = Integer.parseInt(sunriseHHmm);
                            // The number is split into hours and minutes and converted to minutes
                            // of the day: 742 becomes 7 * 60 + 42 = 462.
                            sunriseMinutes = sunriseMinutes / 100 * 60 + sunriseMinutes % 100;

                            // The progress is reset before the new maximum is set, and the real
                            // position is applied afterwards.
                            seek_bar.setProgress(0);
                            SimpleDateFormat format2 = new SimpleDateFormat("hh:mm aa");
                            Date date4 = null;
                            try {
                                date4 = format2.parse(pmTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat inFormat2 = new SimpleDateFormat("HHmm");
                            String sunsetHHmm = inFormat2.format(date4);
                            int sunsetMinutes = Integer.parseInt(sunsetHHmm);
                            sunsetMinutes = sunsetMinutes / 100 * 60 + sunsetMinutes % 100;
                            // Both HHmm values are turned into minutes of the day, so the bar's
                            // range is minutes. For example, sunrise 06:15 (375) and sunset 18:45
                            // (1125) give a max of 750, and at 12:00 the progress is 720 - 375 =
                            // 345.
                            int daylightMinutes = sunsetMinutes - sunriseMinutes;
                            seek_bar.setMaxProgress(daylightMinutes);

                            // The current device time goes through the same HHmm-to-minutes
                            // conversion as sunrise and sunset.
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat dateFormatCurrent = new SimpleDateFormat("HHmm");
                            String dateString = dateFormatCurrent.format(cal.getTime());
                            currentTimeShow = Integer.parseInt(dateString);
                            currentTimeShow = currentTimeShow / 100 * 60 + currentTimeShow % 100;

                            // This is minutes since sunrise; it is negative before sunrise and
                            // goes above the maximum after sunset, and it is not clamped here.
                            currentTimeShow = currentTimeShow - sunriseMinutes;

                            // The progress is posted to run about 10 ms later on the main thread,
                            // after the maximum has been set.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    seek_bar.setProgress(currentTimeShow);
                                }
                            }, 10);

                            // the seek bar is display only
                            seek_bar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent arg1) {
                                    // Returning true consumes every touch, so the user cannot drag
                                    // the arc.
                                    return true;
                                }
                            });
                            // The second request only starts once this response has supplied the
                            // coordinates it needs.
                            getRain(currentWeatherClass);
                        } catch (JSONException e) {
                            // A malformed or incomplete response shows the server-error toast; the
                            // labels keep whatever was already set before the failing key.
                            Toast.makeText(view.getContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The catch keeps a failure to show the toast, for example when the fragment no
                // longer has an activity, from escaping the Volley callback.
                try {
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else
                        System.out.println("nothing");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No parameters are added; all request data travels in the URL query.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        SingletonVolley.getInstance(getActivity()).addToRequestQueue(stringRequest1);
    }

    public void getRain(CurrentWeatherClass currentWeatherClass) {
        // The one-call URL is built from the latitude and longitude that getWeatherApi parsed, and
        // always uses KEY1.
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, URL2 + lat + currentWeatherClass.getLatApi() + lng + currentWeatherClass.getLngApi() + KEY1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("responseImage", response);
                        // extracting data from json
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray dailyArray = obj.getJSONArray("daily");
                            // Element 0 of "daily" is taken as today's forecast, and both
                            // precipitation and UV index come from it.
                            JSONObject today = dailyArray.getJSONObject(0);
                            String popText = today.getString("pop");

                            // pop is a fraction from 0 to 1. Scaling it by 100 and rounding turns
                            // 0.35 into "35", and 0.29 (28.999999999999996) into "29".
                            String percent = String.valueOf((double) Math.round(Double.parseDouble(popText) * 100.0));

                            int index = percent.indexOf(".");
                            String pop = index >= 0 ? percent.substring(0, index) : "";
                            tv_temp_precipitation.setText(pop + " %");
                            // The UV index is shown exactly as the API text, without rounding.
                            tv_temp_uv_index.setText(today.getString("uvi"));

                        } catch (JSONException e) {
                            // Unlike the first request, a parse failure here is only logged, and
                            // the two labels stay unchanged.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), "" + getResources().getString(R.string.error_server), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // This custom policy replaces Volley's default retry handling for this request only.
        stringRequest1.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may take up to 30 seconds before Volley reports a timeout.
                return 30000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // A timed-out attempt is not repeated; the error reaches the error listener.
                throw error;
            }
        });

        // It is queued on the shared Volley queue, the same one getWeatherApi uses.
        SingletonVolley.getInstance(getActivity()).addToRequestQueue(stringRequest1);

    }

    /**
     * Both ad objects are released before the fragment's own teardown runs.
     */
    @Override
    public void onDestroy() {
        // Both native ads are released with the tab.
        if (nativeAdForRoute != null) {
            nativeAdForRoute.destroy();
        }
        if (nativeAdFbForRoute != null) {
            nativeAdFbForRoute.destroy();
        }
        super.onDestroy();
    }
}
