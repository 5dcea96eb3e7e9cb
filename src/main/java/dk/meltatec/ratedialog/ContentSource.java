/*
 * Supplies a header text and an app name as strings.
 */
package dk.meltatec.ratedialog;

public interface ContentSource {

    String getHeaderText();

    String getAppName();
}
