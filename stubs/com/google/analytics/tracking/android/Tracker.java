// Stand-in for Google Analytics v2's tracker: each event is written to android.util.Log
// (tag "EasyTracker", message "category/action/label/value").
package com.google.analytics.tracking.android;

public class Tracker {
    Tracker() {}

    public void sendEvent(String category, String action, String label, Long value) {
        android.util.Log.i("EasyTracker", category + "/" + action + "/" + label + "/" + value);
    }
}
