/*
 * Shows the daily forecast for the stored coordinates, using HourlyFragment.getOneCall for the
 * request. Each entry of the answer's "daily" array becomes a WeeklyClass holding temperatures,
 * conditions and sunrise and sunset text; the list reaches a new WeeklyAdapter only after the
 * whole array parses.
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
import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.WeeklyAdapter;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.WeeklyClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily forecast for the stored coordinates, from the One Call answer's "daily" list; a tap on
 * a day opens its details.
 */
public class WeeklyFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The coordinates are read when the view is created, so a city change shows here once this
        // view is created again.
        HourlyFragment.getOneCall(this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any missing field throws JSONException before the adapter is set, so one bad
                    // day leaves the tab empty.
                    JSONArray daily = new JSONObject(response).getJSONArray("daily");
                    List<WeeklyClass> list = new ArrayList<>();
                    for (int i = 0; i < daily.length(); i++) {
                        JSONObject day = daily.getJSONObject(i);
                        JSONObject temp = day.getJSONObject("temp");
                        JSONObject weather = day.getJSONArray("weather").getJSONObject(0);
                        // All four temperatures (day, feels-like day, max, min) are kelvin minus
                        // 273.15, so a max of 298.15 becomes 25.0; the other values pass through
                        // as their JSON text, and the "dt" time text fills the last two arguments.
                        list.add(new WeeklyClass(temp.getDouble("day") - 273.15, weather.getString("main"),
                                day.getJSONObject("feels_like").getDouble("day") - 273.15, weather.getString("icon"),
                                temp.getDouble("max") - 273.15, temp.getDouble("min") - 273.15,
                                day.getString("humidity"), day.getString("pressure"), day.getString("wind_speed"),
                                day.getString("uvi"), day.getString("visibility"), day.getString("pop"),
                                weather.getString("description"), day.getString("sunrise"), day.getString("sunset"),
                                day.getString("dt"), day.getString("dt")));
                    }
                    // A new adapter is built for each answer, replacing any earlier one.
                    recyclerView.setAdapter(new WeeklyAdapter(getActivity(), getActivity(), list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
