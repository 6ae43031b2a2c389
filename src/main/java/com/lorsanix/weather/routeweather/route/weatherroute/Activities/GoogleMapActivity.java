/*
 * Shows a route between two named points: the current weather at each end, stops typed by the
 * user, and a dialog that saves the route and its stops to the database. onCreate reads names and
 * coordinates from the intent, starts two weather requests and wires the stop and save buttons.
 * Each weather answer becomes a CurrentWeatherClass row placed through PopularPlaces.putInOrder
 * into the list that ViewDetailsAdapters shows. Stops live only in memory until the route is
 * saved.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.AddStopAdapter;
import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.ViewDetailsAdapters;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.AddStop;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.CurrentWeatherClass;
import com.lorsanix.weather.routeweather.route.weatherroute.PopularPlaces;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SingletonVolley;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The route screen: the weather at its start and end, its stops, and saving it under a name.
 */
public class GoogleMapActivity extends AppCompatActivity {

    private static final String URL = "https://api.openweathermap.org/data/2.5/onecall?";
    private static final String KEY = "&appid=YOUR_API_KEY_1";
    /**
     * Start (s) and destination (d) coordinates; a missing extra leaves 0.0.
     */
    private double sLat, sLng, dLat, dLng;
    private String startLocation, endLocation;
    /**
     * Rows shown by weatherAdapter, filled as the answers arrive.
     */
    private final ArrayList<CurrentWeatherClass> weatherList = new ArrayList<>();
    /**
     * One slot per route end, index 0 for the start and 1 for the end, handed to putInOrder with
     * each answer because the two requests can finish in either order.
     */
    private final CurrentWeatherClass[] weatherRows = new CurrentWeatherClass[2];
    /**
     * Shared with stopAdapter; saving writes these under the new route id.
     */
    private final ArrayList<AddStop> stops = new ArrayList<>();
    private ViewDetailsAdapters weatherAdapter;
    private AddStopAdapter stopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);

        Intent intent = getIntent();
        sLat = intent.getDoubleExtra("S_LAT", 0.0);
        sLng = intent.getDoubleExtra("S_LNG", 0.0);
        dLat = intent.getDoubleExtra("D_LAT", 0.0);
        dLng = intent.getDoubleExtra("D_LNG", 0.0);
        startLocation = intent.getStringExtra("START_LOCATION");
        endLocation = intent.getStringExtra("END_LOCATION");

        TextView tvStart = findViewById(R.id.tv_start_location);
        TextView tvEnd = findViewById(R.id.tv_end_location);
        tvStart.setText(startLocation);
        tvEnd.setText(endLocation);

        RecyclerView rvWeather = findViewById(R.id.rv_weather);
        rvWeather.setLayoutManager(new LinearLayoutManager(this));
        weatherAdapter = new ViewDetailsAdapters(this, this, weatherList);
        rvWeather.setAdapter(weatherAdapter);
        // Both requests use weatherAdapter in their answers, which is why it is assigned above.
        getWeather(0, startLocation, sLat, sLng);
        getWeather(1, endLocation, dLat, dLng);

        RecyclerView rvStops = findViewById(R.id.rv_stops);
        rvStops.setLayoutManager(new LinearLayoutManager(this));
        stopAdapter = new AddStopAdapter(this, this, stops);
        rvStops.setAdapter(stopAdapter);

        final EditText etAddStop = findViewById(R.id.et_add_stop);
        findViewById(R.id.btn_add_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stop = etAddStop.getText().toString().trim();
                // Blank or space-only text adds nothing and leaves the field as it is.
                if (!stop.equals("")) {
                    stops.add(new AddStop(stop));
                    stopAdapter.notifyDataSetChanged();
                    etAddStop.setText("");
                }
            }
        });
        findViewById(R.id.btn_save_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });
    }

    /**
     * The weather at one end of the route from the One Call answer for its coordinates.
     */
    private void getWeather(final int index, final String name, double lat, double lng) {
        // With no units parameter the One Call answer gives temperatures in kelvin.
        SingletonVolley.getInstance(this).get(URL + "lat=" + lat + "&lon=" + lng + KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject current = obj.getJSONObject("current");
                            JSONObject weather = current.getJSONArray("weather").getJSONObject(0);
                            CurrentWeatherClass row = new CurrentWeatherClass();
                            row.setCityName(name);
                            // Kelvin to Celsius: a temp of 300.15 is stored as 27.0.
                            row.setTemperature(current.getDouble("temp") - 273.15);
                            row.setTempDescription(weather.getString("main"));
                            row.setTempIcon(weather.getString("icon"));
                            row.setTempHumidity(current.getString("humidity"));
                            row.setTempVisibility(current.getString("visibility"));
                            row.setTempWind(current.getString("wind_speed"));
                            // The precipitation chance comes from the first daily entry, the
                            // current day, kept as the raw "pop" text.
                            row.setTempPrecipitation(obj.getJSONArray("daily").getJSONObject(0).getString("pop"));
                            PopularPlaces.putInOrder(weatherRows, index, row, weatherList, weatherAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks for the route's name; an empty name is refused, as SaveRouteAdapter's rename refuses it.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_dialog);
        final EditText etName = dialog.findViewById(R.id.et_loc_name);
        dialog.findViewById(R.id.dUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is not trimmed, so only a fully empty field is refused.
                String name = etName.getText().toString();
                if (name.equals("")) {
                    Toast.makeText(GoogleMapActivity.this, "please enter name", Toast.LENGTH_SHORT).show();
                    // Returning keeps the dialog open so a name can still be typed.
                    return;
                }
                DataBaseHelper dataBaseHelper = new DataBaseHelper(GoogleMapActivity.this);
                // One Date feeds both the date and the time text so they describe the same moment;
                // both follow the device locale, the time reading like "07:45 PM".
                Date now = new Date();
                // The returned row id links each stop to this route.
                long routeId = dataBaseHelper.insertRouteDetails(name, startLocation, endLocation, sLat, sLng, dLat, dLng,
                        new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(now),
                        new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now));
                // Stops are written in the order they were added; with none, the route is saved
                // alone.
                for (AddStop stop : stops) {
                    dataBaseHelper.insertAddStop(routeId, stop.getAddStopName());
                }
                Toast.makeText(GoogleMapActivity.this, "Route saved", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
