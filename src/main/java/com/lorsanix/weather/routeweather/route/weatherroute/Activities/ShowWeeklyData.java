/*
 * Shows one day's forecast, which the launching Intent passes in as extras, and puts a native ad
 * above it. onCreate reads the extras into fields, getView binds the views, and setListener
 * formats the date, the temperatures and the sunrise and sunset times, then moves an arc to mark
 * the current time between sunrise and sunset. When InterstitialControllerVar.googlePriority is
 * set, the ad comes from the Google loader, which falls back to the Facebook loader if the load
 * fails; otherwise only the Facebook loader runs. No ad is requested when SharedWeather reports
 * isGetSaveAds. The loaded ads are kept in fields so that a replacement ad or onDestroy can
 * release them.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InternetConnectionChecking;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialControllerVar;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ShowWeeklyData extends AppCompatActivity {

    private TextView tv_show_date,
            tv_show_location,
            tv_show_temperature,
            tv_show_most_sunny,
            tv_show_feel_like,
            tv_show_simple_feel_like,
            tv_show_temp_up,
            tv_show_temp_down,
            tv_show_details,
            tv_show_humidity,
            tv_show_precipitation,
            tv_show_temp_precipitation,
            tv_show_temp_humidity,
            tv_show_pressure,
            tv_show_temp_pressure,
            tv_show_wind,
            tv_show_temp_wind,
            tv_show_uv_index,
            tv_show_temp_uv_index,
            tv_show_visibility,
            tv_show_temp_visibility,
            tv_show_sun_set,
            tv_show_bottom_date_am,
            tv_show_bottom_date_pm;
    private ImageView iv_show_temp_icon, iv_show_back;
    private ArcSeekBar seek_bar;
    /**
     * These numeric extras are overwritten in onCreate, and getDoubleExtra itself falls back to 0
     * when a key is absent.
     */
    private Double TEMP = 0.0, FEEL = 0.0, MAX = 0.0, MIN = 0.0;
    /**
     * These string extras are overwritten in onCreate, and getStringExtra yields null for a
     * missing key. DATE, SUNRISE and SUNSET must hold epoch seconds as decimal text, because
     * setListener passes them to Long.parseLong, which throws on anything else.
     */
    private String MOST = "", ICON = "", HUM = "", PRESSURE = "", WIND = "", UV = "", VISIBILITY = "", SUNRISE = "", SUNSET = "", DATE = "", RAIN = "";
    /**
     * Minutes elapsed since sunrise at display time. It is a field so that the delayed Runnable in
     * setListener can read it.
     */
    private int currentTimeShow;

    private LinearLayout linearLayoutForAD, adViewFbForRoute;
    private RelativeLayout relativeLayoutForAd;
    private LinearLayout removeAdLayout;
    private ProgressBar progressBarForAd;
    private TextView tvLoadingForAd;
    /**
     * The current Facebook ad. onAdLoaded ignores any callback whose ad is not this instance, and
     * onDestroy releases it.
     */
    private NativeAd nativeAdFbForRoute;
    /**
     * The current Google ad. Each new load destroys and replaces it, and onDestroy releases it.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;
    private NativeAdLayout nativeAdLayoutForRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_weekly_data);
        Intent intent = getIntent();

        // Both ad SDKs are initialized before either load request below can be made.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);

        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);
        // The spinner, its label and the ad container are switched on only when a connection is
        // reported; otherwise they keep the visibility the layout gives them.
        if (InternetConnectionChecking.getConnectivityStatusString(this)) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }
        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);
        // Google first, with Facebook as its fallback, or Facebook alone. In both branches
        // isGetSaveAds hides the whole ad area and skips any request.
        if (InterstitialControllerVar.googlePriority) {
            if (SharedWeather.getInstance(this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                googleNativeAdForRoute();
            }
        }else {
            if (SharedWeather.getInstance(this).isGetSaveAds()) {
                removeAdLayout.setVisibility(View.GONE);
            } else {
                // The AdMob container is hidden here because on this path only the Facebook ad can
                // fill the slot.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }

        // The extras are read before getView and setListener run, since setListener writes these
        // fields into the views.
        TEMP = intent.getDoubleExtra("temp", 0);
        MOST = intent.getStringExtra("most");
        FEEL = intent.getDoubleExtra("feel", 0);

        ICON = intent.getStringExtra("icon");
        MAX = intent.getDoubleExtra("max", 0);
        MIN = intent.getDoubleExtra("min", 0);

        HUM = intent.getStringExtra("hum");
        PRESSURE = intent.getStringExtra("pressure");
        WIND = intent.getStringExtra("wind");
        UV = intent.getStringExtra("uv");
        VISIBILITY = intent.getStringExtra("visibility");

        SUNRISE = intent.getStringExtra("sunrise");
        SUNSET = intent.getStringExtra("sunset");
        DATE = intent.getStringExtra("date");
        RAIN = intent.getStringExtra("rain");

        // getView has to run first: setListener dereferences every view that getView binds.
        getView();
        setListener();
    }

    /**
     * Builds a Google native ad request. On success it inflates google_ad_main into the
     * placeholder frame. On failure it hides the AdMob container and starts the Facebook load, so
     * each screen tries at most one fallback.
     */
    private void googleNativeAdForRoute() {
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // If another ad arrives, the earlier one is destroyed before the field is
                        // overwritten, so only one Google ad is held at a time.
                        if (nativeAdForRoute != null) {
                            nativeAdForRoute.destroy();
                        }
                        nativeAdForRoute = nativeAd;
                        FrameLayout frameLayout = findViewById(R.id.fl_ad_placeholder_main_route);
                        // A failure while inflating or binding is only printed, and the spinner
                        // then stays visible.
                        try {
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_ad_main, null);
                            nativeAdView(nativeAd, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                            // INVISIBLE rather than GONE, so the spinner's space is kept in the
                            // layout.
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
                        // The Google slot is dropped and the Facebook ad is requested in its
                        // place.
                        linearLayoutForAD.setVisibility(View.GONE);
                        fbNativeForRoute();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Links each child view to the NativeAdView before filling it, and calls setNativeAd last so
     * the ad is attached only after its assets are in place. A missing body or call to action
     * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE.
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
     * Creates a new Facebook NativeAd in the field and loads it with a listener. Only onError and
     * onAdLoaded act; the other callbacks are left empty.
     */
    private void fbNativeForRoute() {
        nativeAdFbForRoute = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_FOR_MAIN));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the spinner and label are removed and the ad slot is left empty.
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressBarForAd.setVisibility(View.GONE);
                tvLoadingForAd.setVisibility(View.GONE);
                // Ignores callbacks for an ad that is no longer the current field value, for
                // example one replaced by a later fbNativeForRoute call.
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
     * Inflates fb_ad_main into the native ad container, fills the text fields and registers the
     * views for clicks and impressions. Every view it uses comes from the inflated layout except
     * the AdChoices container, which is looked up in the activity.
     */
    private void inflateFbForRoute(NativeAd nativeAd) {
        // Clears any earlier registration of this ad before it is registered again at the end of
        // this method.
        nativeAd.unregisterView();

        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(this);
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        // addView appends without clearing the container, so each call adds another inflated ad
        // view.
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container_main_route);
        AdOptionsView adOptionsView = new AdOptionsView(ShowWeeklyData.this, nativeAd, nativeAdLayoutForRoute);
        // The old AdChoices view is removed, so only one AdOptionsView sits at index 0.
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
        // The button stays INVISIBLE when the ad has no call to action, which keeps the layout
        // from shifting; its text is still set.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // The social context text is filled and then hidden, so it is never shown.
        nativeAdSocialContext.setVisibility(View.GONE);

        // Only the title and the call-to-action button respond to clicks, besides the media and
        // icon views passed below.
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
     * Binds every view that setListener later uses; it must run after setContentView.
     */
    private void getView() {
        seek_bar = findViewById(R.id.seek_bar_show_data);
        tv_show_date = findViewById(R.id.tv_show_date);
        tv_show_location = findViewById(R.id.tv_show_location);
        tv_show_temperature = findViewById(R.id.tv_show_temperature);
        tv_show_most_sunny = findViewById(R.id.tv_show_most_sunny);
        tv_show_feel_like = findViewById(R.id.tv_show_feel_like);
        tv_show_simple_feel_like = findViewById(R.id.tv_show_simple_feel_like);
        tv_show_temp_up = findViewById(R.id.tv_show_temp_up);
        tv_show_temp_down = findViewById(R.id.tv_show_temp_down);
        tv_show_details = findViewById(R.id.tv_show_details);
        tv_show_humidity = findViewById(R.id.tv_show_humidity);
        tv_show_temp_humidity = findViewById(R.id.tv_show_temp_humidity);
        tv_show_pressure = findViewById(R.id.tv_show_pressure);
        tv_show_temp_pressure = findViewById(R.id.tv_show_temp_pressure);
        tv_show_wind = findViewById(R.id.tv_show_wind);
        tv_show_temp_wind = findViewById(R.id.tv_show_temp_wind);
        tv_show_uv_index = findViewById(R.id.tv_show_uv_index);
        tv_show_temp_uv_index = findViewById(R.id.tv_show_temp_uv_index);
        tv_show_visibility = findViewById(R.id.tv_show_visibility);
        tv_show_temp_visibility = findViewById(R.id.tv_show_temp_visibility);
        tv_show_precipitation = findViewById(R.id.tv_show_precipitation);
        tv_show_temp_precipitation = findViewById(R.id.tv_show_temp_precipitation);
        tv_show_sun_set = findViewById(R.id.tv_show_sun_set);
        tv_show_bottom_date_am = findViewById(R.id.tv_show_bottom_date_am);
        tv_show_bottom_date_pm = findViewById(R.id.tv_show_bottom_date_pm);
        iv_show_temp_icon = findViewById(R.id.iv_show_temp_icon);
        iv_show_back = findViewById(R.id.iv_show_back);
    }

    private void setListener() {
        // Loads the font from the app assets once and applies it to every text view below,
        // including tv_show_location, which this method does not give any text.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/newfont.TTF");
        tv_show_date.setTypeface(tf);
        tv_show_temperature.setTypeface(tf);
        tv_show_most_sunny.setTypeface(tf);
        tv_show_feel_like.setTypeface(tf);
        tv_show_simple_feel_like.setTypeface(tf);
        tv_show_temp_up.setTypeface(tf);
        tv_show_temp_down.setTypeface(tf);
        tv_show_details.setTypeface(tf);
        tv_show_humidity.setTypeface(tf);
        tv_show_temp_humidity.setTypeface(tf);
        tv_show_pressure.setTypeface(tf);
        tv_show_temp_pressure.setTypeface(tf);
        tv_show_wind.setTypeface(tf);
        tv_show_temp_wind.setTypeface(tf);
        tv_show_uv_index.setTypeface(tf);
        tv_show_temp_uv_index.setTypeface(tf);
        tv_show_visibility.setTypeface(tf);
        tv_show_temp_visibility.setTypeface(tf);
        tv_show_precipitation.setTypeface(tf);
        tv_show_temp_precipitation.setTypeface(tf);
        tv_show_sun_set.setTypeface(tf);
        tv_show_bottom_date_am.setTypeface(tf);
        tv_show_bottom_date_pm.setTypeface(tf);
        tv_show_location.setTypeface(tf);

        // DATE is in epoch seconds; multiplying by 1000 gives the milliseconds that Date expects.
        long dateSeconds = Long.parseLong(DATE);

        Date dateShow = new Date(dateSeconds * 1000);

        String formattedDateShow;
        // Uses the device default locale and zone and keeps the trailing space, giving text such
        // as "Monday, June 03 ".
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd ");
        formattedDateShow = sdf.format(dateShow);
        tv_show_date.setText(formattedDateShow);


        // String.valueOf on a Double always contains a dot in plain notation, so the part before
        // it is kept, truncating toward zero: 23.7 shows "23°c" and -3.8 shows "-3°c".
        String temperatureString = String.valueOf(TEMP);
        String temperatureText = "";
        int indexTemperature = temperatureString.indexOf(".");
        if (indexTemperature >= 0) {
            temperatureText = temperatureString.substring(0, indexTemperature);
        }
        tv_show_temperature.setText(temperatureText + "°c");

        tv_show_most_sunny.setText(MOST);


        // The feels-like, maximum and minimum values below are truncated the same way as the
        // temperature.
        String feelLikeString = String.valueOf(FEEL);
        String feelLikeText = "";
        int indexFeelLike = feelLikeString.indexOf(".");
        if (indexFeelLike >= 0) {
            feelLikeText = feelLikeString.substring(0, indexFeelLike);
        }
        tv_show_feel_like.setText(feelLikeText + "°c");

        String maxString = String.valueOf(MAX);
        String maxText = "";
        int indexMax = maxString.indexOf(".");
        if (indexMax >= 0) {
            maxText = maxString.substring(0, indexMax);
        }
        tv_show_temp_up.setText(maxText + "°c");

        String minString = String.valueOf(MIN);
        String minText = "";
        int indexMin = minString.indexOf(".");
        if (indexMin >= 0) {
            minText = minString.substring(0, indexMin);
        }
        tv_show_temp_down.setText(minText + "°c");

        tv_show_temp_humidity.setText(HUM);
        tv_show_temp_pressure.setText(PRESSURE);
        tv_show_temp_wind.setText(WIND);
        tv_show_temp_uv_index.setText(UV);
        tv_show_temp_visibility.setText(VISIBILITY);

        // RAIN is shown as given, followed by a space and a percent sign.
        tv_show_temp_precipitation.setText(RAIN + " %");

        // SUNRISE is in epoch seconds and is shown as 12-hour local time, such as "06:15 AM".
        long rs = Long.parseLong(SUNRISE);
        Date sunriseDate = new Date(rs * 1000);
        String formattedSunrise;
        SimpleDateFormat sdFSunrise = new SimpleDateFormat("hh:mm aa");
        sdFSunrise.setTimeZone(TimeZone.getDefault());
        formattedSunrise = sdFSunrise.format(sunriseDate);
        tv_show_bottom_date_am.setText(formattedSunrise);

        long ss = Long.parseLong(SUNSET);
        Date sunsetDate = new Date(ss * 1000);
        String formattedSunset;
        SimpleDateFormat sdFSunset = new SimpleDateFormat("hh:mm aa");
        sdFSunset.setTimeZone(TimeZone.getDefault());
        formattedSunset = sdFSunset.format(sunsetDate);
        tv_show_bottom_date_pm.setText(formattedSunset);


        // The arc spans sunrise to sunset, measured in minutes of the day.
        SimpleDateFormat sdSR = new SimpleDateFormat("hh:mm aa");
        Date dateSR = null;
        try {
            // The 12-hour text is parsed back so that only the wall-clock time remains for the
            // minute count; a parse failure is only printed.
            dateSR = sdSR.parse(formattedSunrise);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formatting with HHmm turns the 12-hour time into a 24-hour four-digit number, so "06:15
        // PM" becomes "1815".
        SimpleDateFormat sdTimeSR = new SimpleDateFormat("HHmm");
        String time_s = sdTimeSR.format(dateSR);
        int SR = Integer.parseInt(time_s);
        // Converts HHmm to minutes of the day: 615 gives 6 * 60 + 15 = 375, and 1815 gives 18 * 60
        // + 15 = 1095.
        SR = SR / 100 * 60 + SR % 100;

        // The arc starts at zero; the delayed post below moves it to the current time.
        seek_bar.setProgress(0);

        SimpleDateFormat sdSS = new SimpleDateFormat("hh:mm aa");
        Date dateSS = null;
        try {
            dateSS = sdSS.parse(formattedSunset);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdTimeSS = new SimpleDateFormat("HHmm");
        String time_ss = sdTimeSS.format(dateSS);
        int SS = Integer.parseInt(time_ss);
        // Sunset goes through the same round trip, from 12-hour text to HHmm to minutes, as
        // sunrise above.
        SS = SS / 100 * 60 + SS % 100;

        // The arc maximum is the sunset minute minus the sunrise minute, e.g. 18:45 - 06:15 gives
        // 1125 - 375 = 750.
        int MaxProgress = SS - SR;
        seek_bar.setMaxProgress(MaxProgress);


        // The current time uses the device default zone, as sunrise and sunset do above.
        Calendar calendar = Calendar.getInstance();
        // The current hour and minute are converted to minutes with the same HHmm arithmetic used
        // for sunrise and sunset.
        SimpleDateFormat sdCT = new SimpleDateFormat("HHmm");
        String timeCT = sdCT.format(calendar.getTime());
        int CT = Integer.parseInt(timeCT);
        CT = CT / 100 * 60 + CT % 100;

        // Progress is the distance from sunrise in minutes, e.g. 720 - 375 = 345 at 12:00;
        // before sunrise this goes negative, and after sunset it passes the maximum.
        currentTimeShow = CT - SR;
        // The progress is posted to the main looper 10 ms later, so it is applied after the
        // maximum set above and after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                seek_bar.setProgress(currentTimeShow);
            }
        }, 10);

        // Returning true consumes every touch, so the user cannot drag the arc; it only reflects
        // the computed time.
        seek_bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // Maps the icon code to a drawable by exact string match. Any code not listed, including
        // "01n", falls through to zero_one_n.
        if (ICON.equals("50d")) {
            iv_show_temp_icon.setImageResource(R.drawable.fifteen_d);
        } else if (ICON.equals("50n")) {
            iv_show_temp_icon.setImageResource(R.drawable.fifteen_n);
        } else if (ICON.equals("13d")) {
            iv_show_temp_icon.setImageResource(R.drawable.thirteen_d);
        } else if (ICON.equals("13n")) {
            iv_show_temp_icon.setImageResource(R.drawable.thirteen_n);
        } else if (ICON.equals("11d")) {
            iv_show_temp_icon.setImageResource(R.drawable.eleven_d);
        } else if (ICON.equals("11n")) {
            iv_show_temp_icon.setImageResource(R.drawable.eleven_n);
        } else if (ICON.equals("10d")) {
            iv_show_temp_icon.setImageResource(R.drawable.ten_d);
        } else if (ICON.equals("10n")) {
            iv_show_temp_icon.setImageResource(R.drawable.ten_n);
        } else if (ICON.equals("09d")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_nine_d);
        } else if (ICON.equals("09n")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_nine_n);
        } else if (ICON.equals("04d")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_four_d);
        } else if (ICON.equals("04n")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_four_n);
        } else if (ICON.equals("03d")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_three_d);
        } else if (ICON.equals("03n")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_three_n);
        } else if (ICON.equals("02d")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_two_d);
        } else if (ICON.equals("02n")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_two_n);
        } else if (ICON.equals("01d")) {
            iv_show_temp_icon.setImageResource(R.drawable.zero_one_d);
        } else {
            iv_show_temp_icon.setImageResource(R.drawable.zero_one_n);
        }

        // The back arrow goes through onBackPressed, which already sets the slide transition; it
        // is set again here after that call returns.
        iv_show_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

    }


    /**
     * Finishes the screen through the default handling, then replaces the exit animation with a
     * slide from the left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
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
        // The superclass teardown runs only after both ads have been released.
        super.onDestroy();
    }
}
