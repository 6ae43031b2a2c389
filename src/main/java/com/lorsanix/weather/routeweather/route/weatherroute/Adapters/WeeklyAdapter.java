/*
 * Shows one RecyclerView row per WeeklyClass day, formatting its date, condition text, max/min
 * temperatures, precipitation percentage and icon. Tapping a row opens ShowWeeklyData with that
 * day's fields. The SharedWeather saved-ads flag drives two paths. When it is false, the
 * constructor loads an interstitial through the InterstitialAdForMainDeclareFunction singleton,
 * and a tap hands the intent to MainShowFunctionInterstitial. When it is true, no ad is loaded and
 * a tap starts the activity directly. The flag is read again on each tap, so the path follows its
 * value at that moment.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.ShowWeeklyData;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.MainShowFunctionInterstitial;
import com.lorsanix.weather.routeweather.route.weatherroute.ModelClass.WeeklyClass;
import com.lorsanix.weather.routeweather.route.weatherroute.R;
import com.lorsanix.weather.routeweather.route.weatherroute.SharedWeather;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeeklyAdapter extends RecyclerView.Adapter<WeeklyAdapter.CustomViewHolder> {


    /**
     * Used for inflation, resources, the SharedWeather singleton and startActivity; activity is
     * used only for overridePendingTransition.
     */
    private Context context;
    private List<WeeklyClass> list;

    private Activity activity;

    private String googleInter, facebookInter;
    /**
     * Stays null, as do both ad ids, when the saved-ads flag is true at construction.
     */
    private InterstitialAdForMainDeclareFunction adObj;


    public WeeklyAdapter(Activity activity, Context context, List<WeeklyClass> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;

        if (SharedWeather.getInstance(context).isGetSaveAds())
            System.out.println("remove Ads");
        else {
            // adObj must be assigned before interstitial() runs, because that method calls into
            // it.
            adObj = InterstitialAdForMainDeclareFunction.getInstance(context);
            interstitial();
        }

    }

    /**
     * Inflates with the adapter's context rather than the parent's, and attachToRoot is false
     * because RecyclerView attaches rows itself.
     */
    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Inflate Our Row Layout file in CustomViewHolder

        View view = LayoutInflater.from(context).inflate(R.layout.weekly_layout, parent, false);


        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {

        // The date field is a string of seconds since the epoch. Parsing throws
        // NumberFormatException on non-numeric text, and the factor of 1000 gives the milliseconds
        // that Date expects.
        long weeklyAPIDate = Long.parseLong(list.get(position).getWeeklyDate());
        Date time = new Date(weeklyAPIDate * 1000);
        // Formatted in the device's default locale and time zone: short weekday name, a space and
        // a newline, then the month without padding and a two-digit day.
        String weekDay = new SimpleDateFormat("EEE \nM/dd").format(time);

        // The first row is treated as today and highlighted; a recycled view gets the plain label
        // colour back for any other row.
        if (position == 0) {
            String todayDate = new SimpleDateFormat("M/dd").format(time);
            holder.txt_weekly_date.setText("Today\n" + todayDate);
            holder.txt_weekly_date.setTextColor(Color.parseColor("#fd4218"));
        } else {
            holder.txt_weekly_date.setText(weekDay);
            holder.txt_weekly_date.setTextColor(holder.txt_weekly_main.getTextColors());
        }

        holder.txt_weekly_main.setText(list.get(position).getWeeklyMostSunny());


        // Cut at the dot, not rounded, so 31.6 shows "31". newResult is shared with the min step
        // below. If the min text has no dot, the row repeats the max value, and if neither has a
        // dot both show empty.
        String maxString = String.valueOf(list.get(position).getWeeklyMax());
        //to use substring for max temperature
        String newResult = "";
        int indexForMax = maxString.indexOf(".");
        if (indexForMax >= 0) {
            newResult = maxString.substring(0, indexForMax);
        }
        holder.txt_weekly_max.setText(newResult + "° / ");

        //to use substring for min temperature
        String minString = String.valueOf(list.get(position).getWeeklyMin());
        int indexForMin = minString.indexOf(".");
        if (indexForMin >= 0) {
            newResult = minString.substring(0, indexForMin);
        }
        holder.txt_weekly_min.setText(newResult + "°c");

        // getWeeklyIcon is called again for each comparison. Each exact code selects its drawable,
        // any unlisted code ends at zero_one_n, and a null icon throws NullPointerException.
        if (list.get(position).getWeeklyIcon().equals("50d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.fifteen_d);
        } else if (list.get(position).getWeeklyIcon().equals("50n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.fifteen_n);
        } else if (list.get(position).getWeeklyIcon().equals("13d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.thirteen_d);
        } else if (list.get(position).getWeeklyIcon().equals("13n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.thirteen_n);
        } else if (list.get(position).getWeeklyIcon().equals("11d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.eleven_d);
        } else if (list.get(position).getWeeklyIcon().equals("11n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.eleven_n);
        } else if (list.get(position).getWeeklyIcon().equals("10d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.ten_d);
        } else if (list.get(position).getWeeklyIcon().equals("10n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.ten_n);
        } else if (list.get(position).getWeeklyIcon().equals("09d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_nine_d);
        } else if (list.get(position).getWeeklyIcon().equals("09n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_nine_n);
        } else if (list.get(position).getWeeklyIcon().equals("04d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_four_d);
        } else if (list.get(position).getWeeklyIcon().equals("04n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_four_n);
        } else if (list.get(position).getWeeklyIcon().equals("03d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_three_d);
        } else if (list.get(position).getWeeklyIcon().equals("03n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_three_n);
        } else if (list.get(position).getWeeklyIcon().equals("02d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_two_d);
        } else if (list.get(position).getWeeklyIcon().equals("02n")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_two_n);
        } else if (list.get(position).getWeeklyIcon().equals("01d")) {
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_one_d);
        } else
            holder.iv_weekly_icon.setImageResource(R.drawable.zero_one_n);


        //To use substring in Precipitation
        Double rain = Double.parseDouble(list.get(position).getWeeklyPrecipitation());

        // The fraction is scaled to a percent and rounded half up, e.g. 0.125 → 12.5 → 13 →
        // "13.0", which becomes "13" once the dot is cut.
        Double rainPercent = (double) Math.round(rain * 100);

        String newResultForRain = String.valueOf(rainPercent);

        int indexForRain = newResultForRain.indexOf(".");
        if (indexForRain >= 0) {
            newResultForRain = newResultForRain.substring(0, indexForRain);
        } else {
            // Without a decimal point the last temperature text is kept
            newResultForRain = newResult;
        }

        // Unlike the details list, the row shows only the number and " %", with no label.
        holder.txt_weekly_rain.setText("" + newResultForRain + " %");

        // The final copy is needed because the anonymous listener can capture only effectively
        // final locals, and newResultForRain was reassigned above. The intent receives this
        // formatted percentage text, not the raw value.
        final String finalNewResultForRain = newResultForRain;

        // Each bind replaces the row's listener. The listener keeps the bind-time position but
        // calls list.get when tapped, so it reads whatever the list holds at that index then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The saved-ads flag is read at tap time: true goes straight to ShowWeeklyData,
                // and false routes the same intent through the interstitial helper.
                if (SharedWeather.getInstance(context).isGetSaveAds()) {

                    // Both branches put the same fifteen extras under the same keys; a change to
                    // one must be copied to the other, or the extras will differ with the ad flag.
                    Intent i = new Intent(context, ShowWeeklyData.class);
                    i.putExtra("temp", list.get(position).getWeeklyTemperature());
                    i.putExtra("most", list.get(position).getWeeklyMostSunny());
                    i.putExtra("feel", list.get(position).getWeeklyFeelLike());
                    i.putExtra("icon", list.get(position).getWeeklyIcon());
                    i.putExtra("max", list.get(position).getWeeklyMax());
                    i.putExtra("min", list.get(position).getWeeklyMin());
                    i.putExtra("hum", list.get(position).getWeeklyHumidity());
                    i.putExtra("pressure", list.get(position).getWeeklyPressure());
                    i.putExtra("wind", list.get(position).getWeeklyWind());
                    i.putExtra("uv", list.get(position).getWeeklyUvIndex());
                    i.putExtra("visibility", list.get(position).getWeeklyVisibility());
                    i.putExtra("sunrise", list.get(position).getWeeklySunRise());
                    i.putExtra("sunset", list.get(position).getWeeklySunSet());
                    i.putExtra("date", list.get(position).getWeeklyDate());
                    i.putExtra("rain", finalNewResultForRain);

                    context.startActivity(i);
                    // Applies the in_right/out_left transition to the activity just started; it
                    // must follow startActivity to take effect.
                    activity.overridePendingTransition(R.anim.in_right, R.anim.out_left);
                } else {
                    Intent i = new Intent(context, ShowWeeklyData.class);
                    i.putExtra("temp", list.get(position).getWeeklyTemperature());
                    i.putExtra("most", list.get(position).getWeeklyMostSunny());
                    i.putExtra("feel", list.get(position).getWeeklyFeelLike());
                    i.putExtra("icon", list.get(position).getWeeklyIcon());
                    i.putExtra("max", list.get(position).getWeeklyMax());
                    i.putExtra("min", list.get(position).getWeeklyMin());
                    i.putExtra("hum", list.get(position).getWeeklyHumidity());
                    i.putExtra("pressure", list.get(position).getWeeklyPressure());
                    i.putExtra("wind", list.get(position).getWeeklyWind());
                    i.putExtra("uv", list.get(position).getWeeklyUvIndex());
                    i.putExtra("visibility", list.get(position).getWeeklyVisibility());
                    i.putExtra("sunrise", list.get(position).getWeeklySunRise());
                    i.putExtra("sunset", list.get(position).getWeeklySunSet());
                    i.putExtra("date", list.get(position).getWeeklyDate());
                    i.putExtra("rain", finalNewResultForRain);

                    // The intent is passed to the helper instead of being started here, and the
                    // transition below is applied after this call returns.
                    MainShowFunctionInterstitial.showInterAdForMain(context, i);
                    activity.overridePendingTransition(R.anim.in_right, R.anim.out_left);
                }

            }
        });

    }

    /**
     * The row count tracks the list passed in; a null list throws.
     */
    @Override
    public int getItemCount() {
        // Returns Item Count in our List<>
        return list.size();
    }


    //Inside CustomViewHolder we'll cache the views in the item layout
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Cached once per holder. The default text colours of txt_weekly_main are also used to
         * restore the date label on recycled rows that are not the first.
         */
        private TextView txt_weekly_date, txt_weekly_max, txt_weekly_min, txt_weekly_rain,
                txt_weekly_main;

        private ImageView iv_weekly_icon;


        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);


            txt_weekly_date = itemView.findViewById(R.id.txt_weekly_date);
            txt_weekly_max = itemView.findViewById(R.id.txt_weekly_max);
            txt_weekly_min = itemView.findViewById(R.id.txt_weekly_min);
            txt_weekly_main = itemView.findViewById(R.id.txt_weekly_main);
            txt_weekly_rain = itemView.findViewById(R.id.txt_weekly_rain);

            iv_weekly_icon = itemView.findViewById(R.id.iv_weekly_icon);

        }
    }

    /**
     * Reads the two ad unit ids from string resources and asks adObj to load an interstitial with
     * them. It is called only from the constructor, after adObj is assigned.
     */
    private void interstitial() {

        googleInter = context.getString(R.string.GOOGLE_INTERSTITIAL_AD_FOR_MAIN);
        facebookInter = context.getString(R.string.FACEBOOK_INTERSTITIAL_AD_FOR_MAIN);

        adObj.loadInterAdForMain(context, googleInter, facebookInter);
    }
}
