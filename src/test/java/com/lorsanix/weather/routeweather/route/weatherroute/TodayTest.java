/*
 * Checks the Today tab of the home screen started with a city name and coordinates. One test
 * checks that the city and coordinates are stored in Paper. It then compares each shown value with
 * the weather and onecall API answers for Kuwait City, and checks that every finished Volley
 * request stops retrying on repeated timeouts. The other starts an unknown city with empty
 * coordinates and checks that the tab stays empty.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.paperdb.Paper;

/** The Today tab for the city the home screen is started with. */
public class TodayTest extends AppTest {

    /**
     * The name and coordinates are passed as strings, and "current" is set to "fromOther". The
     * home screen is then given the city rather than taking its own.
     */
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
        // The queue is reached through the private requestQueue field, so a listener can collect
        // every request that finishes during the test.
        Field queue = SingletonVolley.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        List<Request<?>> finished = new ArrayList<>();
        ((RequestQueue) queue.get(SingletonVolley.getInstance(app()))).addRequestFinishedListener(finished::add);
        final Activity home = openHome("Kuwait City", "29.3759", "47.9774");
        assertEquals("29.3759", Paper.book().read("lant_for_air"));
        assertEquals("47.9774", Paper.book().read("long_for_air"));
        assertEquals("Kuwait City", Paper.book().read("current_city_name_for_air"));
        assertEquals("Kuwait City", text(home, R.id.tv_current_city));
        // The precipitation text comes from the onecall answer, so the other fields are read only
        // after it is filled.
        idleUntil(() -> text(home, R.id.tv_temp_precipitation).length() > 0);

        JSONObject city = api("/data/2.5/weather?q=Kuwait%20City");
        JSONObject main = city.getJSONObject("main");
        assertEquals(degrees(main.getDouble("temp")) + " °c", text(home, R.id.tv_temperature));
        assertEquals(city.getJSONArray("weather").getJSONObject(0).getString("main"), text(home, R.id.tv_most_sunny));
        // Humidity and pressure are read as integers, so a reply of 64 must be shown as "64 %".
        assertEquals(main.getInt("humidity") + " %", text(home, R.id.tv_temp_humidity));
        assertEquals(main.getInt("pressure") + " mb", text(home, R.id.tv_temp_pressure));
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
        // The API gives sunrise and sunset in seconds, so they are multiplied by 1000 for Date,
        // and formatted in 12-hour style such as "06:12 AM".
        assertEquals(time.format(new Date(city.getJSONObject("sys").getLong("sunrise") * 1000)), text(home, R.id.tv_bottom_date_am));
        assertEquals(time.format(new Date(city.getJSONObject("sys").getLong("sunset") * 1000)), text(home, R.id.tv_bottom_date_pm));
        JSONObject today = api("/data/2.5/onecall?lat=29.3759&lon=47.9774").getJSONArray("daily").getJSONObject(0);
        // pop is a fraction of one. For 0.37 the tab must show "37 %", rounded to the nearest
        // whole number.
        assertEquals(Math.round(today.getDouble("pop") * 100) + " %", text(home, R.id.tv_temp_precipitation));
        assertEquals(today.getString("uvi"), text(home, R.id.tv_temp_uv_index));

        // A request that keeps timing out is given up instead of being tried again without end.
        assertTrue(finished.size() >= 2);
        for (Request<?> request : finished) {
            // Ten timeouts in a row must exhaust each request's retry policy. The policy signals
            // this by throwing a VolleyError, so any policy that allows ten retries or more fails
            // here.
            assertThrows(VolleyError.class, () -> {
                for (int i = 0; i < 10; i++) {
                    request.getRetryPolicy().retry(new TimeoutError());
                }
            });
        }
    }

    @Test
    public void unknownCityLeavesTheTabUnfilled() throws Exception {
        // An unknown name with empty coordinates leaves the API calls of this screen without a
        // usable answer.
        Activity home = openHome("Nowhere", "", "");
        long end = System.currentTimeMillis() + 1500;
        // The wait runs on wall-clock time for 1.5 seconds, giving any late reply time to arrive
        // before the fields are checked as empty.
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("", text(home, R.id.tv_temperature));
        assertEquals("", text(home, R.id.tv_temp_precipitation));
    }
}
