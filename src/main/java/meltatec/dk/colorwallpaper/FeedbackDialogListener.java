/*
 * Handles the rate dialog's buttons for the given activity. Sending feedback builds a
 * FeedbackEmail from string resources and opens it through RateHelper, while rating opens the Play
 * Store page. Each action is then recorded through AnalyticsTrackingHelper, and closing the dialog
 * does nothing.
 */
package meltatec.dk.colorwallpaper;

import android.app.Activity;
import android.content.DialogInterface;

import dk.meltatec.nuance.R;
import dk.meltatec.ratedialog.RateDialogCallbacks;
import dk.meltatec.rating.dialog.RateHelper;
import dk.meltatec.rating.dialog.model.FeedbackEmail;

class FeedbackDialogListener implements RateDialogCallbacks {
    protected Activity activity;

    FeedbackDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendFeedback() {
        RateHelper.sendFeedback(activity, new FeedbackEmail(
            activity.getString(R.string.developer_email_address), activity.getString(R.string.email_feedback_subject),
            activity.getString(R.string.email_feedback_message)));
        AnalyticsTrackingHelper.trackFeedbackClick(activity);
    }

    @Override
    public void onRateOnPlayStore() {
        RateHelper.openPlayStore(activity);
        AnalyticsTrackingHelper.trackRateClick(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
