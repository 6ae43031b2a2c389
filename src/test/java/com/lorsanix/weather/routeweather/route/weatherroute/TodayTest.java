package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.paperdb.Paper;

/** The Today tab for the city the home screen is started with. */
public class TodayTest extends AppTest {

    static Activity openHome(String name, String lat, String lng) {
        Intent intent = new Intent(app(), CurrentWeather.class);
        intent.putExtra("NAME", name);
        intent.putExtra("LAT", lat);
        intent.putExtra("LNG", lng);
        intent.putExtra("current", "fromOther");
        return open(intent);
    }

    @Test
    public void showsTheStoredCitysWeather() throws Exception {
        final Activity home = openHome("Paris", "48.8566", "2.3522");
        assertEquals("48.8566", Paper.book().read("lant_for_air"));
        assertEquals("2.3522", Paper.book().read("long_for_air"));
        assertEquals("Paris", Paper.book().read("current_city_name_for_air"));
        assertEquals("Paris", text(home, R.id.tv_current_city));
        idleUntil(() -> text(home, R.id.tv_temp_precipitation).length() > 0);

        JSONObject paris = api("/data/2.5/weather?q=Paris");
        JSONObject main = paris.getJSONObject("main");
        assertEquals(degrees(main.getDouble("temp")) + " °c", text(home, R.id.tv_temperature));
        assertEquals(paris.getJSONArray("weather").getJSONObject(0).getString("main"), text(home, R.id.tv_most_sunny));
        assertEquals(main.getInt("humidity") + " %", text(home, R.id.tv_temp_humidity));
        assertEquals(main.getInt("pressure") + " mb", text(home, R.id.tv_temp_pressure));
        assertEquals(new SimpleDateFormat("hh:mm aa").format(new Date(paris.getJSONObject("sys").getLong("sunrise") * 1000)),
                text(home, R.id.tv_bottom_date_am));
        double pop = api("/data/2.5/onecall?lat=48.8566&lon=2.3522").getJSONArray("daily").getJSONObject(0).getDouble("pop");
        assertEquals((int) (pop * 100) + " %", text(home, R.id.tv_temp_precipitation));
    }

    @Test
    public void unknownCityLeavesTheTabUnfilled() throws Exception {
        Activity home = openHome("Nowhere", "", "");
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("", text(home, R.id.tv_temperature));
        assertEquals("", text(home, R.id.tv_temp_precipitation));
    }
}
