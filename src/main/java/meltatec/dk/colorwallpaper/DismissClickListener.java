/*
 * Closes the IabDialog it holds when its view is tapped.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final IabDialog dialog;

    DismissClickListener(IabDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
