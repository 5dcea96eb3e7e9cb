/*
 * Timer-button tap: turns timed change off, clears busy and cross-fades from the timer button back
 * to the shown menu.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;
import android.view.View.OnClickListener;

class ResetFabClickListener implements OnClickListener {
    final FabDelegate owner;

    ResetFabClickListener(FabDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TimedChangeScheduler.setTimedChangeEnabled(false);
        owner.primaryMenu.setVisibility(View.INVISIBLE);
        owner.busy = false;
        owner.crossFade(owner.timerFab, owner.primaryMenu, 300);
    }
}
