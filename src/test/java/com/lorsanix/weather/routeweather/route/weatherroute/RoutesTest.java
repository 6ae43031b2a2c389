/*
 * Checks route planning, saving and the saved-routes list end to end. pick feeds results back to
 * NavigationPlan as if a place had been chosen. openRoute starts GoogleMapActivity directly with
 * Paris–Pisa extras. clickMenu drives the popup menus of saved rows. Route rows are written
 * through DataBaseHelper and read back from it in the same test, so the screens and the database
 * are checked against each other.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.GoogleMapActivity;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.NavigationPlan;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SavedRoutes;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.ViewRoute;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.AllFields;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Planning a route, its screen, saving it, and the saved routes. */
public class RoutesTest extends AppTest {

    /**
     * Waits until the adapter has count items and that many rows are laid out, so getChildAt(i) is
     * valid for every i below count. With count 0 it waits for an empty list.
     */
    private static RecyclerView rows(Activity activity, int id, int count) {
        final RecyclerView list = activity.findViewById(id);
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Taps a field of the plan and hands back the place picked on the locations screen. */
    private static void pick(NavigationPlan plan, int field, String city, double lat, double lng) {
        // The click must start the locations screen for a result. The request intent taken next is
        // handed back with RESULT_OK, so the plan gets the result the same way it would from that
        // screen.
        plan.findViewById(field).performClick();
        // The plan reads the place under "result", "lat" and "lng". A missing extra would leave
        // its field unset.
        Intent picked = new Intent().putExtra("result", city).putExtra("lat", lat).putExtra("lng", lng);
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    }

    private static GoogleMapActivity openRoute() {
        Intent intent = new Intent(app(), GoogleMapActivity.class);
        // Start coordinates are Paris and destination coordinates are Pisa, matching the two names
        // below.
        intent.putExtra("S_LAT", 48.8566).putExtra("S_LNG", 2.3522).putExtra("D_LAT", 43.7228).putExtra("D_LNG", 10.4017);
        intent.putExtra("START_LOCATION", "Paris").putExtra("END_LOCATION", "Pisa");
        return open(intent);
    }

    private static void clickMenu(int item) {
        // Acts on the most recent popup only, so the options icon of the target row must be
        // clicked just before this.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener directly with the chosen item, as a tap on that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void planningOpensTheRouteWithWeatherAtBothEnds() throws Exception {
        ActivityController<NavigationPlan> controller = Robolectric.buildActivity(NavigationPlan.class).setup();
        NavigationPlan plan = controller.get();
        pick(plan, R.id.et_enter_starting_location, "Paris", 48.8566, 2.3522);
        pick(plan, R.id.et_enter_ending_location, "Pisa", 43.7228, 10.4017);
        // Both fields are filled, so the last button must start the route screen; its intent is
        // taken next.
        plan.findViewById(R.id.r_last_btn).performClick();

        Intent go = nextStarted();
        // 1e-9 allows only the rounding of a double; the coordinates picked above must arrive
        // unchanged.
        assertEquals(43.7228, go.getDoubleExtra("D_LAT", 0), 1e-9);
        Activity route = open(go);
        assertEquals("Paris", text(route, R.id.tv_start_location));
        assertEquals("Pisa", text(route, R.id.tv_end_location));
        // The route screen must list weather for the start and the end in that order, so it has
        // exactly two rows.
        RecyclerView weather = rows(route, R.id.rv_weather, 2);
        assertEquals("Paris", text(weather.getChildAt(0), R.id.tv_city_name));
        assertEquals("Pisa", text(weather.getChildAt(1), R.id.tv_city_name));
        // The onecall query uses Pisa's coordinates as sent in the intent, so the shown
        // temperature must come from the same API answer.
        double pisa = api("/data/2.5/onecall?lat=43.7228&lon=10.4017").getJSONObject("current").getDouble("temp");
        assertEquals(degrees(pisa) + " °c", text(weather.getChildAt(1), R.id.temp));

        // A swap, and a pick after it, send the route as the fields read.
        controller.pause().resume();
        plan.findViewById(R.id.iv_swap).performClick();
        plan.findViewById(R.id.r_last_btn).performClick();
        Intent swapped = nextStarted();
        assertEquals("Pisa", swapped.getStringExtra("START_LOCATION"));
        // After the swap, the start carries Pisa's coordinates as well as its name, so names and
        // coordinates move together.
        assertEquals(43.7228, swapped.getDoubleExtra("S_LAT", 0), 1e-9);
        assertEquals(10.4017, swapped.getDoubleExtra("S_LNG", 0), 1e-9);
        assertEquals("Paris", swapped.getStringExtra("END_LOCATION"));
        assertEquals(48.8566, swapped.getDoubleExtra("D_LAT", 0), 1e-9);
        controller.pause().resume();
        pick(plan, R.id.et_enter_starting_location, "Lyon", 45.764, 4.8357);
        plan.findViewById(R.id.r_last_btn).performClick();
        Intent repicked = nextStarted();
        // Only the start is picked again. The Lyon start must be sent with the swapped end, Paris,
        // which stays as it was.
        assertEquals(45.764, repicked.getDoubleExtra("S_LAT", 0), 1e-9);
        assertEquals("Paris", repicked.getStringExtra("END_LOCATION"));
        assertEquals(2.3522, repicked.getDoubleExtra("D_LNG", 0), 1e-9);
    }

    @Test
    public void savingStoresTheRouteAndItsStops() {
        GoogleMapActivity route = openRoute();
        // Two stops are added through the text field and the add button, and the first is then
        // removed by its row's remove icon.
        for (String stop : new String[]{"Lyon", "Turin"}) {
            ((EditText) route.findViewById(R.id.et_add_stop)).setText(stop);
            route.findViewById(R.id.btn_add_stop).performClick();
        }
        rows(route, R.id.rv_stops, 2).getChildAt(0).findViewById(R.id.iv_remove_item).performClick();
        // After the removal one row remains, and it must hold Turin, the stop that was not
        // removed.
        assertEquals("Turin", text(rows(route, R.id.rv_stops, 1).getChildAt(0), R.id.tv_add_stop));

        route.findViewById(R.id.btn_save_route).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no name typed, confirming must give a toast and write nothing to the route table.
        dialog.findViewById(R.id.dUpdate).performClick();
        assertEquals("please enter name", ShadowToast.getTextOfLatestToast());
        DataBaseHelper db = new DataBaseHelper(app());
        assertEquals(0, db.showDataForRouteDetails(AllFields.TABLE_OF_ROUTE_DETAILS).getCount());

        ((EditText) dialog.findViewById(R.id.et_loc_name)).setText("Trip");
        dialog.findViewById(R.id.dUpdate).performClick();
        Cursor saved = db.showDataForRouteDetails(AllFields.TABLE_OF_ROUTE_DETAILS);
        saved.moveToFirst();
        assertEquals(1, saved.getCount());
        // The saved row must carry the typed name and the destination coordinates from openRoute,
        // 43.7228 for Pisa.
        assertEquals("Trip", saved.getString(saved.getColumnIndex(AllFields.ENTER_ROUTE_NAME)));
        assertEquals(43.7228, saved.getDouble(saved.getColumnIndex(AllFields.ENTER_DESTINATION_LAT)), 1e-9);
        // Stops are looked up by the saved route's ROUTE_ID. Only the remaining stop, Turin, must
        // be stored.
        Cursor stops = db.getDataAgainstIdWise(saved.getString(saved.getColumnIndex(AllFields.ROUTE_ID)));
        stops.moveToFirst();
        assertEquals(1, stops.getCount());
        assertEquals("Turin", stops.getString(stops.getColumnIndex(AllFields.ADD_STOP_NAME)));
    }

    @Test
    public void savedRoutesAreRenamedViewedAndDeleted() {
        DataBaseHelper db = new DataBaseHelper(app());
        // The row is written straight to the database with a fixed date and time. The list must
        // show those as given, without formatting them again.
        long id = db.insertRouteDetails("Trip", "Paris", "Pisa", 48.8566, 2.3522, 43.7228, 10.4017, "12 Dec 2026", "12:00 PM");
        db.insertAddStop(id, "Turin");
        SavedRoutes saved = open(new Intent(app(), SavedRoutes.class));
        RecyclerView list = rows(saved, R.id.rv_list, 1);
        assertEquals("12 Dec 2026", text(list.getChildAt(0), R.id.tv_date));
        assertEquals("12:00 PM", text(list.getChildAt(0), R.id.tv_time));

        // The options icon opens the popup whose edit item shows the rename dialog.
        list.getChildAt(0).findViewById(R.id.iv_dot_option).performClick();
        clickMenu(R.id.edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_loc_name)).setText("Holiday");
        dialog.findViewById(R.id.dUpdate).performClick();
        // rows is called again because the list may rebuild its rows after the rename, and the old
        // row view would then be stale.
        assertEquals("Holiday", text(rows(saved, R.id.rv_list, 1).getChildAt(0), R.id.tv_name));

        rows(saved, R.id.rv_list, 1).getChildAt(0).findViewById(R.id.lo_for_listener).performClick();
        ViewRoute view = openNext();
        assertEquals("Holiday", text(view, R.id.tv_enter_route_name));
        assertEquals("Paris", text(view, R.id.tv_enter_starting_location));
        assertEquals("Pisa", text(view, R.id.tv_enter_ending_location));
        assertEquals("Turin", text(rows(view, R.id.rv_add_stop, 1).getChildAt(0), R.id.tv_view_add_stop));
        view.findViewById(R.id.tv_show_route).performClick();
        // Show route must start GoogleMapActivity with the start latitude and destination
        // longitude of the stored row.
        Intent show = nextStarted();
        assertEquals(GoogleMapActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(48.8566, show.getDoubleExtra("S_LAT", 0), 1e-9);
        assertEquals(10.4017, show.getDoubleExtra("D_LNG", 0), 1e-9);

        rows(saved, R.id.rv_list, 1).getChildAt(0).findViewById(R.id.iv_dot_option).performClick();
        clickMenu(R.id.delete);
        // Waiting for zero rows confirms the list updated. The count below confirms the row also
        // left the database.
        rows(saved, R.id.rv_list, 0);
        assertEquals(0, db.showDataForRouteDetails(AllFields.TABLE_OF_ROUTE_DETAILS).getCount());
    }
}
