/*
 * Shows a web page in a WebView with JavaScript enabled, loading the URL passed as the launching
 * intent's "data" extra.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsanix.weather.routeweather.route.weatherroute.R;

public class ShowWeatherMap extends AppCompatActivity {

    Handler handler = new Handler();


    int counter = 0;
    String URL = "";
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_weather_map);

        // The extra is read only once, here, and the field keeps it for the activity's lifetime.
        URL = getIntent().getStringExtra("data");
        WebView mWebview = findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl(URL);
    }

}
