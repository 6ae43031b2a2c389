/*
 * Supplies the same three pages, today, hourly and weekly, to a ViewPager2 through
 * FragmentStateAdapter, which creates and saves the fragments through the given activity. No
 * titles are served here; the array only sets the page count.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.HourlyFragment;
import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.TodayFragment;
import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.WeeklyFragment;

public class ViewPagerTwoAdapter extends FragmentStateAdapter {

    private static final String[] TAB_TITLES = new String[]{"TODAY", "HOURLY", "WEEKLY"};

    public ViewPagerTwoAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 asks only for positions below getItemCount, so cases 0–2 cover every request;
        // each call builds a new fragment.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new TodayFragment();
                break;

            case 1:
                fragment = new HourlyFragment();
                break;

            case 2:
                fragment = new WeeklyFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return TAB_TITLES.length;
    }
}
