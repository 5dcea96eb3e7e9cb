/*
 * Timed-change button tap: when the StateToggle reports enabled, collapses the menu and opens the
 * timed color dialog; otherwise it calls reset on the StateToggle.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;
import android.view.View.OnClickListener;

class TimedFabClickListener implements OnClickListener {
    final FabDelegate owner;

    TimedFabClickListener(FabDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.callbacks.isEnabled()) {
            owner.primaryMenu.collapse();
            owner.showTimedChangeDialog();
        } else {
            owner.callbacks.reset();
        }
    }
}
