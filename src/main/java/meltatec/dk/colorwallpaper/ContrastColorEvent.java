/*
 * Carries the foreground and background interface colors posted by InterfaceColorDelegate;
 * ToolbarController reads only primaryColor.
 */
package meltatec.dk.colorwallpaper;

public class ContrastColorEvent {
    public final int primaryColor;
    public final int secondaryColor;

    public ContrastColorEvent(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}
