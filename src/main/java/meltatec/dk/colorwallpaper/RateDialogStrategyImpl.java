/*
 * Handles the rate dialog's callbacks. The feedback callback opens an email built from string
 * resources, and the rating callback opens the app's store page. Each records its click through
 * the analytics helper afterwards. Dismissing the dialog does nothing.
 */
package meltatec.dk.colorwallpaper;

import android.app.Activity;
import android.content.DialogInterface;

import dk.meltatec.feedbackdialog.rate_dialog.RateDialogHelper;
import dk.meltatec.feedbackdialog.rate_dialog.RateDialogStrategy;
import dk.meltatec.feedbackdialog.rate_dialog.model.Email;

class RateDialogStrategyImpl implements RateDialogStrategy {
    protected Activity mContext;

    RateDialogStrategyImpl(Activity context) {
        this.mContext = context;
    }

    @Override
    public void sendEmailFeedback() {
        RateDialogHelper.openEmailProgramAndStartEmail(mContext, new Email(mContext.getString(R.string.developer_email_address), mContext.getString(R.string.email_feedback_subject), mContext.getString(R.string.email_feedback_message)));

        AnalyticsTrackingHelper.trackFeedbackClick(mContext);
    }

    @Override
    public void startGooglePlayForRating() {
        RateDialogHelper.openGooglePlayOnApp(mContext);

        AnalyticsTrackingHelper.trackRateClick(mContext);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
