/*
 * Checks the weather-maps screen: each of the six tiles is clicked in turn, and the activity it
 * starts must be ShowWeatherMap with its web view loading the page named in the table.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.ShowWeatherMap;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WeatherMaps;

import org.junit.Test;

/** Weather maps: each tile opens its page. */
public class MapsTest extends AppTest {

    @Test
    public void eachTileOpensItsMapPage() {
        Activity maps = open(new Intent(app(), WeatherMaps.class));
        // Each row pairs a tile id with the page name that must end the loaded URL. For example,
        // the wind tile must load ".../example/windspeed.html". The names are compared as written.
        Object[][] tiles = {{R.id.lo_clouds, "clouds"}, {R.id.lo_precipitation, "precipitation"}, {R.id.lo_sea_level, "presure"},
                {R.id.lo_wind_speed, "windspeed"}, {R.id.lo_temperature, "temperature"}, {R.id.lo_snow, "snow"}};
        for (Object[] tile : tiles) {
            maps.findViewById((Integer) tile[0]).performClick();
            // Each click starts a new screen. The maps activity stays in place, so the next tile
            // is still found on it on the next pass.
            Activity map = openNext();
            assertEquals(ShowWeatherMap.class, map.getClass());
            WebView page = map.findViewById(R.id.webview);
            assertEquals("https://weathermaps.example/leaflet/leaflet_openweathermap/example/" + tile[1] + ".html",
                    shadowOf(page).getLastLoadedUrl());
        }
    }
}
