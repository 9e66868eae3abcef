/*
 * Decides once, when the class loads, whether the application is debuggable, and uses that flag to
 * drop messages or pass them on to Logcat. Null or empty text is never logged.
 */
package net.velrevo.yoyoapp.util;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import net.velrevo.yoyoapp.module.YoYoApplication;

public class DebugLog {
    public static boolean debug;
    /** The same flag under the name some callers use. */
    public static boolean DEBUG;

    static {
        try {
            debug = (0 != (YoYoApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Throwable th) {
            debug = false;
        }
        // DEBUG is copied only here; both fields are public and non-final, so a later write to one
        // does not change the other.
        DEBUG = debug;
    }

    public static void logDebug(String text) {
        if (debug && !TextUtils.isEmpty(text)) {
            logDebug("YoYoLog", text);
        }
    }

    public static void logDebug(String tag, String text) {
        if (debug && !TextUtils.isEmpty(text)) {
            Log.d(tag, text);
        }
    }

    public static void logError(String text) {
        if (debug && !TextUtils.isEmpty(text)) {
            Log.e("YoYoLog", text);
        }
    }
}
