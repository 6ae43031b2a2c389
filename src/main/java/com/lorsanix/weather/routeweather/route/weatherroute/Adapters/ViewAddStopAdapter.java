/*
 * Shows the names of added stops read from a database cursor, one row per cursor row. The cursor
 * is moved to each row's position at bind time, so it has to stay open and unchanged while the
 * list is shown, and its row count sets the number of rows.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.AllFields;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

public class ViewAddStopAdapter extends RecyclerView.Adapter<ViewAddStopAdapter.MyViewHolder> {
    Context context;
    Activity activity;
    DataBaseHelper db;
    Cursor cursor;

    public ViewAddStopAdapter(Context context, Activity activity,Cursor cursor) {
        this.context = context;
        this.activity = activity;
        this.cursor = cursor;
        db = new DataBaseHelper(context);


    }
    @Override
    public ViewAddStopAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_add_stop_layout, parent, false);
        ViewAddStopAdapter.MyViewHolder viewHolder = new ViewAddStopAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewAddStopAdapter.MyViewHolder holder, final int position) {
        // The move has to come first because getString reads from the cursor's current row. The
        // name column's index is looked up by name on every bind.
        cursor.moveToPosition(position);
        String addStops = (cursor.getString(cursor.getColumnIndex(AllFields.ADD_STOP_NAME)));
        holder.tv_add_stop.setSelected(true);
        holder.tv_add_stop.setText(addStops);


    }



    @Override
    public int getItemCount() {
        return cursor.getCount();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView  tv_add_stop;
        public MyViewHolder(View v) {
            super(v);
            tv_add_stop = v.findViewById(R.id.tv_view_add_stop);

        }
    }
}
