/*
 * Classifies a packed ARGB color as dark from its weighted RGB luminance, ignoring alpha.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.Color;

public class ColorBrightness {

    public static boolean isDark(int color) {
        // White gives 255/256, about 0.996, so it is not dark.
        float perceivedLuminance = (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f) / 256;
        return perceivedLuminance < 0.5f;
    }
}
