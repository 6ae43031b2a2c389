/*
 * Builds a titleless, non-cancelable progress dialog for an activity.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class CheckConnectivity {

    /**
     * A progress dialog (layout pd_design) that the caller shows and dismisses.
     */
    public static Dialog dialogForProgres(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pd_design);
        // The transparent window background leaves only the pd_design layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
