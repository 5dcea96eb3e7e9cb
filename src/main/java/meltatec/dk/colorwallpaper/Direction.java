/*
 * Enum of direction constants, including Up, Down, Left and Right.
 */
package meltatec.dk.colorwallpaper;

public enum Direction {
    Up, Down, Left, direction, Right
}
