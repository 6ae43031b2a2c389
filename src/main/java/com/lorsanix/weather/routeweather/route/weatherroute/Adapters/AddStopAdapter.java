/*
 * Shows the stops being added as a list, one row per stop name, with a remove icon on each row.
 * The adapter holds the caller's list itself rather than a copy, so removing a row also removes
 * the stop from the caller's list. After each removal the whole list is redrawn, and every row is
 * bound again to its current position.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.AddStop;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import java.util.ArrayList;

public class AddStopAdapter extends RecyclerView.Adapter<AddStopAdapter.MyViewHolder>{

    /**
     * Context and activity are stored here but never read by the code below.
     */
    Context context;
    Activity activity;
    ArrayList<AddStop> list;

    public AddStopAdapter(Context context, Activity activity, ArrayList<AddStop> list)
    {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }
    @Override
    public AddStopAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false, because the RecyclerView adds the row view to its
        // parent itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_stop_layout,parent,false);

        return new AddStopAdapter.MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(AddStopAdapter.MyViewHolder holder, final int position) {

            holder.tv_add_stop.setText(list.get(position).getAddStopName());
            // The position passed to this listener is the one the row was bound with, so it stays
            // correct only until the rows are bound again.
            holder.iv_remove_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing an entry shifts every later stop down by one index.
                    list.remove(position);
                    // A full refresh rebinds every visible row, so each remove listener is rebuilt
                    // with its row's new index. Without it, the old listeners would keep pointing
                    // at shifted entries.
                    notifyDataSetChanged();
                }
            });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_add_stop;
        private ImageView iv_remove_item;


        public MyViewHolder(View itemView) {
            super(itemView);

            tv_add_stop = itemView.findViewById(R.id.tv_add_stop);
            iv_remove_item = itemView.findViewById(R.id.iv_remove_item);

        }
    }



}
