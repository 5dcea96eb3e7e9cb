/*
 * Event object holding a primary and an accent color as plain ints, fixed at construction.
 */
package meltatec.dk.colorwallpaper;

public class ContrastColorChangeEvent {
    public final int primaryColor;
    public final int accentColor;

    public ContrastColorChangeEvent(int primaryColor, int accentColor) {
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
    }
}
