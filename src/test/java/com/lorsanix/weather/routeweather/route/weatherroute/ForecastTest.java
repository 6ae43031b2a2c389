/*
 * Checks the home screen's Hourly and Weekly tabs and one day's detail screen against the onecall
 * answer for Paris's coordinates. It also checks that with no stored coordinates the home screen
 * shows the server-error toast. tabList finds the fragment of the requested class among the home
 * screen's fragments and waits until its list is filled and laid out.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.ShowWeeklyData;
import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.HourlyFragment;
import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.WeeklyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The Hourly and Weekly tabs and a day's details. */
public class ForecastTest extends AppTest {

    /**
     * Waits until the adapter holds exactly rows items and at least one row is laid out, so
     * getChildAt(0) is usable. It fails if no fragment of that class is attached.
     */
    private static RecyclerView tabList(AppCompatActivity home, Class<? extends Fragment> tab, int rows) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                final RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
                idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
                return list;
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    @Test
    public void hourlyTabListsTheHours() throws Exception {
        AppCompatActivity home = (AppCompatActivity) TodayTest.openHome("Paris", "48.8566", "2.3522");
        // 48 is the number of hourly rows expected. The first laid-out child is the first hour.
        View first = tabList(home, HourlyFragment.class, 48).getChildAt(0);

        JSONObject hour = api("/data/2.5/onecall?lat=48.8566&lon=2.3522").getJSONArray("hourly").getJSONObject(0);
        // "hh:mm aa" gives 12-hour time with an AM/PM marker. dt is in seconds, hence the
        // multiplication by 1000.
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
        assertEquals(time.format(new Date(hour.getLong("dt") * 1000)), text(first, R.id.txt_hourly_time));
        assertEquals(degrees(hour.getDouble("temp")) + " \u2103", text(first, R.id.txt_hourly_temp));
        // pop is a fraction, so 0.37 becomes "37 %".
        assertEquals(Math.round(hour.getDouble("pop") * 100) + " %", text(first, R.id.txt_hourly_rain));
    }

    @Test
    public void weeklyTabListsTheDaysAndOpensADay() throws Exception {
        AppCompatActivity home = (AppCompatActivity) TodayTest.openHome("Paris", "48.8566", "2.3522");
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Switching the pager to page 2 attaches the weekly fragment, which is expected to have 8
        // rows.
        View today = tabList(home, WeeklyFragment.class, 8).getChildAt(0);
        // The first row's date text starts with "Today" on its own line.
        assertTrue(text(today, R.id.txt_weekly_date).startsWith("Today\n"));

        today.performClick();
        Activity day = openNext();
        assertEquals(ShowWeeklyData.class, day.getClass());
        JSONObject daily = api("/data/2.5/onecall?lat=48.8566&lon=2.3522").getJSONArray("daily").getJSONObject(0);
        // degrees cuts at the decimal point, so 290.65 K gives 17.5 and shows as "17°c".
        assertEquals(degrees(daily.getJSONObject("temp").getDouble("day")) + "°c", text(day, R.id.tv_show_temperature));
        assertEquals(degrees(daily.getJSONObject("temp").getDouble("max")) + "°c", text(day, R.id.tv_show_temp_up));
        assertEquals(daily.getString("humidity"), text(day, R.id.tv_show_temp_humidity));
        assertEquals(Math.round(daily.getDouble("pop") * 100) + " %", text(day, R.id.tv_show_temp_precipitation));
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
        assertEquals(time.format(new Date(daily.getLong("sunrise") * 1000)), text(day, R.id.tv_show_bottom_date_am));
    }

    @Test
    public void noStoredCoordinatesGiveTheServerError() {
        open(new Intent(app(), CurrentWeather.class));
        String error = app().getString(R.string.error_server);
        // The toast is the only sign of failure here. idleUntil fails if it does not appear within
        // 10 s.
        idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }
}
