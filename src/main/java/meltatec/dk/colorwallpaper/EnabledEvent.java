/*
 * Immutable bus event that carries a single enabled flag.
 */
package meltatec.dk.colorwallpaper;

public class EnabledEvent {
    public final boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
