/*
 * Checks the weather-news lists. One test follows the popular-places tile to PopularPlaces. It
 * checks that six fixed cities appear in order with the temperature the weather API gives for
 * each. The other opens each world-climate category and compares its title and rows with the
 * string array of the same category. Both wait on the rows helper before reading rows by position.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.ShowWorldClimatesData;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WeatherNews;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.WorldClimates;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Weather news: the popular places and the world-climate lists. */
@Config(qualifiers = "w411dp-h891dp")
public class PlacesTest extends AppTest {

    /**
     * Waits until the adapter holds count items and that many rows are laid out. getChildAt
     * reaches only laid-out rows, so a check on the adapter alone could let row i be missing.
     */
    private static RecyclerView rows(Activity activity, int count) {
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    @Test
    public void popularPlacesShowSixCitiesInOrder() throws Exception {
        Activity news = open(new Intent(app(), WeatherNews.class));
        news.findViewById(R.id.lo_popular_countries).performClick();
        Activity popular = openNext();
        assertEquals(PopularPlaces.class, popular.getClass());
        RecyclerView list = rows(popular, 6);
        String[] cities = {"Dubai", "Giza", "New York", "Agra", "Paris", "Pisa"};
        for (int i = 0; i < cities.length; i++) {
            assertEquals(cities[i], text(list.getChildAt(i), R.id.tv_city1));
            // Spaces are encoded for the query, so "New York" is requested as "New%20York". The
            // temperature read from the API response is turned by degrees into the text shown in
            // the row.
            double kelvin = api("/data/2.5/weather?q=" + cities[i].replace(" ", "%20")).getJSONObject("main").getDouble("temp");
            assertEquals(degrees(kelvin) + " °c", text(list.getChildAt(i), R.id.tv_temperature1));
        }
    }

    @Test
    public void eachWorldClimateListsItsCities() {
        Activity climates = open(new Intent(app(), WorldClimates.class));
        // Each row holds the tile id, the title the opened screen must show, and the array
        // resource whose entries must appear as rows in the same order.
        Object[][] categories = {{R.id.lo_hottest_places, "Hottest Places", R.array.hottest_places},
                {R.id.lo_coldest_places, "Coldest Places", R.array.coldest_places},
                {R.id.lo_vacation_places, "Vacation Places", R.array.vacation_places},
                {R.id.lo_high_rainfall_places, "High Rainfall Places", R.array.high_rainfall_places}};
        for (Object[] category : categories) {
            climates.findViewById((Integer) category[0]).performClick();
            Activity shown = openNext();
            assertEquals(ShowWorldClimatesData.class, shown.getClass());
            assertEquals(category[1], text(shown, R.id.tv_title));
            String[] cities = app().getResources().getStringArray((Integer) category[2]);
            // The row count comes from the resource itself, so the check follows the array if it
            // gains or loses cities.
            RecyclerView list = rows(shown, cities.length);
            for (int i = 0; i < cities.length; i++) {
                assertEquals(cities[i], text(list.getChildAt(i), R.id.tv_city1));
            }
        }
    }
}
