package meltatec.dk.colorwallpaper;

import android.app.Activity;

import dk.meltatec.nuance.R;

public class AnalyticsEvents {

    public static void trackFaqOpened(Activity context) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_marketing_functionality))
                .b(context.getString(R.string.analytics_action_open_faq)).a());
    }

    public static void trackMarketingOpened(Activity context) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_marketing_functionality))
                .b(context.getString(R.string.analytics_action_open_meltatec_marketing)).a());
    }

    public static void trackRateDialogOpened(Activity context) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_marketing_functionality))
                .b(context.getString(R.string.analytics_action_open_rate_dialog)).a());
    }

    public static void trackRateDialogShareLove(Activity context) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_marketing_functionality))
                .b(context.getString(R.string.analytics_action_rate_dialog_share_love)).a());
    }

    public static void trackRateDialogFeedback(Activity context) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_marketing_functionality))
                .b(context.getString(R.string.analytics_action_rate_dialog_provide_feedback)).a());
    }

    public static void trackWikiOpened(Activity context) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_core_app_functionality))
                .b(context.getString(R.string.analytics_action_open_wiki)).a());
    }

    public static void trackColorListOpened(Activity context) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_core_app_functionality))
                .b(context.getString(R.string.analytics_action_open_color_list_dialog)).a());
    }

    public static void trackWallpaperSet(Activity context, int color) {
        getAppTracker(context).a(new com.google.android.gms.analytics.g()
                .a(context.getString(R.string.analytics_category_core_app_functionality))
                .b(context.getString(R.string.analytics_action_set_wallpaper))
                .c("#" + color).a());
    }

    private static com.google.android.gms.analytics.o getAppTracker(Activity context) {
        return ((MainApplication) context.getApplication()).getTracker(TrackerId.APP_TRACKER);
    }
}
