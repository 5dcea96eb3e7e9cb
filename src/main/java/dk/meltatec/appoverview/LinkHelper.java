/*
 * Opens a URL through a view intent; openLink uses the given link, or the market details page for
 * the app id when the link is null.
 */
package dk.meltatec.appoverview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkHelper {

    public static void openLink(String appId, String link, Context context) {
        if (link != null) {
            openUrl(context, link);
        } else {
            openUrl(context, "market://details?id=" + appId);
        }
    }

    public static void openUrl(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
