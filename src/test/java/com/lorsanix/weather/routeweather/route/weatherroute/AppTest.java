package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForMainDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.AdsRelatedSource.InterstitialAdForSplashDeclareFunction;
import com.lorsanix.weather.routeweather.route.weatherroute.Utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import weatherapi.WeatherApiServer;

/**
 * Shared set-up of the app's tests: the web-API stand-in runs and the app is pointed at it, the
 * host's part of the start (the lifecycle-process provider) is made, and the app's static
 * singletons start afresh in every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Saturday, 12 December 2026, 12:00 UTC: the stand-in's clock in the tests. */
    protected static final long NOW = 1797076800L;

    @BeforeClass
    public static void startApi() throws Exception {
        System.setProperty("weatherroute.api", WeatherApiServer.start());
        System.setProperty("weatherroute.api.now", String.valueOf(NOW));
    }

    @Before
    public void resetApp() throws Exception {
        // Without these resets, singletons would carry the previous test's context, queue and
        // stored state into the next test.
        SharedWeather.mInstance = null;
        SingletonVolley.mInstance = null;
        Utils.request_counter = 0;
        clearStatic(InterstitialAdForMainDeclareFunction.class);
        clearStatic(InterstitialAdForSplashDeclareFunction.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    private static void clearStatic(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        // The null owner argument is what reflection takes for a static field.
        instance.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, as a device would, until the condition holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier condition) {
        // A condition that never holds fails with AssertionError after 10 s instead of hanging the
        // run.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets a condition that is already true after the queued work return
            // without sleeping. The sleep gives Volley's worker threads time to post their
            // answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // getNextStartedActivity removes the intent from the queue, so each start is returned only
        // once.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names, as the device would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // setup runs create, start, postCreate, resume and visible, in that order.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, opened. */
    protected static <T extends Activity> T openNext() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return open(intent);
    }

    /** What the web-API stand-in answers to a request (path and query). */
    protected static JSONObject api(String request) throws Exception {
        URLConnection connection = new URL(System.getProperty("weatherroute.api") + request).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A temperature in Kelvin as the screens show it: whole °C, cut at the point. */
    protected static String degrees(double kelvin) {
        // This cuts at the point instead of rounding. 300.0 K gives 26.85… and shows "26", and
        // 272.0 K gives -1.149… and shows "-1". Double.toString always has a point, so indexOf
        // never returns -1 here.
        String text = String.valueOf(kelvin - 273.15);
        return text.substring(0, text.indexOf('.'));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that isn't visible contributes nothing, and neither does anything below it. Empty
        // text views are also skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
