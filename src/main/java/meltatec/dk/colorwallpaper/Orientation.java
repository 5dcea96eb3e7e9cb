/*
 * Two orientations, horizontal and vertical.
 */
package meltatec.dk.colorwallpaper;

public enum Orientation {
    Horizontal,
    Vertical
}
