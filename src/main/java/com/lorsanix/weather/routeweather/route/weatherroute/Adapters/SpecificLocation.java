/*
 * Lists saved locations and lets the user either open one in the CurrentWeather screen or enter a
 * selection mode to delete several at once. The toolbar buttons (edit, cancel, select-all
 * checkbox, delete, back, add) are found in the hosting activity. Every view holder therefore
 * refers to the same toolbar, and each bind replaces the toolbar's listeners with ones from the
 * row bound last. The adapter holds the selection state: weatherSelectedMode decides what a row
 * tap does and weatherIsAllChecked marks select-all. Deletes go through DataBaseHelper, then
 * change the held list in place, and notifyDataSetChanged redraws the highlights.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.CurrentWeather;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.MainShowFunctionInterstitial;
import com.lorsanix.weather.routeweather.route.weatherroute.DataBase.DataBaseHelper;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.DBClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for saved locations with a selection mode used for bulk delete. weatherCheckList holds
 * row ids and weatherCheckedRows holds the row objects; each selection step updates both together.
 */
public class SpecificLocation extends RecyclerView.Adapter<SpecificLocation.CustomViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, so deletes that clear it or remove from it also
     * change the caller's list.
     */
    private List<DBClass> list;
    private Activity activity;
    private Dialog weatherDialog;
    private DataBaseHelper dataBaseHelper;
    /**
     * True while selection mode is on, and a row tap then toggles that row's pick instead of
     * opening the weather screen.
     */
    private boolean weatherSelectedMode = false;
    /**
     * Set only by the select-all checkbox and cleared when a row is un-picked. A delete with it
     * set removes the whole list without looking at the pick lists.
     */
    private boolean weatherIsAllChecked = false;

    //inter ads
    private InterstitialAdForMainDeclareFunction adObj;
    private String googleInter, facebookInter;

    ArrayList<String> weatherCheckList;
    ArrayList<DBClass> weatherCheckedRows;

    public SpecificLocation(Activity activity, Context context, List<DBClass> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        weatherCheckList = new ArrayList<>();
        weatherCheckedRows = new ArrayList<>();
        dataBaseHelper = new DataBaseHelper(context);
        // This dialog is replaced by a freshly built one on each delete tap.
        weatherDialog = new Dialog(context);

        // When ads are turned off the interstitial is never loaded and adObj stays null.
        // interstitial() runs only after adObj is assigned.
        if (SharedWeather.getInstance(context).isGetSaveAds()) {
            System.out.println("remove Ads");
        } else {
            //inter
            adObj = InterstitialAdForMainDeclareFunction.getInstance(context);
            interstitial();

        }

    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        //Defining the views
        private TextView text_city_name_a, txt_country_a, tv_temperature_a;
        private ImageView iv_temp_icon_a, ivEditing, ivBack, ivAdd, iv_cancel, iv_delete;
        private CheckBox iv_checked;
        private LinearLayout lo_main_db, lo_main;

        public CustomViewHolder(View view) {
            super(view);
            //Initializing the views
            text_city_name_a = view.findViewById(R.id.text_city_name_a);
            txt_country_a = view.findViewById(R.id.txt_country_a);
            tv_temperature_a = view.findViewById(R.id.tv_temperature_a);
            iv_temp_icon_a = view.findViewById(R.id.iv_temp_icon_a);
            // lo_main_db is the row container whose background drawable shows whether the row is
            // picked.
            lo_main_db = view.findViewById(R.id.lo_main_db);

            // Toolbar controls live in the hosting activity, not in the item layout
            ivEditing = activity.findViewById(R.id.iv_editing);
            iv_delete = activity.findViewById(R.id.iv_delete);
            iv_cancel = activity.findViewById(R.id.iv_cancel);
            iv_checked = activity.findViewById(R.id.iv_checked);
            ivBack = activity.findViewById(R.id.iv_back);
            ivAdd = activity.findViewById(R.id.iv_add);
            lo_main = activity.findViewById(R.id.lo_main);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, with attachToRoot false so
        // RecyclerView attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.specific_layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // The row's values are copied into finals so the click listener below uses the city and
        // coordinates of the row as it was bound.
        final String city = list.get(position).getDbCity();
        final String country = list.get(position).getDbCountry();
        final String temp = list.get(position).getDbTemp();
        final String tempIcon = list.get(position).getDbIcon();
        final String lat = list.get(position).getDbLat();
        final String lng = list.get(position).getDbLng();

        holder.text_city_name_a.setText(city);
        holder.txt_country_a.setText(country);
        holder.tv_temperature_a.setText(temp);

        // Exact, case-sensitive match of the icon code to a drawable, where any unlisted code
        // shows zero_one_n and a null icon throws on equals.
        if (tempIcon.equals("50d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.fifteen_d);
        } else if (tempIcon.equals("50n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.fifteen_n);
        } else if (tempIcon.equals("13d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.thirteen_d);
        } else if (tempIcon.equals("13n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.thirteen_n);
        } else if (tempIcon.equals("11d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.eleven_d);
        } else if (tempIcon.equals("11n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.eleven_n);
        } else if (tempIcon.equals("10d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.ten_d);
        } else if (tempIcon.equals("10n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.ten_n);
        } else if (tempIcon.equals("09d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_nine_d);
        } else if (tempIcon.equals("09n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_nine_n);
        } else if (tempIcon.equals("04d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_four_d);
        } else if (tempIcon.equals("04n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_four_n);
        } else if (tempIcon.equals("03d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_three_d);
        } else if (tempIcon.equals("03n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_three_n);
        } else if (tempIcon.equals("02d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_two_d);
        } else if (tempIcon.equals("02n")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_two_n);
        } else if (tempIcon.equals("01d")) {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_one_d);
        } else {
            holder.iv_temp_icon_a.setImageResource(R.drawable.zero_one_n);
        }

        // A row is highlighted on bind when select-all is on or it is among the picked rows, so a
        // recycled view shows the highlight of the row it now holds.
        if (weatherIsAllChecked || weatherCheckedRows.contains(list.get(position))) {
            holder.lo_main_db.setBackgroundResource(R.drawable.adapter_selected_data);
        } else {
            holder.lo_main_db.setBackgroundResource(R.drawable.adapter_un_selected_data);
        }
        // The checkbox is shared, so this listener comes from the most recently bound row.
        // Checking it clears the rows picked one by one before and then adds every row.
        holder.iv_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                if (isChecked) {
                    weatherIsAllChecked = true;
                    weatherCheckList.clear();
                    weatherCheckedRows.clear();
                    for (int i = 0; i < list.size(); i++) {
                        weatherCheckList.add(list.get(i).getDbId());
                        weatherCheckedRows.add(list.get(i));
                    }
                } else {
                    weatherIsAllChecked = false;
                    weatherCheckList.clear();
                    weatherCheckedRows.clear();
                }
                // Rebinding every row lets the bind-time highlight check pick up the new flag and
                // pick lists.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weatherSelectedMode) {
                    final String id = list.get(position).getDbId();
                    // Membership is tested through contains, which uses DBClass.equals. Picking
                    // adds the row and its id and highlights it at once, without waiting for a
                    // rebind. Picking every row one by one never sets weatherIsAllChecked, and the
                    // delete path catches that case by comparing counts.
                    if (!weatherCheckedRows.contains(list.get(position))) {
                        weatherCheckedRows.add(list.get(position));
                        holder.lo_main_db.setBackgroundResource(R.drawable.adapter_selected_data);
                        weatherCheckList.add(id);

                    } else {
                        holder.lo_main_db.setBackgroundResource(R.drawable.adapter_un_selected_data);
                        // remove(Object) drops at most the first matching id string and the first
                        // equal row, so each un-pick takes one entry from each list.
                        weatherCheckList.remove(id);
                        weatherCheckedRows.remove(list.get(position));
                        // Un-picking a row ends select-all, so a delete takes only the rows left.
                        weatherIsAllChecked = false;
                        // When the last pick is removed, selection mode ends and the toolbar
                        // returns to edit, back and add; otherwise the selection controls stay
                        // shown.
                        if (weatherCheckedRows.isEmpty() && weatherCheckList.isEmpty()) {
                            holder.iv_checked.setVisibility(View.GONE);
                            holder.iv_delete.setVisibility(View.GONE);
                            holder.iv_cancel.setVisibility(View.GONE);
                            holder.ivEditing.setVisibility(View.VISIBLE);
                            holder.ivBack.setVisibility(View.VISIBLE);
                            holder.ivAdd.setVisibility(View.VISIBLE);
                            holder.lo_main.setEnabled(true);
                            weatherSelectedMode = false;

                        } else {
                            holder.iv_checked.setVisibility(View.VISIBLE);
                            holder.iv_delete.setVisibility(View.VISIBLE);
                            holder.iv_cancel.setVisibility(View.VISIBLE);
                            weatherSelectedMode = true;
                        }
                    }
                } else {
                    // Outside selection mode a tap opens CurrentWeather for this row, passing its
                    // name, latitude, longitude and current set to fromOther. With ads off the
                    // activity is started directly; otherwise the intent is handed to
                    // MainShowFunctionInterstitial.showInterAdForMain.
                    if (SharedWeather.getInstance(context).isGetSaveAds()) {
                        Intent intent = new Intent(context, CurrentWeather.class);
                        intent.putExtra("NAME", city);
                        intent.putExtra("LAT", lat);
                        intent.putExtra("LNG", lng);
                        intent.putExtra("current", "fromOther");
                        context.startActivity(intent);
                        // overridePendingTransition applies to the activity start just made, so it
                        // has to follow startActivity.
                        activity.overridePendingTransition(R.anim.in_right, R.anim.out_left);
                    } else {
                        Intent intent = new Intent(context, CurrentWeather.class);
                        intent.putExtra("NAME", city);
                        intent.putExtra("LAT", lat);
                        intent.putExtra("LNG", lng);
                        intent.putExtra("current", "fromOther");

                        MainShowFunctionInterstitial.showInterAdForMain(context, intent);
                        activity.overridePendingTransition(R.anim.in_right, R.anim.out_left);

                    }
                }
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. requestWindowFeature has to come before
                // setContentView, as Android requires for window features. The transparent window
                // background lets the dialog layout's own background show, and touches outside the
                // dialog do not close it.
                weatherDialog = new Dialog(context);
                weatherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                weatherDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                weatherDialog.setCanceledOnTouchOutside(false);
                weatherDialog.setContentView(R.layout.removed_data_from_db);

                Button cancelDeleteBtn = weatherDialog.findViewById(R.id.btn_cancel);
                Button okDeleteBtn = weatherDialog.findViewById(R.id.btn_yes);
                ImageView ivClear = weatherDialog.findViewById(R.id.iv_clear);

                cancelDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        weatherDialog.dismiss();
                    }
                });
                okDeleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (weatherIsAllChecked) {
                            // The full list is passed for deletion before it is cleared, because
                            // clearing it first would hand an empty list to the helper.
                            dataBaseHelper.deleteCompleteListOfModel(list);
                            list.clear();

                        } else {
                            // Selected ids are deleted first; if their count equals the list size
                            // the whole list is deleted as well.
                            dataBaseHelper.deleteDataIDWise(weatherCheckList);
                            // Example: with 3 rows all picked one by one, weatherCheckList holds 3
                            // ids, so after the id-wise delete deleteCompleteListOfModel also runs
                            // on those 3 rows and the list is cleared. With 2 of 3 rows picked,
                            // only those 2 are removed from the list.
                            if (weatherCheckList.size() == list.size()) {
                                dataBaseHelper.deleteCompleteListOfModel(list);
                                list.clear();
                            } else {
                                // removeAll relies on DBClass.equals to find the picked rows in
                                // the list.
                                list.removeAll(weatherCheckedRows);

                            }
                            weatherCheckedRows.clear();
                            weatherCheckList.clear();
                        }
                        // The toolbar is put back to normal state and selection mode ends after
                        // every delete; unticking select-all clears its flag and both lists.
                        holder.iv_checked.setChecked(false);
                        notifyDataSetChanged();
                        holder.iv_checked.setVisibility(View.GONE);
                        holder.iv_delete.setVisibility(View.GONE);
                        holder.iv_cancel.setVisibility(View.GONE);
                        holder.ivEditing.setVisibility(View.VISIBLE);
                        holder.ivBack.setVisibility(View.VISIBLE);
                        holder.ivAdd.setVisibility(View.VISIBLE);
                        holder.lo_main.setEnabled(true);
                        weatherSelectedMode = false;
                        weatherDialog.cancel();

                    }
                });
                ivClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        weatherDialog.dismiss();
                    }
                });
                weatherDialog.show();
            }
        });
        holder.ivEditing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main layout is disabled while in selection mode and enabled again when it
                // ends.
                holder.lo_main.setEnabled(false);
                holder.ivEditing.setVisibility(View.GONE);
                holder.ivBack.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.GONE);

                holder.iv_cancel.setVisibility(View.VISIBLE);
                holder.iv_checked.setVisibility(View.VISIBLE);
                holder.iv_delete.setVisibility(View.VISIBLE);
                weatherSelectedMode = true;

            }
        });
        holder.iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.lo_main.setEnabled(true);
                holder.ivEditing.setVisibility(View.VISIBLE);
                holder.ivBack.setVisibility(View.VISIBLE);
                holder.ivAdd.setVisibility(View.VISIBLE);

                holder.iv_cancel.setVisibility(View.GONE);
                holder.iv_checked.setVisibility(View.GONE);
                holder.iv_delete.setVisibility(View.GONE);
                // Cancel drops every pick: select-all is unticked, both lists are emptied and the
                // rows are drawn again unpicked.
                holder.iv_checked.setChecked(false);
                weatherCheckList.clear();
                weatherCheckedRows.clear();
                notifyDataSetChanged();
                // Only the holder that set this listener is un-highlighted directly here. The
                // other rows get their plain background from the rebind that notifyDataSetChanged
                // queues.
                if (weatherSelectedMode) {
                    holder.lo_main_db.setBackgroundResource(R.drawable.adapter_un_selected_data);
                    weatherSelectedMode = false;

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the held list, so deletes that clear or shrink it show on the next layout pass
        // after notifyDataSetChanged.
        return list.size();
    }

    /**
     * Reads the Google and Facebook interstitial unit ids from string resources and asks adObj to
     * load an ad with them. It is called only from the constructor, after adObj is set.
     */
    private void interstitial() {

        googleInter = context.getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN);
        facebookInter = context.getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN);
        adObj.loadInterAdForMain(context, googleInter, facebookInter);
    }

}
