/*
 * Keeps a count of clicks for each event id in the private preferences file "olsdk_analytics".
 */
package com.jaldara.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts clicks by event id in the app's own preferences file "olsdk_analytics".
 */
public class AnalyticsHelper {

    private final SharedPreferences prefs;

    private AnalyticsHelper(Context context) {
        prefs = context.getSharedPreferences("olsdk_analytics", Context.MODE_PRIVATE);
    }

    public static AnalyticsHelper getInstance(Context context) {
        // Each call builds a new helper, but all helpers read one preferences file, so counts add
        // up across instances.
        return new AnalyticsHelper(context);
    }

    public void clickLog(String eventId) {
        // An id never seen before starts at 0, so its first click stores 1.
        prefs.edit().putInt(eventId, prefs.getInt(eventId, 0) + 1).apply();
    }
}
