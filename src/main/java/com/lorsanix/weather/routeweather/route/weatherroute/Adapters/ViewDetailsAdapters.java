/*
 * Fills each RecyclerView row with one CurrentWeatherClass entry: city name, description,
 * whole-degree temperature, humidity, visibility, wind, precipitation percentage and a condition
 * icon. onCreateViewHolder inflates view_details_layout once per holder, and MyViewHolder looks up
 * its views once. onBindViewHolder then sets all eight views each time a row is shown, so a
 * recycled row keeps no stale text. The list is held by reference and read on every bind and
 * count, so rows follow whatever the caller's list holds.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.CurrentWeatherClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import java.util.ArrayList;

public class ViewDetailsAdapters extends RecyclerView.Adapter<ViewDetailsAdapters.MyViewHolder> {

    Context context;
    Activity activity;
    /**
     * Read on every bind and by getItemCount; changes to it appear only after the owner notifies
     * the adapter.
     */
    ArrayList<CurrentWeatherClass> list;

    public ViewDetailsAdapters(Context context, Activity activity, ArrayList<CurrentWeatherClass> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_details_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Double temperatureResult = list.get(position).getTemperature();
        holder.tv_city_name.setText(list.get(position).getCityName());
        holder.tv_temp_des.setText(list.get(position).getTempDescription());

        String humidityResult = list.get(position).getTempHumidity();
        String visibilityResult = list.get(position).getTempVisibility();
        String windResult = list.get(position).getTempWind();

        // The temperature is cut to its integer part, not rounded, by keeping the text before the
        // dot: 23.7 gives "23" and -3.5 gives "-3". A null temperature becomes the text "null",
        // which has no dot, so tempResult stays empty and only " °c" is shown.
        String textStr = String.valueOf(temperatureResult);
        String tempResult = "";
        int index = textStr.indexOf(".");
        if (index >= 0) {
            tempResult = textStr.substring(0, index);
        }
        holder.temp.setText(tempResult+" °c");
        // Humidity, visibility and wind strings are shown as given with fixed unit suffixes; a
        // null value appears as the word null through string concatenation.
        holder.tv_hum.setText("Humidity: "+humidityResult+" %");
        holder.tv_visibility.setText("Visibility: "+visibilityResult+" m");
        holder.tv_wind.setText("Wind: "+windResult+" km/h");

        String iconStr = list.get(position).getTempIcon();

        // Each exact icon code selects its own drawable. Any code not listed, including "01n",
        // falls through to zero_one_n, and a null icon string throws NullPointerException here.
        if(iconStr.equals("50d")){
            holder.iv_icon.setImageResource(R.drawable.fifteen_d);
        }else if(iconStr.equals("50n")){
            holder.iv_icon.setImageResource(R.drawable.fifteen_n);
        }else if (iconStr.equals("13d")){
            holder.iv_icon.setImageResource(R.drawable.thirteen_d);
        }else if(iconStr.equals("13n")){
            holder.iv_icon.setImageResource(R.drawable.thirteen_n);
        }else if(iconStr.equals("11d")){
            holder.iv_icon.setImageResource(R.drawable.eleven_d);
        }else if(iconStr.equals("11n")){
            holder.iv_icon.setImageResource(R.drawable.eleven_n);
        }
        else if(iconStr.equals("10d")){
            holder.iv_icon.setImageResource(R.drawable.ten_d);
        }
        else if(iconStr.equals("10n")){
            holder.iv_icon.setImageResource(R.drawable.ten_n);
        }
        else if (iconStr.equals("09d")){
            holder.iv_icon.setImageResource(R.drawable.zero_nine_d);
        }
        else if (iconStr.equals("09n")){
            holder.iv_icon.setImageResource(R.drawable.zero_nine_n);
        }
        else if (iconStr.equals("04d")){
            holder.iv_icon.setImageResource(R.drawable.zero_four_d);
        }
        else if (iconStr.equals("04n")){
            holder.iv_icon.setImageResource(R.drawable.zero_four_n);
        }
        else if (iconStr.equals("03d")){
            holder.iv_icon.setImageResource(R.drawable.zero_three_d);
        }
        else if (iconStr.equals("03n")){
            holder.iv_icon.setImageResource(R.drawable.zero_three_n);
        }
        else if (iconStr.equals("02d")){
            holder.iv_icon.setImageResource(R.drawable.zero_two_d);
        }
        else if (iconStr.equals("02n")){
            holder.iv_icon.setImageResource(R.drawable.zero_two_n);
        }
        else if (iconStr.equals("01d")){
            holder.iv_icon.setImageResource(R.drawable.zero_one_d);
        }else
            holder.iv_icon.setImageResource(R.drawable.zero_one_n);

        // Throws NumberFormatException on a non-numeric string and NullPointerException on null;
        // 0.35 is scaled to 35.0 and shown as "35", and 0.29 is rounded to 29.0.
        Double rain = Double.parseDouble(list.get(position).getTempPrecipitation());

        // Math.round rounds half up to a long, and the cast back to double adds ".0" to its text,
        // e.g. 0.125 → 12.5 → 13 → "13.0"; the next steps strip that suffix.
        Double rainPercent  = (double) Math.round(rain * 100);

        String newResultForRain = String.valueOf(rainPercent);

        int indexForRain = newResultForRain.indexOf(".");
        if (indexForRain >= 0) {
            // For very large values String.valueOf uses exponent form, so 1.0E7 is cut to "1".
            newResultForRain = newResultForRain.substring(0, indexForRain);
        } else {
            // Without a decimal point the temperature text is shown instead
            newResultForRain = tempResult;
        }


        holder.tv_rain.setText("Precipitation: "+newResultForRain+" %");

    }



    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list; a null list throws here.
        return list.size();
    }

    /**
     * Caches the seven TextViews and one ImageView of a row so that binding does no repeated
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView temp,tv_temp_des,tv_city_name,tv_hum,tv_visibility,tv_wind,
                tv_rain;
        private ImageView iv_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            temp = itemView.findViewById(R.id.temp);
            tv_city_name = itemView.findViewById(R.id.tv_city_name);
            tv_temp_des = itemView.findViewById(R.id.tv_temp_des);
            tv_wind = itemView.findViewById(R.id.tv_wind);
            tv_visibility = itemView.findViewById(R.id.tv_visibility);
            tv_hum = itemView.findViewById(R.id.tv_hum);
            tv_rain = itemView.findViewById(R.id.tv_rain);

        }
    }




}
