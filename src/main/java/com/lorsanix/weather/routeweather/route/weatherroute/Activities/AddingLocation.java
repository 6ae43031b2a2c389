/*
 * Keeps a list of saved places with their latest weather and adds new ones by typed city name.
 * onCreate loads the rows of the location table into a list that the SpecificLocation adapter
 * shares, then requests fresh weather for each row; each answer rewrites that row in memory and in
 * the database. The search box reloads the same list from a filtered query, and the add button
 * either returns the found city to the caller or inserts it and reloads. Each change to the list
 * is followed by notifyDataSetChanged, since the adapter reads the list in place.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.SpecificLocation;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.AllFields;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.CurrentWeatherClass;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.DBClass;
import com.lorsanix.weather.routeweather.route.weatherroute.PopularPlaces;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SingletonVolley;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved locations. The add button looks the typed city up: started for a result (by
 * NavigationPlan) it hands the city back, otherwise it saves it.
 */
public class AddingLocation extends AppCompatActivity {

    private static final String URL = "https://api.openweathermap.org/data/2.5/weather?";
    private static final String KEY = "&appid=YOUR_API_KEY_1";
    private DataBaseHelper dataBaseHelper;
    /**
     * Final and shared with the adapter by reference, so showRows clears and refills it instead of
     * assigning a new list; a new list would leave the adapter showing the old rows.
     */
    private final List<DBClass> list = new ArrayList<>();
    private SpecificLocation adapter;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_location);

        dataBaseHelper = new DataBaseHelper(this);
        etSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are read before the adapter is built, so its first layout already has them.
        showRows(dataBaseHelper.showDataForMain(AllFields.TABLE_OF_LOCATION_WEATHER));
        adapter = new SpecificLocation(this, this, list);
        recyclerView.setAdapter(adapter);
        // Refresh requests go out only after the adapter is assigned, because each answer calls
        // adapter.notifyDataSetChanged.
        for (DBClass row : list) {
            updateRow(row);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCity(etSearch.getText().toString().trim());
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the whole list again, in its usual order.
                showRows(s.length() == 0 ? dataBaseHelper.showDataForMain(AllFields.TABLE_OF_LOCATION_WEATHER)
                        : dataBaseHelper.showDataForUpdating(AllFields.TABLE_OF_LOCATION_WEATHER,
                        AllFields.CITY_NAME, AllFields.COUNTRY_NAME, s.toString()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the rows of the list (which SpecificLocation holds) with those of the cursor.
     */
    private void showRows(Cursor cursor) {
        // The cursor is read to its end and closed here, so each caller passes a fresh cursor and
        // must not reuse it.
        list.clear();
        while (cursor.moveToNext()) {
            DBClass row = new DBClass(cursor.getString(cursor.getColumnIndex(AllFields._ID)),
                    cursor.getString(cursor.getColumnIndex(AllFields.TEMP_ICON)),
                    cursor.getString(cursor.getColumnIndex(AllFields.TEMPERATURE)),
                    cursor.getString(cursor.getColumnIndex(AllFields.CITY_NAME)),
                    cursor.getString(cursor.getColumnIndex(AllFields.COUNTRY_NAME)));
            // Coordinates stay strings, the form updateRow pastes into the request URL.
            row.setDbLat(cursor.getString(cursor.getColumnIndex(AllFields.LAT)));
            row.setDbLng(cursor.getString(cursor.getColumnIndex(AllFields.LNG)));
            list.add(row);
        }
        cursor.close();
    }

    /**
     * Brings a saved row up to date with the current weather at its coordinates.
     */
    private void updateRow(final DBClass row) {
        // The request uses the row's stored coordinates, not its name, so the answer is for the
        // saved spot rather than a new name search.
        SingletonVolley.getInstance(this).get(URL + "lat=" + row.getDbLat() + "&lon=" + row.getDbLng() + KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            CurrentWeatherClass weather = PopularPlaces.parseCurrentWeather(response);
                            // The row is the object held in the list, so changing it changes the
                            // shown row; the database write uses the id parsed as an int and keeps
                            // name and coordinates as they were. If a search has replaced the list
                            // before the answer arrives, the database is still updated but the new
                            // list holds its own row objects.
                            row.setDbTemp(wholeDegrees(weather.getTemperature()));
                            row.setDbIcon(weather.getTempIcon());
                            dataBaseHelper.updateDataAgainstIdWise(Integer.parseInt(row.getDbId()), row.getDbTemp(),
                                    row.getDbIcon(), row.getDbCity(), row.getDbCountry(), row.getDbLat(), row.getDbLng());
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addCity(String city) {
        PopularPlaces.getCurrentWeather(this, city, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    CurrentWeatherClass weather = PopularPlaces.parseCurrentWeather(response);
                    // getCallingActivity is non-null only when this screen was started for a
                    // result, so that path skips the database and returns the city name and its
                    // coordinates, parsed from strings to doubles, with RESULT_OK.
                    if (getCallingActivity() != null) {
                        Intent result = new Intent();
                        result.putExtra("result", weather.getCityName());
                        result.putExtra("lat", Double.parseDouble(weather.getLatApi()));
                        result.putExtra("lng", Double.parseDouble(weather.getLngApi()));
                        setResult(RESULT_OK, result);
                        finish();
                        overridePendingTransition(R.anim.in_left, R.anim.out_right);
                        return;
                    }
                    // The name check keeps one row per city name: adding a saved city again
                    // inserts nothing but still reloads the list.
                    if (!dataBaseHelper.getAllName(AllFields.TABLE_OF_LOCATION_WEATHER).contains(weather.getCityName())) {
                        dataBaseHelper.insertData(wholeDegrees(weather.getTemperature()), weather.getTempIcon(),
                                weather.getCityName(), weather.getCountryName(), weather.getLatApi(), weather.getLngApi());
                    }
                    // Reloading the whole table, rather than appending, also drops any search
                    // filter that was showing.
                    showRows(dataBaseHelper.showDataForMain(AllFields.TABLE_OF_LOCATION_WEATHER));
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The temperature as the rows show it: whole °C, cut at the point.
     */
    private static String wholeDegrees(Double temperature) {
        // Worked examples: 23.7 gives "23°c" and -3.6 gives "-3°c", since the text is cut at the
        // point, not rounded.
        String text = String.valueOf(temperature);
        int index = text.indexOf(".");
        return (index >= 0 ? text.substring(0, index) : text) + "°c";
    }
}
