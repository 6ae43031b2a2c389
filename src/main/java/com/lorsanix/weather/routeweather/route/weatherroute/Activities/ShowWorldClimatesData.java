/*
 * Picks one of four city-name arrays by the title passed in the "key" extra and hands the names,
 * an empty list and a ShowWorldClimate adapter over that same list to PopularPlaces.showCities.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.ShowWorldClimate;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.CurrentWeatherClass;
import com.lorsanix.weather.routeweather.route.weatherroute.PopularPlaces;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import java.util.ArrayList;

/**
 * One world-climate category (the "key" extra, its title): the current weather of its cities.
 */
public class ShowWorldClimatesData extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        String key = getIntent().getStringExtra("key");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(key);

        int cities;
        // Any other title, a missing extra included, falls through to the high-rainfall array;
        // equals is called on the constant, so a null key does not throw.
        if ("Hottest Places".equals(key)) {
            cities = R.array.hottest_places;
        } else if ("Coldest Places".equals(key)) {
            cities = R.array.coldest_places;
        } else if ("Vacation Places".equals(key)) {
            cities = R.array.vacation_places;
        } else {
            cities = R.array.high_rainfall_places;
        }
        ArrayList<CurrentWeatherClass> list = new ArrayList<>();
        PopularPlaces.showCities(this, getResources().getStringArray(cities), list, new ShowWorldClimate(this, this, list));
    }
}
