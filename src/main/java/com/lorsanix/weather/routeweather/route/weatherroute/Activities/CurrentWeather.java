/*
 * Shows the home screen for the city stored with Paper and opens the other screens, with an
 * interstitial in front when ads are on. When started with the "fromOther" extra it first writes
 * the passed name and coordinates to Paper keys that the title and the forecast tabs read
 * (HourlyFragment.getOneCall reads the two coordinate keys), so these writes must happen before
 * the pager builds its fragments.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.ViewPagerAdapter;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.MainShowFunctionInterstitial;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import io.paperdb.Paper;

/**
 * Home: the Today, Hourly and Weekly tabs for the stored city and a row of buttons to the other
 * screens. Started from a saved location, it first stores that city for the tabs and air quality.
 */
public class CurrentWeather extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_weather);

        // Paper must be initialised before any book() call below.
        Paper.init(this);
        Intent intent = getIntent();
        if ("fromOther".equals(intent.getStringExtra("current"))) {
            Paper.book().write("current_location", intent.getStringExtra("NAME"));
            Paper.book().write("current_city_name_for_air", intent.getStringExtra("NAME"));
            Paper.book().write("lant_for_air", intent.getStringExtra("LAT"));
            Paper.book().write("long_for_air", intent.getStringExtra("LNG"));
        }
        TextView tvCurrentCity = findViewById(R.id.tv_current_city);
        // Shows empty text when no city was ever stored.
        tvCurrentCity.setText(Paper.book().read("current_location", ""));

        // The main interstitial is loaded up front only when isGetSaveAds is false, so it has time
        // to load before the first button tap.
        if (!SharedWeather.getInstance(this).isGetSaveAds()) {
            InterstitialAdForMainDeclareFunction.getInstance(this).loadInterAdForMain(this,
                    getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN), getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN));
        }

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(this, getSupportFragmentManager()));

        setOpens(R.id.btn_navigation, NavigationPlan.class);
        setOpens(R.id.btn_saved_routes, SavedRoutes.class);
        setOpens(R.id.btn_add_location, AddingLocation.class);
        setOpens(R.id.btn_weather_maps, WeatherMaps.class);
        setOpens(R.id.btn_weather_news, WeatherNews.class);
        setOpens(R.id.btn_air_quality, AirQuality.class);
        setOpens(R.id.btn_notification, SettingNotification.class);
    }

    /**
     * Each button opens its screen directly when isGetSaveAds is true, otherwise hands the intent
     * to MainShowFunctionInterstitial.showInterAdForMain; the slide transition is set in both
     * cases.
     */
    private void setOpens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CurrentWeather.this, screen);
                // The flag is read on every tap, so a change to it takes effect without recreating
                // this screen.
                if (SharedWeather.getInstance(CurrentWeather.this).isGetSaveAds()) {
                    startActivity(intent);
                } else {
                    MainShowFunctionInterstitial.showInterAdForMain(CurrentWeather.this, intent);
                }
                overridePendingTransition(R.anim.in_right, R.anim.out_left);
            }
        });
    }
}
