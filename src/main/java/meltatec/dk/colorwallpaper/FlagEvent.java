/*
 * Immutable bus event that carries a single enabled flag.
 */
package meltatec.dk.colorwallpaper;

public class FlagEvent {
    public final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
