/*
 * Click listener that dismisses the dialog, which also fires the dialog's dismiss listener.
 */
package dk.meltatec.ratedialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RateDialog dialog;

    CloseClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
