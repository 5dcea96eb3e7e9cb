/*
 * Interface for something that can be reset and asked whether it is enabled.
 */
package meltatec.dk.colorwallpaper;

public interface StateToggle {
    public void reset();
    public boolean isEnabled();
}
