/*
 * Broadcast receiver that calls TimedChangeScheduler.scheduleTimedChange for every broadcast it
 * receives, without checking the intent's action.
 */
package meltatec.dk.colorwallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Reschedules the timed color switching after a reboot.
 */
public class BootReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("sar", "alarm should be spawned");
        TimedChangeScheduler.scheduleTimedChange();
    }
}
