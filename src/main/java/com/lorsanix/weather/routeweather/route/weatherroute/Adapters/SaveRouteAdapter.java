/*
 * Lists saved routes from a database cursor, with each row showing a route's name, date and time.
 * Tapping a row opens ViewRoute with the route's id, name, endpoints and coordinates. When ads are
 * not turned off, the launch goes through the interstitial helper instead. The options icon stores
 * the row's id and name in shared fields, and then opens a menu whose delete and rename actions
 * read those fields. After a delete or rename, the screen is asked to reload through refreshData,
 * and updateCursor swaps in the new cursor and redraws the list.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SavedRoutes;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.ViewRoute;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.MainShowFunctionInterstitial;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.AllFields;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

public class SaveRouteAdapter extends RecyclerView.Adapter<SaveRouteAdapter.MyViewHolder> implements PopupMenu.OnMenuItemClickListener{

    Activity activity;

    /**
     * The database helper is used by the menu actions to delete a route and to rename it.
     */
    DataBaseHelper db;
    Context context;
    Cursor cursor;
    /**
     * These fields hold the id and name of the last row whose options icon was tapped.
     * onMenuItemClick acts on them, because one adapter-wide listener serves every row's menu.
     */
    String positionId = "";
    String positionName = "";
    private Dialog dialog;
    private InterstitialAdForMainDeclareFunction adObj;
    private String googleInter,facebookInter;

    public SaveRouteAdapter(Activity activity, Context context, Cursor cursor)
    {
        this.activity = activity;
        this.context = context;
        this.cursor = cursor;
        db = new DataBaseHelper(context);

        // When the save-ads flag is set, no ad object is created and adObj stays null. Otherwise
        // an interstitial is loaded up front, so it can be ready before the first row is tapped.
        if(SharedWeather.getInstance(context).isGetSaveAds())
        {
            System.out.println("remove Ads");
        }
        else
        {
            adObj = InterstitialAdForMainDeclareFunction.getInstance(context);
            interstitial();
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_route_layout,parent,false);

        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The cursor is shared by all rows, so it must be moved to this row before any column is
        // read.
        cursor.moveToPosition(position);

        // Each column index is looked up by name on every bind. The values are captured as finals
        // so the click listeners keep this row's data after the cursor moves on.
        final String id = cursor.getString(cursor.getColumnIndex(AllFields.ROUTE_ID));
        final String name = cursor.getString(cursor.getColumnIndex(AllFields.ENTER_ROUTE_NAME));
        final String startLocation = cursor.getString(cursor.getColumnIndex(AllFields.ENTER_STARTING_LOCATION));
        final Double sourceLat = cursor.getDouble(cursor.getColumnIndex(AllFields.ENTER_SOURCE_LAT));
        final Double sourceLng = cursor.getDouble(cursor.getColumnIndex(AllFields.ENTER_SOURCE_LNG));
        final String endLocation = cursor.getString(cursor.getColumnIndex(AllFields.ENTER_ENDING_LOCATION));
        final Double destinationLat = cursor.getDouble(cursor.getColumnIndex(AllFields.ENTER_DESTINATION_LAT));
        final Double destinationLng = cursor.getDouble(cursor.getColumnIndex(AllFields.ENTER_DESTINATION_LNG));
        final String currentDate = cursor.getString(cursor.getColumnIndex(AllFields.ENTER_CURRENT_DATE));
        final String currentTime = cursor.getString(cursor.getColumnIndex(AllFields.ENTER_CURRENT_TIME));

        // Marks the name view as selected, which is the state a TextView must be in for marquee
        // scrolling of long names.
        holder.tv_name.setSelected(true);

        holder.tv_name.setText(name);
        holder.tv_date.setText(currentDate);
        holder.tv_time.setText(currentTime);

        System.out.println("ID of table: "+id);

        holder.lo_for_listener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both branches build the same intent. Only how it is launched depends on the
                // save-ads flag.
                if(SharedWeather.getInstance(context).isGetSaveAds())
                {
                    Intent intent = new Intent(context, ViewRoute.class);
                    intent.putExtra("NAME",name);
                    intent.putExtra("ID",id);
                    intent.putExtra("START_LOCATION",startLocation);
                    intent.putExtra("END_LOCATION",endLocation);
                    intent.putExtra("S_LAT",sourceLat);
                    intent.putExtra("S_LNG",sourceLng);
                    intent.putExtra("D_LAT",destinationLat);
                    intent.putExtra("D_LNG",destinationLng);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.in_right,R.anim.out_left);
                }
                else
                {
                    Intent intent = new Intent(context, ViewRoute.class);
                    intent.putExtra("NAME",name);
                    intent.putExtra("ID",id);
                    intent.putExtra("START_LOCATION",startLocation);
                    intent.putExtra("END_LOCATION",endLocation);
                    intent.putExtra("S_LAT",sourceLat);
                    intent.putExtra("S_LNG",sourceLng);
                    intent.putExtra("D_LAT",destinationLat);
                    intent.putExtra("D_LNG",destinationLng);
                    // The intent is handed to the interstitial helper rather than started here.
                    // The transition below still runs right after that call.
                    MainShowFunctionInterstitial.showInterAdForMain(context,intent);
                    activity.overridePendingTransition(R.anim.in_right,R.anim.out_left);
                }
            }
        });
        holder.iv_dot_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Stores this row's id and name before showing the menu, because the menu callback
                // gets only the chosen item.
                positionId = id;
                positionName = name;
                PopupMenu pm = new PopupMenu(context,v);
                // The adapter itself is the menu listener, which is why the row data must travel
                // through the shared fields.
                pm.setOnMenuItemClickListener(SaveRouteAdapter.this);
                pm.inflate(R.menu.edit_menu);
                pm.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId())
        {
            case R.id.delete:
                db.deleteSaveRoute(positionId);
                // The refresh runs only when the context's class is exactly SavedRoutes, not a
                // subclass. Any other host keeps showing the deleted row until it reloads on its
                // own.
                if(context.getClass().equals(SavedRoutes.class))
                {
                    SavedRoutes sr = (SavedRoutes)context;
                    sr.refreshData();
                }
                break;
            case R.id.edit:
                // A new dialog is created on each edit, and its name field is prefilled with the
                // stored route name.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.edit_dialog);
                final Button updateButton = dialog.findViewById(R.id.dUpdate);
                final Button cancelButton = dialog.findViewById(R.id.dCancel);
                final EditText et_loc_name = dialog.findViewById(R.id.et_loc_name);

                et_loc_name.setText(positionName);
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name is rejected with a toast and the dialog stays open. A name
                        // of spaces alone passes this check.
                        if (et_loc_name.getText().toString().equals(""))
                        {
                            Toast.makeText(context, "please enter name", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            db.updateName(positionId,et_loc_name.getText().toString());

                            if(context.getClass().equals(SavedRoutes.class))
                            {
                                SavedRoutes sr = (SavedRoutes)context;
                                sr.refreshData();
                            }
                            dialog.dismiss();
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
        // Returning false reports that the menu click was not consumed here.
        return false;
    }

    /**
     * Replaces the row source and redraws the list. The old cursor is closed only when the new one
     * is not null. If null is passed, the field becomes null with no redraw and the old cursor
     * stays open.
     */
    public void updateCursor(Cursor cursor)
    {
        if(cursor != null)
        {
            this.cursor.close();

        }
        this.cursor = cursor;
        if(cursor!= null)
        {
            notifyDataSetChanged();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lo_for_listener;
        private TextView tv_name,tv_date,tv_time;
        private ImageView iv_dot_option;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            lo_for_listener = itemView.findViewById(R.id.lo_for_listener);
            iv_dot_option = itemView.findViewById(R.id.iv_dot_option);
        }
    }

    /**
     * Loads the interstitial using the ad ids from string resources. It is called only when adObj
     * has been set.
     */
    private void interstitial()
    {
        googleInter = context.getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN);
        facebookInter = context.getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN);
        adObj.loadInterAdForMain(context,googleInter,facebookInter);
    }

}
