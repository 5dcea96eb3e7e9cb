/*
 * Dismisses its ColorListDialog on any click on the view it is attached to, which is the dialog's
 * full-size container.
 */
package meltatec.dk.colorwallpaper.picker;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ColorListDialog dialog;

    DismissClickListener(ColorListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
            dialog.dismiss();
    }
}
