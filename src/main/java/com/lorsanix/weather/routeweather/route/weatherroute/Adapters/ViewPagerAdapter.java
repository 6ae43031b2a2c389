/*
 * Supplies three tab pages, the today, hourly and weekly fragments, and their titles to a
 * ViewPager through the FragmentManager-based FragmentPagerAdapter. The position indexes
 * TAB_TITLES, so the title array sets the page count, and the switch in getItem must keep the same
 * order as the titles.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.HourlyFragment;
import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.TodayFragment;
import com.lorsanix.weather.routeweather.route.weatherroute.Fragments.WeeklyFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private static final String[] TAB_TITLES = new String[]{"TODAY", "HOURLY", "WEEKLY"};


    public ViewPagerAdapter(Context context,FragmentManager fm) {
        super(fm);

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0–2 each build a fresh fragment on every call; any other position returns
        // null.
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

    /**
     * A position outside 0–2 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return TAB_TITLES[position];
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pager
        // recreates the visible fragments instead of keeping the old ones.
        return POSITION_NONE;
    }

}
