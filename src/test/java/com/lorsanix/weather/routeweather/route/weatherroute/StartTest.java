package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchWaitsForStartThenOpensHome() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        View start = splash.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(CurrentWeather.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println(texts(Robolectric.buildActivity(CurrentWeather.class).setup().get().getWindow().getDecorView()));
    }
}
