/*
 * Chooses between a first-run start button and a timed hand-off to the home screen, keyed on a
 * SharedWeather flag that the button sets. Both paths end in goOn, which starts CurrentWeather
 * directly or through the splash interstitial and then finishes this screen.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForSplashDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.SplashShowFunctionInterstitial;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

/**
 * The launcher. The first launch waits for the start button; later launches go on to the home
 * screen by themselves, through the splash interstitial unless ads are removed.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds a returning user waits before goOn runs.
     */
    private static final int SPLASH_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The ad is requested at once so it has the splash time to load.
        if (!SharedWeather.getInstance(this).isGetSaveAds()) {
            InterstitialAdForSplashDeclareFunction.getInstance(this).loadInterAdForSplash(this,
                    getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN), getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN));
        }

        if (SharedWeather.getInstance(this).isGetStartFirst()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goOn();
                }
            }, SPLASH_DELAY);
        } else {
            Button btnStart = findViewById(R.id.btn_start);
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before leaving, so each later launch takes the timed path.
                    SharedWeather.getInstance(SplashActivity.this).setGetStartFirst("started");
                    goOn();
                }
            });
        }
    }

    private void goOn() {
        // The delayed runnable can fire after this screen was closed; this check stops it from
        // opening the home screen then.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(SplashActivity.this, CurrentWeather.class);
        if (SharedWeather.getInstance(this).isGetSaveAds()) {
            startActivity(intent);
        } else {
            SplashShowFunctionInterstitial.showInterAdForSplash(this, intent, this);
        }
        // Finishing drops the splash from the back stack, so back from home does not return here.
        finish();
    }
}
