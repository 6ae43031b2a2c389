/*
 * Shows a card for each city in a list of CurrentWeatherClass items, with its temperature, country
 * and description. Each card gets a city picture chosen by exact city name. Temperature text is
 * cut at the first dot, so it is truncated rather than rounded.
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

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.MyViewHolder>{

    Context context;
    Activity activity;
    ArrayList<CurrentWeatherClass> list;

    public PopularAdapter(Context context, Activity activity, ArrayList<CurrentWeatherClass> list)
    {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }
    @Override
    public PopularAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_places,parent,false);

        return new PopularAdapter.MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(PopularAdapter.MyViewHolder holder, final int position) {

        String description = list.get(position).getTempDescription();
        String city = list.get(position).getCityName();

        int stringIndexTemp;
        // For "31.8" the text becomes "31 °c". A value whose text has no dot shows only the " °c"
        // suffix.
        String temp = String.valueOf(list.get(position).getTemperature());
        stringIndexTemp = temp.indexOf(".");
        String subTemp = "";

        if(stringIndexTemp >= 0 )
        {
            subTemp = temp.substring(0, stringIndexTemp);
        }

        holder.tv_temperature1.setText(subTemp+" °c");
        holder.tv_city1.setText(city);
        holder.tv_country1.setText(list.get(position).getCountryName());
        holder.tv_most1.setText(description);

        // The name must match exactly, case and spacing included. "new york" would not match "New
        // York" and would get the fallback image.
        if(city.equals("Dubai"))
        {
            holder.iv_image1.setImageResource(R.drawable.dubai_min);
        }

        else if(city.equals("Giza"))
        {
            holder.iv_image1.setImageResource(R.drawable.giza_egypt_min);
        }
        else if(city.equals("New York"))
        {
            holder.iv_image1.setImageResource(R.drawable.new_york_usa_min);
        }
        else if(city.equals("Agra"))
        {
            holder.iv_image1.setImageResource(R.drawable.agra_india_min);
        }
        else if(city.equals("Paris"))
        {
            holder.iv_image1.setImageResource(R.drawable.paris_france_min);
        }
        else
            {
            // Every city not listed above, including one with an unknown name, gets this image.
            holder.iv_image1.setImageResource(R.drawable.pis_italy_min);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_temperature1,tv_city1,tv_country1,tv_most1,tv_real1;
        private ImageView iv_image1;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_temperature1 = itemView.findViewById(R.id.tv_temperature1);
            tv_city1 = itemView.findViewById(R.id.tv_city1);
            tv_country1 = itemView.findViewById(R.id.tv_country1);
            tv_most1 = itemView.findViewById(R.id.tv_most1);
            tv_real1 = itemView.findViewById(R.id.tv_real1);
            // The image view is looked up by the id iv_image, not by a name ending in 1.
            iv_image1 = itemView.findViewById(R.id.iv_image);

        }
    }



}
