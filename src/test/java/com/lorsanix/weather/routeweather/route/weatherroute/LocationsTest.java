/*
 * Exercises the saved-locations screen: adding a city by search, rejecting an unknown one, handing
 * a picked city back to the route planner, and listing, filtering, opening and deleting rows
 * stored through DataBaseHelper. Small helpers type into the search box, wait for a row count,
 * find a laid-out row by city name, and confirm deletion in the dialog. Expected temperatures come
 * from the API's answer to the same query. What stays saved is read back from the location table,
 * and DataBaseHelper lists it in insertion order.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.AddingLocation;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.NavigationPlan;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.AllFields;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Finding, saving, listing, filtering, deleting and opening saved locations. */
public class LocationsTest extends AppTest {

    /**
     * Typing alone does nothing; the add click sends the search.
     */
    private static void add(Activity locations, String city) {
        ((EditText) locations.findViewById(R.id.et_search)).setText(city);
        locations.findViewById(R.id.iv_add).performClick();
    }

    /**
     * Waits until both the adapter count and the laid-out children equal count, so the rows are
     * bound before they are read. With count 0 it waits for an empty list.
     */
    private static RecyclerView rows(Activity locations, int count) {
        final RecyclerView list = locations.findViewById(R.id.rv_list);
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /**
     * Only laid-out children are searched. It fails if no row shows that city name.
     */
    private static View row(RecyclerView list, String city) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.text_city_name_a).equals(city)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + city);
    }

    /**
     * The confirm dialog must be the latest one shown, since its yes button is clicked directly.
     */
    private static void delete(Activity locations) {
        locations.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    /**
     * Used where the expected outcome is that nothing changes, so there is no condition to wait
     * on.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void addingSavesACityOnce() throws Exception {
        Activity locations = open(new Intent(app(), AddingLocation.class));
        add(locations, "Paris");
        RecyclerView list = rows(locations, 1);
        assertEquals(degrees(api("/data/2.5/weather?q=Paris").getJSONObject("main").getDouble("temp")) + "°c",
                text(list.getChildAt(0), R.id.tv_temperature_a));

        // The same city in lower case. After a second of running the looper the table still holds
        // a single "Paris", so the duplicate was not saved.
        add(locations, "paris");
        idleFor(1000);
        assertEquals(Arrays.asList("Paris"), new DataBaseHelper(app()).getAllName(AllFields.TABLE_OF_LOCATION_WEATHER));
        rows(locations, 1);
    }

    @Test
    public void unknownCityGivesTheErrorAndSavesNothing() {
        Activity locations = open(new Intent(app(), AddingLocation.class));
        add(locations, "Nowhere");
        // An unknown city gives the server-error toast, and the table stays empty.
        idleUntil(() -> app().getString(R.string.error_server).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new DataBaseHelper(app()).getAllName(AllFields.TABLE_OF_LOCATION_WEATHER).isEmpty());
    }

    @Test
    public void pickingForARouteHandsTheCityBack() {
        NavigationPlan plan = open(new Intent(app(), NavigationPlan.class));
        plan.findViewById(R.id.et_enter_starting_location).performClick();
        // Clicking the start field starts the location picker for a result. Its intent is reused
        // to build the picker.
        Intent pick = shadowOf(plan).getNextStartedActivityForResult().intent;
        ActivityController<AddingLocation> controller = Robolectric.buildActivity(AddingLocation.class, pick);
        // The calling activity is set before setup, so the picker starts knowing it was opened for
        // a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app(), NavigationPlan.class));
        AddingLocation locations = controller.setup().get();
        add(locations, "Paris");
        // In pick mode, adding a city finishes the picker.
        idleUntil(locations::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(locations).getResultCode());
        Intent result = shadowOf(locations).getResultIntent();
        // The result carries the city's latitude as a double extra.
        assertEquals(48.8566, result.getDoubleExtra("lat", 0), 1e-9);
        shadowOf(plan).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("Paris", text(plan, R.id.et_enter_starting_location));
        // Picking for a route hands the city back without saving it.
        assertTrue(new DataBaseHelper(app()).getAllName(AllFields.TABLE_OF_LOCATION_WEATHER).isEmpty());
    }

    @Test
    public void savedRowsAreRefreshedFilteredDeletedAndOpened() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app());
        // The rows are seeded with a "99°c" temperature that the screen is expected to replace
        // when it refreshes each row by its coordinates.
        db.insertData("99°c", "01d", "London", "GB", "51.5074", "-0.1278");
        db.insertData("99°c", "01d", "Pisa", "IT", "43.7228", "10.4017");
        db.insertData("99°c", "01d", "Paris", "FR", "48.8566", "2.3522");
        Activity locations = open(new Intent(app(), AddingLocation.class));
        String paris = degrees(api("/data/2.5/weather?lat=48.8566&lon=2.3522").getJSONObject("main").getDouble("temp")) + "°c";
        RecyclerView list = rows(locations, 3);
        // Paris, inserted last, is expected in the first row once its refreshed temperature shows.
        idleUntil(() -> text(list.getChildAt(0), R.id.tv_temperature_a).equals(paris));
        assertEquals("Paris", text(list.getChildAt(0), R.id.text_city_name_a));

        ((EditText) locations.findViewById(R.id.et_search)).setText("Lon");
        // Filtering on "Lon" leaves only London.
        assertEquals("London", text(rows(locations, 1).getChildAt(0), R.id.text_city_name_a));
        ((EditText) locations.findViewById(R.id.et_search)).setText("");
        // Clearing the filter brings back all three rows. Clicking the first row opens
        // CurrentWeather with the row's name and coordinates as extras.
        rows(locations, 3).getChildAt(0).performClick();
        Intent opened = nextStarted();
        assertEquals(CurrentWeather.class.getName(), opened.getComponent().getClassName());
        assertEquals("Paris", opened.getStringExtra("NAME"));
        assertEquals("48.8566", opened.getStringExtra("LAT"));
        assertEquals("2.3522", opened.getStringExtra("LNG"));

        locations.findViewById(R.id.iv_editing).performClick();
        // In edit mode a click picks the row instead of opening it. The second row is Pisa, as the
        // remaining names show.
        rows(locations, 3).getChildAt(1).performClick();
        delete(locations);
        rows(locations, 2);
        assertEquals(Arrays.asList("London", "Paris"), db.getAllName(AllFields.TABLE_OF_LOCATION_WEATHER));

        locations.findViewById(R.id.iv_editing).performClick();
        // The select-all box picks every row, so deleting empties both the list and the table.
        locations.findViewById(R.id.iv_checked).performClick();
        delete(locations);
        rows(locations, 0);
        Cursor left = db.showDataForMain(AllFields.TABLE_OF_LOCATION_WEATHER);
        assertEquals(0, left.getCount());
    }

    @Test
    public void deletingTakesExactlyThePickedRows() {
        DataBaseHelper db = new DataBaseHelper(app());
        db.insertData("99°c", "01d", "London", "GB", "51.5074", "-0.1278");
        db.insertData("99°c", "01d", "Pisa", "IT", "43.7228", "10.4017");
        db.insertData("99°c", "01d", "Paris", "FR", "48.8566", "2.3522");
        Activity locations = open(new Intent(app(), AddingLocation.class));
        CheckBox all = locations.findViewById(R.id.iv_checked);
        // Waits until every row shows its refreshed temperature, so late refreshes do not rebind
        // rows during the edits below.
        idleUntil(() -> !texts(rows(locations, 3)).contains("99°c"));

        // A pick dropped by cancel is not deleted later.
        locations.findViewById(R.id.iv_editing).performClick();
        row(rows(locations, 3), "Pisa").performClick();
        // Cancel leaves edit mode. The Pisa pick must be dropped then.
        locations.findViewById(R.id.iv_cancel).performClick();
        locations.findViewById(R.id.iv_editing).performClick();
        RecyclerView list = rows(locations, 3);
        row(list, "Paris").performClick();
        // The pick keeps its highlight when the list binds its rows again, as on scrolling.
        list.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged rebinds every row. The Paris row must still show the selected
        // background afterwards.
        idleUntil(() -> !list.hasPendingAdapterUpdates());
        assertEquals(locations.getDrawable(R.drawable.adapter_selected_data).getConstantState(),
                row(list, "Paris").findViewById(R.id.lo_main_db).getBackground().getConstantState());
        delete(locations);
        rows(locations, 2);
        // Only Paris is deleted. The cancelled Pisa pick was not carried over.
        assertEquals(Arrays.asList("London", "Pisa"), db.getAllName(AllFields.TABLE_OF_LOCATION_WEATHER));

        // A row picked, then taken in by select-all and un-picked, stays.
        locations.findViewById(R.id.iv_editing).performClick();
        row(rows(locations, 2), "Pisa").performClick();
        all.performClick();
        // Clicking Pisa a second time un-picks it after select-all took it in, so only London is
        // deleted.
        row(rows(locations, 2), "Pisa").performClick();
        delete(locations);
        rows(locations, 1);
        assertEquals(Arrays.asList("Pisa"), db.getAllName(AllFields.TABLE_OF_LOCATION_WEATHER));

        // After select-all and delete nothing stays picked for the rows added next.
        locations.findViewById(R.id.iv_editing).performClick();
        all.performClick();
        delete(locations);
        rows(locations, 0);
        // After the delete, the select-all box is unchecked again.
        assertFalse(all.isChecked());
        add(locations, "Paris");
        rows(locations, 1);
        // There is no wait after this add. rows(locations, 2) below waits for both rows.
        add(locations, "Pisa");
        locations.findViewById(R.id.iv_editing).performClick();
        row(rows(locations, 2), "Paris").performClick();
        delete(locations);
        rows(locations, 1);
        // Only the freshly picked Paris went, so no pick from the earlier select-all carried over
        // to the new rows.
        assertEquals(Arrays.asList("Pisa"), db.getAllName(AllFields.TABLE_OF_LOCATION_WEATHER));
    }
}
