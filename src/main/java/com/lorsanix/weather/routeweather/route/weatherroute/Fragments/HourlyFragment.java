/*
 * Shows the hourly forecast for the stored coordinates in a list. onCreateView inflates the list
 * and sends one request through getOneCall; the answer's "hourly" array becomes HourlyClass rows,
 * and a new HourlyAdapter is set once the whole array parses. getOneCall is shared with
 * WeeklyFragment, so both tabs request the same stored coordinates.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.HourlyAdapter;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.HourlyClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SingletonVolley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

/**
 * The hourly forecast for the stored coordinates, from the One Call answer's "hourly" list.
 */
public class HourlyFragment extends Fragment {

    static final String URL = "https://api.openweathermap.org/data/2.5/onecall?";
    static final String KEY = "&appid=YOUR_API_KEY_1";
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getOneCall(this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A missing "hourly" key or any missing field below throws JSONException,
                    // which is only logged, leaving the list empty.
                    JSONArray hourly = new JSONObject(response).getJSONArray("hourly");
                    List<HourlyClass> list = new ArrayList<>();
                    for (int i = 0; i < hourly.length(); i++) {
                        JSONObject hour = hourly.getJSONObject(i);
                        JSONObject weather = hour.getJSONArray("weather").getJSONObject(0);
                        // The raw Unix time text fills both of HourlyClass's first two arguments.
                        String time = hour.getString("dt");
                        // The temperature goes from kelvin to Celsius, so 285.65 becomes 12.5,
                        // while the rain chance "pop" is kept as text.
                        list.add(new HourlyClass(time, time, weather.getString("icon"),
                                hour.getDouble("temp") - 273.15, hour.getString("pop"), weather.getString("main")));
                    }
                    recyclerView.setAdapter(new HourlyAdapter(list, getActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Requests the One Call answer for the coordinates stored with the current city.
     */
    static void getOneCall(Fragment fragment, Response.Listener<String> listener) {
        // Paper needs initialising before book(); the coordinates come from the keys
        // CurrentWeather writes, and the empty default puts an empty lat and lon into the URL when
        // none are stored.
        Paper.init(fragment.getActivity());
        String lat = Paper.book().read("lant_for_air", "");
        String lng = Paper.book().read("long_for_air", "");
        SingletonVolley.getInstance(fragment.getActivity()).get(URL + "lat=" + lat + "&lon=" + lng + KEY, listener);
    }
}
