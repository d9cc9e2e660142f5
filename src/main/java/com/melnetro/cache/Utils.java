package com.melnetro.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Device facts the image cache sizes itself by, and the HTTP set-up its downloads need.
 */
public class Utils {

    private Utils() {
    }

    /** The heap, in megabytes, each app of this device may use. */
    public static int getMemoryClass(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /** Before Froyo a reused HTTP connection could return another request's data. */
    public static void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }
}
