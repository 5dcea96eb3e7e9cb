/*
 * Constant key strings for the last set color and for the color-change colors and interval.
 */
package meltatec.dk.colorwallpaper.model;

public class PreferenceKeys {
    public static final String LAST_SET_COLOR = "last_set_color";
    public static final String COLOR_CHANGE_COLORS = "color_change_colors";
    public static final String COLOR_CHANGE_INTERVAL = "color_change_interval";

}
