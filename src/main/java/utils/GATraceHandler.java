package utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application base that hands out one analytics tracker per TrackerName, made on first use.
 */
public class GATraceHandler extends Application {
    // Placeholder property id: the real one is not known.
    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap mTrackers = new HashMap();

    /**
     * Synchronized so two threads asking for the same TrackerName at once still share one tracker
     * instead of each making one.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return (Tracker) mTrackers.get(trackerId);
    }
}
