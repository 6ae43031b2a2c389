package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.AirQuality;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.MoreAir;

import org.json.JSONObject;
import org.junit.Test;

import io.paperdb.Paper;

/** Air quality for the stored city and its pollutants. */
public class AirTest extends AppTest {

    @Test
    public void showsTheStoredCitysIndexAndPollutants() throws Exception {
        Activity home = TodayTest.openHome("Paris", "48.8566", "2.3522");
        home.findViewById(R.id.btn_air_quality).performClick();
        final Activity air = openNext();
        assertEquals(AirQuality.class, air.getClass());
        idleUntil(() -> text(air, R.id.tv_aqi).length() > 0);

        int aqi = api("/feed/Paris/?token=x").getJSONObject("data").getInt("aqi");
        assertEquals("AQI\n" + aqi, text(air, R.id.tv_aqi));
        String[][] bands = {{"50", "   Good   ", "#00a651"}, {"100", "   Moderate   ", "#fff851"},
                {"150", "   Unhealthy for Sensitive people   ", "#ffb450"}, {"200", "   Unhealthy   ", "#fc6777"},
                {"300", "   Very Unhealthy   ", "#b56dbf"}, {"500", "   Hazardous   ", "#925474"}};
        for (String[] band : bands) {
            if (aqi <= Integer.parseInt(band[0])) {
                assertEquals(band[1], text(air, R.id.tv_status));
                assertEquals(Color.parseColor(band[2]), ((ColorDrawable) air.findViewById(R.id.lo_status).getBackground()).getColor());
                break;
            }
        }

        air.findViewById(R.id.iv_more_details).performClick();
        final Activity more = openNext();
        assertEquals(MoreAir.class, more.getClass());
        idleUntil(() -> text(more, R.id.data_pm25).length() > 0);
        JSONObject components = api("/data/2.5/air_pollution?lat=48.8566&lon=2.3522").getJSONArray("list")
                .getJSONObject(0).getJSONObject("components");
        assertEquals(components.getDouble("pm2_5") + "µg/m³", text(more, R.id.data_pm25));
        assertEquals(components.getDouble("no2") + "µg/m³", text(more, R.id.data_no2));
        assertEquals(components.getDouble("co") + "µg/m³", text(more, R.id.data_co));
        assertEquals(components.getDouble("o3") + "µg/m³", text(more, R.id.data_o3));
    }

    @Test
    public void unknownCityLeavesTheDefaults() {
        Paper.init(app());
        Paper.book().write("current_city_name_for_air", "Nowhere");
        Activity air = open(new Intent(app(), AirQuality.class));
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("", text(air, R.id.tv_aqi));
        assertEquals("", text(air, R.id.tv_status));
    }
}
