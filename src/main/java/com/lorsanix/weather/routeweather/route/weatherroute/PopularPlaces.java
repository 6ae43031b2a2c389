/*
 * Shows the current weather for a fixed set of cities as a list that keeps the cities' order.
 * onCreate makes one empty list and an adapter over it, then passes both to showCities. showCities
 * wires the back button and the recycler view, then sends one current-weather GET per city through
 * SingletonVolley. Each answer is parsed by parseCurrentWeather and handed to putInOrder, which
 * files it in a slot array indexed like the city array and rebuilds the shared list from that
 * array. The helpers are static and take the activity, list and adapter as arguments, so they keep
 * no state of their own.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.PopularAdapter;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.CurrentWeatherClass;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The current weather of the cities PopularAdapter has pictures for.
 */
public class PopularPlaces extends AppCompatActivity {

    /**
     * Base of the current-weather query: getCurrentWeather appends the encoded city name, then
     * KEY.
     */
    private static final String URL = "https://api.openweathermap.org/data/2.5/weather?q=";
    private static final String KEY = "&appid=YOUR_API_KEY_1";
    /**
     * The display order of the rows, and the array length sets the number of slots in showCities.
     */
    private static final String[] CITIES = {"Dubai", "Giza", "New York", "Agra", "Paris", "Pisa"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Popular places");
        // The adapter and showCities get the same list object, so when putInOrder clears and
        // refills it, the adapter sees the change.
        ArrayList<CurrentWeatherClass> list = new ArrayList<>();
        showCities(this, CITIES, list, new PopularAdapter(this, this, list));
    }

    /**
     * Shows the list with a back button and fills it with the current weather of each city, in
     * the order of cities whatever order the answers arrive in.
     */
    public static void showCities(final Activity activity, String[] cities, final ArrayList<CurrentWeatherClass> list,
                                  final RecyclerView.Adapter<?> adapter) {
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
                // Called after onBackPressed, so the closing screen slides out with these
                // animations instead of the default ones.
                activity.overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });
        RecyclerView recyclerView = activity.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // One slot per city, shared by every listener. A slot stays null until that city's answer
        // parses.
        final CurrentWeatherClass[] rows = new CurrentWeatherClass[cities.length];
        for (int i = 0; i < cities.length; i++) {
            // The final copy of i is what each anonymous listener captures, so each answer lands
            // in its own city's slot.
            final int index = i;
            getCurrentWeather(activity, cities[i], new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // If Giza (slot 1) answers before Dubai (slot 0), the list is [Giza] and
                        // then [Dubai, Giza].
                        putInOrder(rows, index, parseCurrentWeather(response), list, adapter);
                    } catch (JSONException e) {
                        // A failed parse leaves the slot null, so that city never shows while the
                        // other cities still do.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Puts the answered row in its slot and shows the answered rows in slot order.
     */
    public static void putInOrder(CurrentWeatherClass[] rows, int index, CurrentWeatherClass row,
                                  ArrayList<CurrentWeatherClass> list, RecyclerView.Adapter<?> adapter) {
        rows[index] = row;
        // Rebuilding from scratch on every answer keeps the list equal to the non-null slots in
        // slot order, with no duplicates.
        list.clear();
        for (CurrentWeatherClass each : rows) {
            if (each != null) {
                list.add(each);
            }
        }
        // The whole data set is reported as changed because rows can be inserted ahead of ones
        // already shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * The current-weather call for a city name.
     */
    public static void getCurrentWeather(Activity activity, String city, Response.Listener<String> listener) {
        // Uri.encode turns "New York" into "New%20York" so the space is legal in the query.
        // Failures are reported by SingletonVolley's error toast, and the listener is not called.
        SingletonVolley.getInstance(activity).get(URL + Uri.encode(city) + KEY, listener);
    }

    /**
     * Reads a current-weather answer; temperatures from Kelvin to °C as TodayFragment converts them.
     */
    public static CurrentWeatherClass parseCurrentWeather(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        JSONObject main = obj.getJSONObject("main");
        // Only the first entry of the weather array is read.
        JSONObject weather = obj.getJSONArray("weather").getJSONObject(0);
        JSONObject coord = obj.getJSONObject("coord");
        CurrentWeatherClass row = new CurrentWeatherClass();
        row.setCityName(obj.getString("name"));
        row.setCountryName(obj.getJSONObject("sys").getString("country"));
        // Kelvin to Celsius, for example 300.15 K gives about 27 °C. Any missing key throws a
        // JSONException, which showCities catches.
        row.setTemperature(main.getDouble("temp") - 273.15);
        row.setFeelLike(main.getDouble("feels_like") - 273.15);
        row.setTempDescription(weather.getString("main"));
        row.setTempIcon(weather.getString("icon"));
        // getString gives the text form of the numeric coordinates.
        row.setLatApi(coord.getString("lat"));
        row.setLngApi(coord.getString("lon"));
        return row;
    }
}
