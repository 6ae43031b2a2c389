/*
 * Shows a list of current-weather records as rows, one per list entry. onCreateViewHolder inflates
 * a row layout, MyViewHolder caches its views, and onBindViewHolder fills them. Temperatures are
 * shown as their integer part followed by " °c", and each row's icon code selects a drawable. The
 * list is held by reference, so the row count follows whatever the caller puts in it, but
 * RecyclerView only redraws when it is notified.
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

import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.CurrentWeatherClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import java.util.ArrayList;

public class ShowWorldClimate extends RecyclerView.Adapter<ShowWorldClimate.MyViewHolder>{
    Context context;
    Activity activity;
    ArrayList<CurrentWeatherClass> list;

    public ShowWorldClimate(Context context, Activity activity, ArrayList<CurrentWeatherClass> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;

    }

    @Override
    public ShowWorldClimate.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take its layout params
        // from the RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_world_climates_data, parent, false);
        ShowWorldClimate.MyViewHolder viewHolder = new ShowWorldClimate.MyViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String dbIcon = list.get(position).getTempIcon();
        String dbMostly = list.get(position).getTempDescription();
        // The temperature is turned into text and cut at the first dot, keeping only the part
        // before it, which truncates toward zero: 23.7 gives "23" and -3.9 gives "-3". If the text
        // has no dot, temp stays empty and the row shows just " °c".
        String countryCelsius =  String.valueOf(list.get(position).getTemperature());
        int indexTempCel = countryCelsius.indexOf(".");
        String temp = "";
        if (indexTempCel >= 0) {
            temp = countryCelsius.substring(0, indexTempCel);
        }
        holder.tv_temperature1.setText(temp +" °c");
        holder.tv_city1.setText(list.get(position).getCityName());
        holder.tv_country1.setText(list.get(position).getCountryName());
        String realText =  String.valueOf(list.get(position).getFeelLike());
        int indexTempReal = realText.indexOf(".") ;
        // Feel-like starts out as the truncated temperature, so when its own text has no dot the
        // Real Feel line repeats the temperature instead of being empty. For example, feel-like
        // 21.4 gives "Real Feel: 21 °c".
        String temp1 = temp;
        if (indexTempReal >= 0) {
            temp1 = realText.substring(0, indexTempReal);
        }

        holder.tv_real1.setText("Real Feel: "+ temp1 +" °c");
        holder.tv_most1.setText(dbMostly);

        // Each code maps to one drawable by exact, case-sensitive match, and any code not listed,
        // including an empty one, gets zero_one_n. equals is called on dbIcon itself, so a null
        // icon throws NullPointerException.
        if (dbIcon.equals("50d")) {
            holder.iv_image1.setImageResource(R.drawable.fifteen_d);
        } else if (dbIcon.equals("50n")) {
            holder.iv_image1.setImageResource(R.drawable.fifteen_n);
        } else if (dbIcon.equals("13d")) {
            holder.iv_image1.setImageResource(R.drawable.thirteen_d);
        } else if (dbIcon.equals("13n")) {
            holder.iv_image1.setImageResource(R.drawable.thirteen_n);
        } else if (dbIcon.equals("11d")) {
            holder.iv_image1.setImageResource(R.drawable.eleven_d);
        } else if (dbIcon.equals("11n")) {
            holder.iv_image1.setImageResource(R.drawable.eleven_n);
        } else if (dbIcon.equals("10d")) {
            holder.iv_image1.setImageResource(R.drawable.ten_d);
        } else if (dbIcon.equals("10n")) {
            holder.iv_image1.setImageResource(R.drawable.ten_n);
        } else if (dbIcon.equals("09d")) {
            holder.iv_image1.setImageResource(R.drawable.zero_nine_d);
        } else if (dbIcon.equals("09n")) {
            holder.iv_image1.setImageResource(R.drawable.zero_nine_n);
        } else if (dbIcon.equals("04d")) {
            holder.iv_image1.setImageResource(R.drawable.zero_four_d);
        } else if (dbIcon.equals("04n")) {
            holder.iv_image1.setImageResource(R.drawable.zero_four_n);
        } else if (dbIcon.equals("03d")) {
            holder.iv_image1.setImageResource(R.drawable.zero_three_d);
        } else if (dbIcon.equals("03n")) {
            holder.iv_image1.setImageResource(R.drawable.zero_three_n);
        } else if (dbIcon.equals("02d")) {
            holder.iv_image1.setImageResource(R.drawable.zero_two_d);
        } else if (dbIcon.equals("02n")) {
            holder.iv_image1.setImageResource(R.drawable.zero_two_n);
        } else if (dbIcon.equals("01d")) {
            holder.iv_image1.setImageResource(R.drawable.zero_one_d);
        } else {holder.iv_image1.setImageResource(R.drawable.zero_one_n);}

    }
    @Override
    public int getItemCount() {
        // The row count is read from the list on every call.
        return list.size();
    }
    /**
     * Looks up the row's views once per inflated view, so binding a recycled view does not search
     * the hierarchy again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_temperature1,tv_city1,tv_country1,tv_most1,tv_real1;
        private ImageView iv_image1;

        public MyViewHolder(View v) {
            super(v);
            tv_temperature1 = v.findViewById(R.id.tv_temperature1);
            tv_city1 = v.findViewById(R.id.tv_city1);
            tv_country1 = v.findViewById(R.id.tv_country1);
            tv_most1 = v.findViewById(R.id.tv_most1);
            tv_real1 = v.findViewById(R.id.tv_real1);
            iv_image1 = v.findViewById(R.id.iv_image);
        }
    }
}
