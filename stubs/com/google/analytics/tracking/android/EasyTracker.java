// Stand-in for Google Analytics v2's EasyTracker: a singleton handing out the one Tracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker {
    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();

    private EasyTracker() {}

    public static EasyTracker getInstance() { return INSTANCE; }

    public static Tracker getTracker() { return TRACKER; }

    public void setContext(Context context) {}

    public void activityStart(Activity activity) {}

    public void activityStop(Activity activity) {}
}
