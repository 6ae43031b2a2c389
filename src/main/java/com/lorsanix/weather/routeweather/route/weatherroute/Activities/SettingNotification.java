/*
 * Lets the user pick a reminder time, keeps it as text, and schedules one notification for it,
 * while filling an ad slot with a native ad. onCreate loads the saved time text, builds the date
 * and time pickers from defaultTime, and wires the back and notify buttons. The notify button
 * opens the time picker, and onTimeSet writes the chosen time into defaultTime, calls saveTime to
 * show and store it, then schedules the notification through NotifyMe. In parallel, unless ads are
 * turned off in SharedWeather, a Google native ad is loaded; if googlePriority is false, or the
 * Google load fails, a Facebook native ad is loaded instead.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.allyants.notifyme.NotifyMe;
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingNotification extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    RelativeLayout btnNotify;
    DatePickerDialog dpd;
    TimePickerDialog tpd;
    /**
     * Holds the chosen date and time that the pickers set and the notification uses; it starts as
     * the moment the activity was created.
     */
    Calendar defaultTime = Calendar.getInstance();

    String formattedDate = "";
    /**
     * Last saved time text, such as "07:05 PM"; empty when nothing has been saved yet.
     */
    String CHANGE_TEXT = "";
    private ImageView ivBack;
    private TextView setTime;
    private SimpleDateFormat mFormat;
    private NativeAdLayout nativeAdLayoutForRoute;
    private NativeAd nativeAdFbForRoute;
    private LinearLayout adViewFbForRoute;
    /**
     * The current Google native ad, kept so that a newer load can destroy it and onDestroy can
     * release it.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAdForRoute;

    private LinearLayout linearLayoutForAD;
    private ProgressBar progressBarForAd;
    private TextView tvLoadingForAd;
    private LinearLayout removeAdLayout;
    private RelativeLayout relativeLayoutForAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);

        AudienceNetworkAds.initialize(SettingNotification.this);
        MobileAds.initialize(this);

        //Facebook and google ad work
        progressBarForAd = findViewById(R.id.progressbar_main_route);
        tvLoadingForAd = findViewById(R.id.tv_loading_main_route);
        relativeLayoutForAd = findViewById(R.id.layout_main_route);
        removeAdLayout = findViewById(R.id.remove_ad_main_route);

        // The loading views are made visible only when the connectivity check returns true;
        // otherwise they keep whatever visibility the layout gives them.
        if (InternetConnectionChecking.getConnectivityStatusString(SettingNotification.this)) {
            progressBarForAd.setVisibility(View.VISIBLE);
            tvLoadingForAd.setVisibility(View.VISIBLE);
            relativeLayoutForAd.setVisibility(View.VISIBLE);
        }
        linearLayoutForAD = findViewById(R.id.lo_ad_mob_main_route);

        // googlePriority picks which network is tried first, and a true isGetSaveAds hides the
        // whole ad area so that neither network is asked for an ad.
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
                // The Google container is hidden before the Facebook ad is requested so that only
                // the Facebook layout shows.
                linearLayoutForAD.setVisibility(View.GONE);
                fbNativeForRoute();
            }
        }
        btnNotify = findViewById(R.id.btnNotify);
        // This is the text that saveTime stored on an earlier visit.
        CHANGE_TEXT = SharedWeather.getInstance(getApplicationContext()).getTimeSave();
        // Must run before setListener and before setTime is used below, because both use the views
        // that getView looks up.
        getView();
        setListener();

        if (!CHANGE_TEXT.equals("")) {
            setTime.setText(CHANGE_TEXT);
        }
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Pattern gives the short month name, a two-digit day and a four-digit year in the device
        // locale.
        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        formattedDate = df.format(currentTime);
        System.out.println("Complete " + formattedDate);


        // The picker opens on the date held by defaultTime at creation, and its onDateSet callback
        // moves straight on to the time picker.
        dpd = DatePickerDialog.newInstance(
                this,
                //set up date
                defaultTime.get(Calendar.YEAR),
                defaultTime.get(Calendar.MONTH),
                defaultTime.get(Calendar.DAY_OF_MONTH)
        );

        // The picker's starting time is the activity's creation moment, not the last saved time.
        tpd = TimePickerDialog.newInstance(this,
                //set up time
                defaultTime.get(Calendar.HOUR_OF_DAY),
                defaultTime.get(Calendar.MINUTE),
                defaultTime.get(Calendar.SECOND),
                //12-hour format
                false
        );
    }

    private void getView() {
        ivBack = findViewById(R.id.iv_back);
        setTime = findViewById(R.id.setTime);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls this class's own onBackPressed, which already plays the slide animation
                // before this line runs it a second time.
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

        btnNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag names the dialog fragment in the support fragment manager.
                tpd.show(SettingNotification.this.getSupportFragmentManager(), "Timepickerdialog");
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the closing screen slides out to the right.
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Only the date fields change; the hour, minute and second already in defaultTime are kept
        // until onTimeSet replaces them.
        defaultTime.set(Calendar.YEAR, year);
        defaultTime.set(Calendar.MONTH, monthOfYear);
        defaultTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Chains into the time picker, so choosing a date always leads to choosing a time.
        tpd.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute,
                          int second) {
        // The date part stays as it is: the creation day, or the day set by onDateSet.
        defaultTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        defaultTime.set(Calendar.MINUTE, minute);
        defaultTime.set(Calendar.SECOND, second);

        // Updates the label and persists the text before the notification is built.
        saveTime();

        // Target of the notification's Open action, which starts SplashActivity with the extra
        // message set to "day".
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("message", "day");

        // A time already past today is set for the same time tomorrow.
        Calendar at = (Calendar) defaultTime.clone();
        if (at.before(Calendar.getInstance())) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Builds and schedules a notification under the key "test" with a Dismiss action carrying
        // an empty intent and an Open action. In iCalendar recurrence syntax, COUNT=1 limits it to
        // a single occurrence.
        new NotifyMe.Builder(getApplicationContext())
                .title("Prepare your day")
                .content("Click here to find out how you need to prepare your day according to the weather.")
                .color(0, 0, 0, 255)
                .led_color(0, 0, 0, 255)
                .time(at)
                .key("test")
                .addAction(new Intent(), "Dismiss", true, false)
                .addAction(intent, "Open")
                .small_icon(R.drawable.weather_app_logo)
                .large_icon(R.drawable.weather_app_logo)
                .rrule("FREQ=MINUTELY;INTERVAL=1;COUNT=1")
                .build();
    }

    /**
     * Formats defaultTime as a 12-hour clock with an AM/PM marker, so hour 19 and minute 5 give
     * "07:05 PM" (the marker text follows the locale). The text goes to the label, to CHANGE_TEXT,
     * and to SharedWeather, where onCreate reads it on the next visit.
     */
    public void saveTime() {

        mFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        setTime.setText(mFormat.format(defaultTime.getTime()));
        CHANGE_TEXT = mFormat.format(defaultTime.getTime());
        SharedWeather.getInstance(getApplicationContext()).setTimeSave(CHANGE_TEXT);

    }

    /**
     * Requests one Google native ad. When it loads, any earlier ad is destroyed, the new one is
     * bound into a fresh view that replaces the placeholder's contents, and the loading views are
     * hidden. When it fails, the Google container is hidden and the Facebook ad is requested as a
     * fallback.
     */
    private void googleNativeAdForRoute() {
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_AD_FOR_MAIN)).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                if (nativeAdForRoute != null) {
                    nativeAdForRoute.destroy();
                }
                nativeAdForRoute = nativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_ad_placeholder_main_route);
                try {
                    // Inflated with no parent and added by hand below. Any exception while
                    // inflating or binding is printed, and the placeholder and loading views are
                    // then left unchanged.
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_ad_main, null);
                    nativeAdView(nativeAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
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
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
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
     * The asset views are registered first because the getters used below return them. A missing
     * body or call to action is made INVISIBLE so its space is kept, while a missing icon is made
     * GONE. setNativeAd is called last, once every asset view has been assigned.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Creates the Facebook ad in the shared field and loads it. The listener hides the loading
     * views on both error and success, and inflates the ad only when it loads successfully.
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
                // A callback for an ad object other than the one now held in the field is ignored,
                // so a replaced request does not inflate.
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
     * Clears any earlier registration on the ad, then inflates the layout without attaching it and
     * adds it to the container explicitly. The AdOptionsView is put at the front of an emptied
     * choices container. The social context is filled in but then hidden. Only the title and the
     * call-to-action button are registered as clickable, and the media and icon views are passed
     * on their own.
     */
    private void inflateFbForRoute(NativeAd ad) {
        ad.unregisterView();
        nativeAdLayoutForRoute = findViewById(R.id.native_ad_container_main_route);
        LayoutInflater inflater = LayoutInflater.from(SettingNotification.this);
        adViewFbForRoute = (LinearLayout) inflater.inflate(R.layout.fb_ad_main, nativeAdLayoutForRoute, false);
        nativeAdLayoutForRoute.addView(adViewFbForRoute);

        LinearLayout adChoicesLayout = findViewById(R.id.ad_choices_container_main_route);
        AdOptionsView adOptionsView = new AdOptionsView(SettingNotification.this, ad, nativeAdLayoutForRoute);
        adChoicesLayout.removeAllViews();
        adChoicesLayout.addView(adOptionsView, 0);

        com.facebook.ads.MediaView nativeAdIconForRoute = adViewFbForRoute.findViewById(R.id.native_ad_icon_main_route);
        TextView nativeAdTitleForRoute = adViewFbForRoute.findViewById(R.id.native_ad_title_main_route);
        com.facebook.ads.MediaView nativeAdMediaForRoute = adViewFbForRoute.findViewById(R.id.native_ad_media_main_route);
        TextView nativeAdSocialContextForRoute = adViewFbForRoute.findViewById(R.id.native_ad_social_context_main_route);
        TextView nativeAdBodyForRoute = adViewFbForRoute.findViewById(R.id.native_ad_body_main_route);
        TextView sponsoredLabel = adViewFbForRoute.findViewById(R.id.native_ad_sponsored_label_main_route);
        Button nativeAdCallToAction = adViewFbForRoute.findViewById(R.id.native_ad_call_to_action_main_route);

        nativeAdTitleForRoute.setText(ad.getAdvertiserName());
        nativeAdBodyForRoute.setText(ad.getAdBodyText());
        nativeAdSocialContextForRoute.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        nativeAdSocialContextForRoute.setVisibility(View.GONE);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitleForRoute);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adViewFbForRoute, nativeAdMediaForRoute, nativeAdIconForRoute, clickableViews);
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
        super.onDestroy();
    }
}
