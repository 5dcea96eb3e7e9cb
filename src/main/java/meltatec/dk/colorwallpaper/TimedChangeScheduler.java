/*
 * Controls the timed wallpaper change. The on/off flag and the interval are kept in default shared
 * preferences. When enabled, an inexact repeating alarm on the elapsed-realtime clock starts
 * TimedChangeWallpaperService; when disabled, that alarm is cancelled. Changing the flag also
 * posts an EnabledEvent with the stored state on the Otto bus.
 */
package meltatec.dk.colorwallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import meltatec.dk.colorwallpaper.model.PreferenceKeys;

public class TimedChangeScheduler {
    public static void setTimedChangeEnabled(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext()).edit().putBoolean(
                "timedWallpaperChangeEnabled", value).commit();
        // The event is built by reading the flag back after commit(), so it carries the value just
        // stored.
        EventBusProvider.getBus().post(TimedChangeScheduler.buildState());
        scheduleTimedChange();
    }

    public static void scheduleTimedChange() {
        Context context = MainApplication.getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs.getBoolean("timedWallpaperChangeEnabled", false)) {
            Intent serviceIntent = new Intent(context, TimedChangeWallpaperService.class);
            PendingIntent pendingIntent = PendingIntent.getService(
                    context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long triggerAtTime = SystemClock.elapsedRealtime();
            // The interval is stored in seconds, so the default 3600 becomes 3,600,000 ms; the
            // long multiplier keeps large values from overflowing int.
            long interval = prefs.getInt(PreferenceKeys.COLOR_CHANGE_INTERVAL, 3600) * 1000L;
            // The first change comes one interval after now rather than at once. ELAPSED_REALTIME
            // does not wake a sleeping device, so changes can be late.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    triggerAtTime + interval,
                    interval, pendingIntent);
        } else {
            cancelTimedChange();
        }
    }

    /**
     * Cancelling before rescheduling makes the new interval replace the old alarm, and the
     * schedule restarts a full interval from now.
     */
    public static void setChangeInterval(int value) {
        PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext()).edit().putInt(
                PreferenceKeys.COLOR_CHANGE_INTERVAL, value).commit();
        cancelTimedChange();
        scheduleTimedChange();
    }

    private static void cancelTimedChange() {
        Context context = MainApplication.getContext();
        // The PendingIntent uses the same request code 0 and intent as scheduleTimedChange, so it
        // matches the alarm that method set.
        Intent serviceIntent = new Intent(context, TimedChangeWallpaperService.class);
        PendingIntent pendingIntent = PendingIntent.getService(
                context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private static EnabledEvent buildState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext());
        boolean enabled = prefs.getBoolean("timedWallpaperChangeEnabled", false);
        return new EnabledEvent(enabled);
    }
}
