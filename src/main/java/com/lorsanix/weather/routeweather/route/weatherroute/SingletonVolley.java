package com.lorsanix.weather.routeweather.route.weatherroute;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * One Volley RequestQueue for the whole app. When the system property weatherroute.api is set
 * (runs and tests point it at the web-API stand-in on this machine), every request keeps its path
 * and query but goes to that base URL; unset, URLs go out as written.
 */
public class SingletonVolley {

    /**
     * Setting this to null, as the tests do, makes the next getInstance build a fresh queue with
     * the context it is given then.
     */
    public static SingletonVolley mInstance;
    private final Context context;
    private final RequestQueue requestQueue;

    private SingletonVolley(Context context) {
        // Only the application context is kept, so the singleton never holds a closed activity.
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // This is read on every request rather than once, so setting or clearing the
                // property takes effect even after the queue exists.
                String api = System.getProperty("weatherroute.api");
                if (api == null || api.isEmpty()) {
                    return originalUrl;
                }
                int path = originalUrl.indexOf('/', originalUrl.indexOf("://") + 3);
                return api + (path < 0 ? "" : originalUrl.substring(path));
            }
        }));
    }

    /**
     * This is synchronized so that two first calls racing can't build two queues.
     */
    public static synchronized SingletonVolley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SingletonVolley(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * GETs a URL; a failure gives the error toast the screens give for a failed request.
     */
    public void get(String url, Response.Listener<String> listener) {
        addToRequestQueue(new StringRequest(Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
}
