/*
 * Sets the wallpaper to a color through SetWallpaperTask and stores that color as the last one
 * set.
 */
package meltatec.dk.colorwallpaper;

import android.app.Activity;
import android.preference.PreferenceManager;

import meltatec.dk.colorwallpaper.model.PreferenceKeys;

public class WallpaperSetter {
    public static void setColorAndWallpaper(Activity activity, int color) {
        // Only this entry point records a set-wallpaper analytics event before the change.
        AnalyticsTrackingHelper.trackSetWallpaperClick(activity, color);
        setWallpaperColor(color);
    }

    public static void setWallpaperColor(int color) {
        new SetWallpaperTask(color).execute();
        // The color is saved as soon as the task starts, before the background write finishes, and
        // whether or not it succeeds.
        PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext()).edit().putInt(
                PreferenceKeys.LAST_SET_COLOR, color).commit();
    }
}
