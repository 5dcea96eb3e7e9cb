/*
 * Fixed ContentSource whose header text and app name are the two strings given at construction,
 * returned unchanged on each call.
 */
package dk.meltatec.rating.dialog;

import dk.meltatec.ratedialog.ContentSource;

public class RateDialogTitle implements ContentSource {

    private final String firstPart;
    private final String secondPart;

    /**
     * Null arguments are stored as given and later returned as null.
     */
    public RateDialogTitle(String firstPart, String secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    @Override
    public String getHeaderText() {
        return firstPart;
    }

    @Override
    public String getAppName() {
        return secondPart;
    }
}
