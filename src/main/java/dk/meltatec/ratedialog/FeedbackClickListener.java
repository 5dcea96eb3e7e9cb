/*
 * Routes the feedback button's click by the slider side. Above 50 it asks to rate in the store;
 * otherwise it asks to send feedback.
 */
package dk.meltatec.ratedialog;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final RateDialog dialog;

    FeedbackClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isPositive()) {
            dialog.rateOnPlayStore();
        } else {
            dialog.sendFeedback();
        }
    }
}
