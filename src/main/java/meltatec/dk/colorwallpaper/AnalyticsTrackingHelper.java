/*
 * Reports user actions as Google Analytics events. Each public method looks up the app-wide
 * tracker through the activity's application and sends one event whose category and action text
 * come from string resources. The five marketing actions share one category and the three core
 * actions share another. Only the set-wallpaper event adds a label. Every method needs an activity
 * whose application is a MainApplication, because the tracker lookup casts to it.
 */
package meltatec.dk.colorwallpaper;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTrackingHelper {
    /**
     * Like every method here, this resolves the tracker first, then builds and sends the hit in
     * one chain. The strings are read from the activity at call time, so they follow its current
     * resource configuration.
     */
    public static void trackOpenFAQClick(Activity activity) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_marketing_functionality))
                        .setAction(activity.getString(R.string.analytics_action_open_faq))
                        .build());
    }

    public static void trackOpenMeltatecMarketingClick(Activity activity) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_marketing_functionality))
                        .setAction(activity.getString(R.string.analytics_action_open_meltatec_marketing))
                        .build());
    }

    public static void trackOpenRateDialogClick(Activity activity) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_marketing_functionality))
                        .setAction(activity.getString(R.string.analytics_action_open_rate_dialog))
                        .build());
    }

    public static void trackRateClick(Activity activity) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_marketing_functionality))
                        .setAction(activity.getString(R.string.analytics_action_rate_dialog_share_love))
                        .build());
    }

    public static void trackFeedbackClick(Activity activity) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_marketing_functionality))
                        .setAction(activity.getString(R.string.analytics_action_rate_dialog_provide_feedback))
                        .build());
    }

    public static void trackWikiInfoClick(Activity activity) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_core_app_functionality))
                        .setAction(activity.getString(R.string.analytics_action_open_wiki))
                        .build());
    }

    public static void trackColorListDialogClick(Activity activity) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_core_app_functionality))
                        .setAction(activity.getString(R.string.analytics_action_open_color_list_dialog))
                        .build());
    }

    /**
     * The label is the char '#' joined to the decimal form of the color int, not a hex string. For
     * opaque black (0xFF000000) the label reads "#-16777216", because ARGB colors with a set alpha
     * byte are negative ints.
     */
    public static void trackSetWallpaperClick(Activity activity, int color) {
        getTracker(activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.analytics_category_core_app_functionality))
                        .setAction(activity.getString(R.string.analytics_action_set_wallpaper))
                        .setLabel('#' + String.valueOf(color))
                        .build());
    }

    /**
     * Casts the application object, so any other Application class throws ClassCastException here.
     * Every tracking method goes through this lookup.
     */
    private static Tracker getTracker(Activity activity) {
        return ((MainApplication) activity.getApplication()).getTracker(TrackerId.APP_TRACKER);
    }
}
