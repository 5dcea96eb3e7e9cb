/*
 * Play button handler: it turns on timed wallpaper changes, saves which colors were left out, and
 * closes the TimedColorDialog.
 */
package meltatec.dk.colorwallpaper.picker;

import android.view.View;

import meltatec.dk.colorwallpaper.TimedChangeScheduler;

class PlayButtonClickListener implements View.OnClickListener {
    final TimedColorDialog dialog;

    PlayButtonClickListener(TimedColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TimedChangeScheduler.setTimedChangeEnabled(true);
        // The selection is saved while the dialog is still showing. After that, dismiss also posts
        // the closing FlagEvent.
        dialog.saveColors();
        dialog.dismiss();
    }
}
