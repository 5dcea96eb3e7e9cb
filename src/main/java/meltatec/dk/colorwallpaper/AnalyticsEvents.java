/*
 * Sends user-action events to the app's analytics tracker. Each method builds a single event whose
 * category and action come from string resources. FAQ, marketing, rate dialog and the two
 * rate-dialog responses use the marketing-functionality category; wiki, color list and wallpaper
 * set use core app functionality. All of them get the tracker through getAppTracker, so the
 * Activity passed in must belong to MainApplication.
 */
package meltatec.dk.colorwallpaper;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dk.meltatec.nuance.R;

public class AnalyticsEvents {

    /**
     * The Activity is used only to resolve the category and action strings and to reach the
     * application's tracker.
     */
    public static void trackFaqOpened(Activity context) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_marketing_functionality))
                .setAction(context.getString(R.string.analytics_action_open_faq)).build());
    }

    public static void trackMarketingOpened(Activity context) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_marketing_functionality))
                .setAction(context.getString(R.string.analytics_action_open_meltatec_marketing)).build());
    }

    public static void trackRateDialogOpened(Activity context) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_marketing_functionality))
                .setAction(context.getString(R.string.analytics_action_open_rate_dialog)).build());
    }

    public static void trackRateDialogShareLove(Activity context) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_marketing_functionality))
                .setAction(context.getString(R.string.analytics_action_rate_dialog_share_love)).build());
    }

    public static void trackRateDialogFeedback(Activity context) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_marketing_functionality))
                .setAction(context.getString(R.string.analytics_action_rate_dialog_provide_feedback)).build());
    }

    public static void trackWikiOpened(Activity context) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_core_app_functionality))
                .setAction(context.getString(R.string.analytics_action_open_wiki)).build());
    }

    public static void trackColorListOpened(Activity context) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_core_app_functionality))
                .setAction(context.getString(R.string.analytics_action_open_color_list_dialog)).build());
    }

    /**
     * Only this event carries a label: "#" plus the color int in decimal, not hex. An opaque red
     * 0xFFFF0000 is sent as "#-65536", because opaque ARGB ints are negative.
     */
    public static void trackWallpaperSet(Activity context, int color) {
        getAppTracker(context).send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.analytics_category_core_app_functionality))
                .setAction(context.getString(R.string.analytics_action_set_wallpaper))
                .setLabel("#" + color).build());
    }

    /**
     * The cast throws ClassCastException if the activity's Application is not a MainApplication;
     * the tracker itself comes from MainApplication.getTracker with the APP_TRACKER id.
     */
    private static Tracker getAppTracker(Activity context) {
        return ((MainApplication) context.getApplication()).getTracker(TrackerId.APP_TRACKER);
    }
}
