/*
 * Drives the air-quality screen from the home screen to its pollutant details, and compares what
 * it shows with what the API answers for the same request. openLoading checks a fixed order of
 * events: the loading dialog is up right after create, and it is dismissed once the awaited text
 * view has text. A city the API does not know leaves the screen's texts empty.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.AirQuality;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.MoreAir;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.paperdb.Paper;

/** Air quality for the stored city and its pollutants. */
public class AirTest extends AppTest {

    /** Opens the screen just started; its loading dialog shows until the answer fills the view. */
    private static <T extends Activity> T openLoading(Class<T> type, int answer) {
        // This takes the started intent off the queue, so it must come before anything else starts
        // an activity.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Only create runs here, so the dialog can be checked before start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final T activity = controller.start().postCreate(null).resume().visible().get();
        idleUntil(() -> text(activity, answer).length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void showsTheStoredCitysIndexAndPollutants() throws Exception {
        Activity home = TodayTest.openHome("Kuwait City", "29.3759", "47.9774");
        home.findViewById(R.id.btn_air_quality).performClick();
        Activity air = openLoading(AirQuality.class, R.id.tv_aqi);

        // The expected AQI comes from the same API path the screen queries, with the city's space
        // encoded as %20.
        int aqi = api("/feed/Kuwait%20City/?token=x").getJSONObject("data").getInt("aqi");
        assertEquals("AQI\n" + aqi, text(air, R.id.tv_aqi));
        // Each band holds an upper bound, the padded label and the background colour.
        String[][] bands = {{"50", "   Good   ", "#00a651"}, {"100", "   Moderate   ", "#fff851"},
                {"150", "   Unhealthy for Sensitive people   ", "#ffb450"}, {"200", "   Unhealthy   ", "#fc6777"},
                {"300", "   Very Unhealthy   ", "#b56dbf"}, {"500", "   Hazardous   ", "#925474"}};
        for (String[] band : bands) {
            // The first band whose bound is at least the AQI applies. For AQI 120: not ≤ 50, not ≤
            // 100, but ≤ 150, so "Unhealthy for Sensitive people" on #ffb450. An AQI above 500
            // checks nothing.
            if (aqi <= Integer.parseInt(band[0])) {
                assertEquals(band[1], text(air, R.id.tv_status));
                assertEquals(Color.parseColor(band[2]), ((ColorDrawable) air.findViewById(R.id.lo_status).getBackground()).getColor());
                break;
            }
        }

        air.findViewById(R.id.iv_more_details).performClick();
        Activity more = openLoading(MoreAir.class, R.id.data_pm25);
        // Pollutants come from the first list entry for the stored coordinates.
        JSONObject components = api("/data/2.5/air_pollution?lat=29.3759&lon=47.9774").getJSONArray("list")
                .getJSONObject(0).getJSONObject("components");
        // Concatenating the double gives text such as "12.5µg/m³".
        assertEquals(components.getDouble("pm2_5") + "µg/m³", text(more, R.id.data_pm25));
        assertEquals(components.getDouble("no2") + "µg/m³", text(more, R.id.data_no2));
        assertEquals(components.getDouble("co") + "µg/m³", text(more, R.id.data_co));
        assertEquals(components.getDouble("o3") + "µg/m³", text(more, R.id.data_o3));
    }

    @Test
    public void unknownCityLeavesTheDefaults() {
        Paper.init(app());
        // The city is written to the Paper book before the screen opens, so the screen reads it on
        // create.
        Paper.book().write("current_city_name_for_air", "Nowhere");
        Activity air = open(new Intent(app(), AirQuality.class));
        // There is no change to wait for, so the looper runs for a fixed 1.5 s before the texts
        // are checked.
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("", text(air, R.id.tv_aqi));
        assertEquals("", text(air, R.id.tv_status));
    }
}
