/*
 * Keeps three string flags, each in its own private preferences file: a first-start marker, a
 * saved time and an ads marker. Callers get the shared instance through getInstance, and every
 * accessor reopens its file from the static context on each call rather than caching it.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedWeather {

    public static final String WEATHER_START_FIRST = "prefGetStartFirst";
    public static final String KEY_GET_START_FIRST = "getStartFirst";

    public static final String TIME_SAVE = "timeSave";
    public static final String KEY_TIME_SAVE = "getTimeSave";

    public static final String ROUTE_ADS_SAVE = "adsSave";
    public static final String KEY_ROUTE_ADS_SAVE ="getAdsSave";


    /**
     * Static, so every instance reads through whichever context was set last.
     */
    public static Context mCtx;
    public static SharedWeather mInstance;
    public SharedPreferences sharedPrefs;
    public SharedPreferences.Editor editor;

    /**
     * Also replaces the static context that the shared instance uses.
     */
    public SharedWeather(Context context) {
        mCtx = context;
    }

    /**
     * Only the context from the first call is kept; later arguments are ignored while the instance
     * exists.
     */
    public static synchronized SharedWeather getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedWeather(context);
        }
        return mInstance;
    }

    /**
     * True once any string has been stored, even an empty one; the stored value itself is never
     * compared.
     */
    public boolean isGetStartFirst() {
        sharedPrefs = mCtx.getSharedPreferences(WEATHER_START_FIRST,

                Context.MODE_PRIVATE);

        return sharedPrefs.getString(KEY_GET_START_FIRST,

                null) != null;
    }

    public boolean isGetSaveAds() {
        sharedPrefs = mCtx.getSharedPreferences(ROUTE_ADS_SAVE, Context.MODE_PRIVATE);

        return sharedPrefs.getString(KEY_ROUTE_ADS_SAVE, null) != null;
    }

    public void setGetStartFirst(String startFirst) {
        sharedPrefs = mCtx.getSharedPreferences(WEATHER_START_FIRST,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(KEY_GET_START_FIRST, startFirst);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();

    }

    public void setTimeSave(String saveTime) {
        sharedPrefs = mCtx.getSharedPreferences(TIME_SAVE,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();

        editor.putString(KEY_TIME_SAVE, saveTime);
        editor.apply();
    }

    public void setAdsSave(String saveAds) {
        sharedPrefs = mCtx.getSharedPreferences(ROUTE_ADS_SAVE,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();

        editor.putString(KEY_ROUTE_ADS_SAVE, saveAds);
        editor.apply();
    }

    public String getTimeSave() {
        sharedPrefs = mCtx.getSharedPreferences(TIME_SAVE,
                Context.MODE_PRIVATE);

        // Returns an empty string, not null, when nothing was saved.
        return sharedPrefs.getString(KEY_TIME_SAVE, "");

    }

}
