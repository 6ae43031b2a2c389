/*
 * Checks how the app starts and how the home screen leads on. On a first launch the splash screen
 * shows its start button, starts nothing by itself, and on a click opens CurrentWeather and
 * records the start in SharedWeather. On later launches, once that record exists, the button is
 * hidden and the splash screen moves on within three seconds. The home-screen test clicks seven
 * buttons and checks the activity each one starts.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.AddingLocation;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.AirQuality;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.NavigationPlan;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SavedRoutes;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SettingNotification;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SplashActivity;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WeatherMaps;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WeatherNews;

import org.junit.Test;

import java.time.Duration;

/** The start from the launcher and the home screen's way to the other screens. */
public class StartTest extends AppTest {

    /**
     * Starts whatever activity the package manager gives as the launcher entry, so the tests
     * follow the manifest rather than naming SplashActivity.
     */
    private static Activity launch() {
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @Test
    public void firstLaunchWaitsForStartThenOpensHome() {
        Activity splash = launch();
        assertEquals(SplashActivity.class, splash.getClass());
        View start = splash.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Five seconds of main-looper time pass and nothing may be started, so a first launch
        // waits for the button however long it takes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted());

        start.performClick();
        assertEquals(CurrentWeather.class.getName(), nextStarted().getComponent().getClassName());
        // The splash screen finishes itself, so the back button from home does not return to it.
        assertTrue(splash.isFinishing());
        // After the click, the first start must be recorded, which makes the next launch take the
        // path checked below.
        assertTrue(SharedWeather.getInstance(app()).isGetStartFirst());
    }

    @Test
    public void laterLaunchGoesOnByItself() {
        // Sets the same record the click sets, so this launch acts as a later one.
        SharedWeather.getInstance(app()).setGetStartFirst("started");
        Activity splash = launch();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.btn_start).getVisibility());
        // Three seconds are enough for the splash screen to start the home screen without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CurrentWeather.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Activity home = open(new Intent(app(), CurrentWeather.class));
        // Each row pairs a home-screen button with the activity class it must start.
        Object[][] buttons = {{R.id.btn_navigation, NavigationPlan.class}, {R.id.btn_saved_routes, SavedRoutes.class},
                {R.id.btn_add_location, AddingLocation.class}, {R.id.btn_weather_maps, WeatherMaps.class},
                {R.id.btn_weather_news, WeatherNews.class}, {R.id.btn_air_quality, AirQuality.class},
                {R.id.btn_notification, SettingNotification.class}};
        // The home screen stays in place between clicks, so each button is found on the same
        // activity.
        for (Object[] button : buttons) {
            home.findViewById((Integer) button[0]).performClick();
            Activity screen = openNext();
            assertEquals(button[1], screen.getClass());
        }
    }
}
