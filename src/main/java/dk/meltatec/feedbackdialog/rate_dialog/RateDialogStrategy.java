/*
 * Defines the actions a rating dialog uses: email feedback, opening Google Play for rating, and
 * handling dismissal.
 */
package dk.meltatec.feedbackdialog.rate_dialog;

import android.content.DialogInterface;

public interface RateDialogStrategy extends DialogInterface.OnDismissListener {
    void sendEmailFeedback();

    void startGooglePlayForRating();
}
