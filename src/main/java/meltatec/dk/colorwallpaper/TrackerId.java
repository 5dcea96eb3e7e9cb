/*
 * Keys naming which analytics tracker MainApplication.getTracker returns.
 */
package meltatec.dk.colorwallpaper;

public enum TrackerId {
    APP_TRACKER,
    GLOBAL_TRACKER
}
