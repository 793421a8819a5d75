// Stand-in for Google Analytics v2's logger: writes to android.util.Log under the tag "GAV2".
package com.google.analytics.tracking.android;

public final class Log {
    private Log() {}

    public static void e(String message) { android.util.Log.e("GAV2", message); }
}
