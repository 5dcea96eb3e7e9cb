/*
 * Handles a tap on a set-wallpaper button: it sets the wallpaper to FabDelegate's selected color
 * and swaps the shown menu for the timer button, which now shows a check icon.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;
import android.view.View.OnClickListener;

import dk.meltatec.nuance.R;

class PrimaryFabClickListener implements OnClickListener {
    final FabDelegate owner;

    PrimaryFabClickListener(FabDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // busy ignores repeat taps until onColorChanged or a timer-button tap clears it.
        if (!owner.busy) {
            owner.busy = true;
            owner.primaryMenu.collapse();
            // Change icon depending on background of button
            if (owner.primaryMenu == owner.menuAccent) {
                owner.timerFab.setIconDrawable(owner.tintedIcon(R.drawable.ic_navigation_check, InterfaceColorDelegate.darkColor));
            } else {
                owner.timerFab.setIconDrawable(owner.tintedIcon(R.drawable.ic_navigation_check, InterfaceColorDelegate.lightColor));
            }
            owner.primaryMenu.postDelayed(new CollapseAndFadeRunnable(this), 100);

            WallpaperSetter.setColorAndWallpaper(owner.activity, owner.selectedColor);
        }
    }
}
