/*
 * Callbacks for the dialog's two outcomes. Extending OnDismissListener lets the same object also
 * hear every dismissal.
 */
package dk.meltatec.ratedialog;

import android.content.DialogInterface;

public interface RateDialogCallbacks extends DialogInterface.OnDismissListener {

    void onSendFeedback();

    void onRateOnPlayStore();
}
