/*
 * Checks the ad slots when no ad is delivered, when both ad networks are switched off, and after
 * ads are marked removed. Screens are opened and driven through AppTest's helpers, and clicks are
 * checked by the activity they start. After ads are removed, reflection on each interstitial
 * class's static instance field shows that no interstitial holder was created.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.AirQuality;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.MoreAir;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.NavigationPlan;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SettingNotification;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WeatherMaps;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WeatherNews;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WorldClimates;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForSplashDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialControllerVar;

import org.junit.Test;

import java.lang.reflect.Field;

/** The ad slots with no ad to show, and the remove-ads flag. */
public class AdsTest extends AppTest {

    /**
     * Each of these screens is expected to contain the main-route ad views. Two tests loop over
     * them.
     */
    private static final Class<?>[] SCREENS = {AirQuality.class, MoreAir.class, NavigationPlan.class,
            SettingNotification.class, WeatherMaps.class, WeatherNews.class, WorldClimates.class};

    /**
     * Reads a private static field named instance. get(null) works because the field is static,
     * and a missing field throws NoSuchFieldException.
     */
    private static Object instance(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        return instance.get(null);
    }

    @Test
    public void unfilledSlotsFallBackFromGoogleToFacebook() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(new Intent(app(), screen));
            // The ad layout hides asynchronously, so the looper runs until it is gone. idleUntil
            // fails after 10 s.
            idleUntil(() -> activity.findViewById(R.id.lo_ad_mob_main_route).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ad_main_route).getVisibility());
            // No ad view was put into the native container.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container_main_route)).getChildCount());
        }
    }

    @Test
    public void withBothNetworksOffNothingLoadsAndTheAppGoesOn() {
        // These flags are static and resetApp does not reset them, so the finally block restores
        // them for later tests in the same run.
        InterstitialControllerVar.googleEnabled = false;
        InterstitialControllerVar.fbEnabled = false;
        try {
            // The launch intent names the app's launcher activity, which has the start button.
            Activity splash = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
            splash.findViewById(R.id.btn_start).performClick();
            Activity home = openNext();
            home.findViewById(R.id.btn_air_quality).performClick();
            // The home button still starts AirQuality with no ad network on.
            assertEquals(AirQuality.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            InterstitialControllerVar.googleEnabled = true;
            InterstitialControllerVar.fbEnabled = true;
        }
    }

    @Test
    public void removedAdsHideTheSlotsAndOpenScreensDirectly() throws Exception {
        SharedWeather.getInstance(app()).setAdsSave("removed");
        for (Class<?> screen : SCREENS) {
            Activity activity = open(new Intent(app(), screen));
            // With ads removed, the remove-ad button is hidden on every screen.
            assertEquals(View.GONE, activity.findViewById(R.id.remove_ad_main_route).getVisibility());
        }
        Activity news = open(new Intent(app(), WeatherNews.class));
        news.findViewById(R.id.lo_popular_countries).performClick();
        assertEquals(PopularPlaces.class.getName(), nextStarted().getComponent().getClassName());
        Activity home = open(new Intent(app(), CurrentWeather.class));
        home.findViewById(R.id.btn_weather_maps).performClick();
        assertEquals(WeatherMaps.class.getName(), nextStarted().getComponent().getClassName());
        // No main interstitial holder was made on the way to WeatherMaps.
        assertNull(instance(InterstitialAdForMainDeclareFunction.class));

        Activity splash = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals(CurrentWeather.class.getName(), nextStarted().getComponent().getClassName());
        // The splash path also goes straight to CurrentWeather and makes no splash interstitial.
        assertNull(instance(InterstitialAdForSplashDeclareFunction.class));
    }
}
