/*
 * Builds a chooser intent that sends an email through a mailto URI, with an optional file
 * attachment.
 */
package dk.meltatec.mailintent;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MailIntentBuilder {

    public static Intent createEmailIntent(String toAddress, String subject, String body, String chooserText) {
        // Passes a null attachment, so no EXTRA_STREAM is added.
        return createEmailIntent(toAddress, subject, body, null, chooserText);
    }

    public static Intent createEmailIntent(String toAddress, String subject, String body, File attachment, String chooserText) {

        // Subject and body are percent-encoded with Uri.encode, so spaces, & and ? do not break
        // the query; toAddress is inserted as given. For example, the subject "Hi there" becomes
        // "Hi%20there".
        final String uriText =
                "mailto:" + toAddress +
                        "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);

        final Uri emailUri = Uri.parse(uriText);
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(emailUri);

        if(attachment != null) {
            final Uri file = Uri.fromFile(attachment);
            emailIntent.putExtra(Intent.EXTRA_STREAM, file);
        }

        // The chooser lets the user pick a mail app, under the title chooserText.
        return Intent.createChooser(emailIntent, chooserText);
    }
}
