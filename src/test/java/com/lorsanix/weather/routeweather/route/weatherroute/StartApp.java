/*
 * Walks the app from its launcher intent through four screens, for display: the splash screen, the
 * home screen, the locations screen with Paris added, and the home screen for Paris. show prints
 * each screen's texts and writes a PNG of its window. Native graphics mode makes drawing to a
 * bitmap produce real pixels, and the fixed screen qualifier sets the size of each image.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the app from its launcher intent on the web-API stand-in, goes past
 * the first-start screen to the home screen, adds a city and opens the home screen for it, printing
 * the texts of each screen and saving a PNG of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = show("1-splash", open(launcher));
        // The start button is clicked directly, since this walk does not wait for the splash
        // screen to move on by itself.
        splash.findViewById(R.id.btn_start).performClick();

        Activity home = openNext();
        show("2-home", home);
        home.findViewById(R.id.btn_add_location).performClick();

        Activity locations = openNext();
        ((EditText) locations.findViewById(R.id.et_search)).setText("Paris");
        locations.findViewById(R.id.iv_add).performClick();
        final RecyclerView list = locations.findViewById(R.id.rv_list);
        // Clicking the add icon must fill the list. Row 0 exists only once a child is laid out,
        // which this wait ensures.
        idleUntil(() -> list.getChildCount() > 0);
        show("3-locations", locations);
        list.getChildAt(0).performClick();

        final Activity paris = openNext();
        // The Paris home screen is shown only after its precipitation text is filled, so the saved
        // image holds the loaded weather.
        idleUntil(() -> text(paris, R.id.tv_temp_precipitation).length() > 0);
        show("4-home-paris", paris);
    }

    @BeforeClass
    public static void realClock() {
        // Runs once before the class and removes this property for the whole run.
        System.clearProperty("weatherroute.api.now");
    }

    private static Activity show(String name, Activity activity) throws Exception {
        // The condition is true from the start, so this only lets pending work run before the
        // screen is read.
        idleUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(screen));
        // The bitmap takes the size of the laid-out decor view. A view with zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The folder is made first because FileOutputStream does not create missing parent
        // folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
