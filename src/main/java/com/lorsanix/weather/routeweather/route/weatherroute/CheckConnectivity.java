package com.lorsanix.weather.routeweather.route.weatherroute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

public class CheckConnectivity {

    /**
     * A progress dialog (layout pd_design) that the caller shows and dismisses.
     */
    public static Dialog dialogForProgres(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pd_design);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The toast the screens give for a failed request: no connection, or the server error.
     */
    public static void showError(Context context, VolleyError error) {
        if (error instanceof NoConnectionError) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "" + context.getResources().getString(R.string.error_server), Toast.LENGTH_SHORT).show();
        }
    }
}
