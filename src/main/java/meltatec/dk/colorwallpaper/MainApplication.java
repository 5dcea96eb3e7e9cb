/*
 * Application subclass that stores itself in a static field on creation and lazily builds one
 * Google Analytics tracker per TrackerId, all on the same property id, caching them in a map.
 */
package meltatec.dk.colorwallpaper;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MainApplication extends Application {

    private static final String PROPERTY_ID = "UA-00000000-1";
    private static MainApplication instance;
    private final HashMap<TrackerId, Tracker> trackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext return null until this has run.
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls for one id create only one tracker.
     */
    public synchronized Tracker getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return trackers.get(trackerId);
    }
}
