/*
 * Renders hourly forecast rows from HourlyClass items, each with a time, temperature, rain chance,
 * condition text and icon. A date header is shown only on the row whose formatted time is
 * midnight, which splits the list into days. Numeric values are cut to whole-number text by taking
 * everything before the first dot. Icon codes are matched one by one against a fixed set of
 * drawables.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.HourlyClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HourlyAdapter extends RecyclerView.Adapter<HourlyAdapter.CustomViewHolder>
{

    /**
     * The list is held by reference, so changes the caller makes later show up on the next bind.
     */
    private List<HourlyClass> list;
    private Context context;

    public HourlyAdapter(List<HourlyClass> list, Context context)
    {

        this.context = context;
        this.list = list;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View item = LayoutInflater.from(context).inflate(R.layout.hourly_layout,parent,false);

        return new CustomViewHolder(item);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position)
    {
        // The temperature is truncated, not rounded: "23.7" gives "23" and "-0.5" gives "-0". If
        // the text has no dot, the temperature shows as empty.
        int stringIndexTemp;

        String temp = String.valueOf(list.get(position).getHourlyTemp());
        stringIndexTemp = temp.indexOf(".");
        String substringOfTemp = "";
        if(stringIndexTemp >= 0)
        {
            substringOfTemp = temp.substring(0, stringIndexTemp);
        }

        // The stored time is in seconds since the epoch. It is multiplied by 1000 because Date
        // expects milliseconds.
        long timeStamp = Long.parseLong(list.get(position).getHourlyTime());
        Date dateObj = new Date(timeStamp * 1000);
        // The "aa" marker is printed in the default locale, which is why the midnight test below
        // accepts both "am" and "AM".
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
        // The time-of-day text uses the device zone, as the date header below does.
        timeFormat.setTimeZone(TimeZone.getDefault());
        String timeText = timeFormat.format(dateObj);

        // The date header is formatted on every bind but is displayed only for the midnight row.
        // Its formatter is left on the default zone, the same zone as the time text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd  ");
        String dateText = dateFormat.format(dateObj);

        // Rows are recycled, so every other row must hide the header explicitly. Otherwise a
        // header from an earlier midnight row would stay visible.
        if (timeText.equals("12:00 am") || timeText.equals("12:00 AM")) {
            holder.txt_hourly_date.setVisibility(View.VISIBLE);
            holder.txt_hourly_date.setText(dateText);
        } else {
            holder.txt_hourly_date.setVisibility(View.GONE);
        }

        // Rain is stored as a fraction and shown as a rounded whole percent, so 0.37 gives 37.0 and
        // shows "37", and 0.29 (28.999999999999996) shows "29".
        String prec = String.valueOf((double) Math.round(Double.parseDouble(list.get(position).getHourlyRain()) * 100));
        // The rain text starts as the temperature text. It is replaced only when the rounded
        // percent contains a dot, which a doubled value such as "37.0" does.
        String substringOfPrec = substringOfTemp;
        int stringIndexTempPrec = prec.indexOf(".");
        if(stringIndexTempPrec >= 0 ) {
            substringOfPrec = prec.substring(0, stringIndexTempPrec);
        }

        holder.txt_hourly_time.setText(timeText);
        holder.txt_hourly_temp.setText(substringOfTemp+" \u2103");
        holder.txt_hourly_main.setText(list.get(position).getHourlyMain());
        holder.txt_hourly_rain.setText(substringOfPrec+" %");
        // Codes are compared exactly, case included. A trailing d or n picks the matching day or
        // night drawable.
        if(list.get(position).getHourlyIcon().equals("50d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.fifteen_d);
        }
        else if(list.get(position).getHourlyIcon().equals("50n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.fifteen_n);
        }
        else if(list.get(position).getHourlyIcon().equals("13d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.thirteen_d);
        }
        else if(list.get(position).getHourlyIcon().equals("13n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.thirteen_n);
        }
        else if(list.get(position).getHourlyIcon().equals("11d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.eleven_d);
        }
        else if(list.get(position).getHourlyIcon().equals("11n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.eleven_n);
        }
        else if(list.get(position).getHourlyIcon().equals("10d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.ten_d);
        }
        else if(list.get(position).getHourlyIcon().equals("10n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.ten_n);
        }
        else if(list.get(position).getHourlyIcon().equals("09d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_nine_d);
        }
        else if(list.get(position).getHourlyIcon().equals("09n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_nine_n);
        }
        else if(list.get(position).getHourlyIcon().equals("04d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_four_d);
        }
        else if(list.get(position).getHourlyIcon().equals("04n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_four_n);
        }
        else if(list.get(position).getHourlyIcon().equals("03d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_three_d);
        }
        else if(list.get(position).getHourlyIcon().equals("03n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_three_n);
        }
        else if(list.get(position).getHourlyIcon().equals("02d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_two_d);
        }
        else if(list.get(position).getHourlyIcon().equals("02n"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_two_n);
        }
        else if(list.get(position).getHourlyIcon().equals("01d"))
        {
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_one_d);
        }
        else
        {
            // Any code not matched above falls through to this drawable, including an unknown or
            // malformed code.
            holder.iv_hourly_icon.setImageResource(R.drawable.zero_one_n);
        }
    }

    @Override
    public int getItemCount()
    {

        return list.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets their
     * values.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder
    {

        private TextView txt_hourly_time,txt_hourly_date,txt_hourly_temp,txt_hourly_main,txt_hourly_rain;
        private ImageView iv_hourly_icon;
        public CustomViewHolder(View itemView)
        {
            super(itemView);

            txt_hourly_time = itemView.findViewById(R.id.txt_hourly_time);
            txt_hourly_date = itemView.findViewById(R.id.txt_hourly_date);
            txt_hourly_temp = itemView.findViewById(R.id.txt_hourly_temp);
            txt_hourly_main = itemView.findViewById(R.id.txt_hourly_main);
            txt_hourly_rain = itemView.findViewById(R.id.txt_hourly_rain);
            iv_hourly_icon = itemView.findViewById(R.id.iv_hourly_icon);
        }
    }
}
