/*
 * Starts one of two activities from the given activity: a mail intent built by MailIntentBuilder
 * from the FeedbackEmail fields plus the go_to_email string, or the market details page.
 */
package dk.meltatec.rating.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import dk.meltatec.mailintent.MailIntentBuilder;
import dk.meltatec.rateapp.R;
import dk.meltatec.rating.dialog.model.FeedbackEmail;

public class RateHelper {

    public static void sendFeedback(Activity activity, FeedbackEmail email) {
        activity.startActivity(MailIntentBuilder.createEmailIntent(email.getAddress(), email.getSubject(),
                email.getMessage(), activity.getString(R.string.go_to_email)));
    }

    public static void openPlayStore(Activity activity) {
        // The calling activity's package name picks the listing, so each app opens its own page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
