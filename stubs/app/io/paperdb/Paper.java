/* Stand-in for Paper (io.paperdb, not served by any registry here): a key-value store kept as one file a key under the app's files folder. */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "io.paperdb");
        dir.mkdirs();
    }

    public static Book book() {
        if (dir == null) {
            throw new IllegalStateException("Paper.init is not called");
        }
        return new Book(dir);
    }
}
