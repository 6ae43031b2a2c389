/*
 * Lists saved routes from the route-details table in a SaveRouteAdapter, reusing the city-list
 * layout with its own title. The adapter gets a cursor at creation and a new one on each
 * refreshData call, so the helper is kept in a field for those later queries.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.Adapters.SaveRouteAdapter;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.AllFields;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

/**
 * The saved routes, newest first; SaveRouteAdapter renames and deletes them and calls refreshData.
 */
public class SavedRoutes extends AppCompatActivity {

    private DataBaseHelper dataBaseHelper;
    private SaveRouteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        TextView tvTitle = findViewById(R.id.tv_title);
        // The layout is shared with other lists, so the title is set here.
        tvTitle.setText("Saved routes");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        });

        dataBaseHelper = new DataBaseHelper(this);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SaveRouteAdapter(this, this, dataBaseHelper.showDataForRouteDetails(AllFields.TABLE_OF_ROUTE_DETAILS));
        recyclerView.setAdapter(adapter);
    }

    public void refreshData() {
        // Each refresh runs a new query rather than re-reading the old cursor, so renames and
        // deletes show up; what becomes of the previous cursor is left to updateCursor.
        adapter.updateCursor(dataBaseHelper.showDataForRouteDetails(AllFields.TABLE_OF_ROUTE_DETAILS));
    }
}
