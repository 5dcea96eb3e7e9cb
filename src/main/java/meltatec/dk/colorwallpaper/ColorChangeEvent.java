/*
 * Event object holding a single ColorInfo in a final field.
 */
package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorInfo;

public class ColorChangeEvent {
    public final ColorInfo mColorInfo;

    public ColorChangeEvent(ColorInfo color) {

        mColorInfo = color;
    }
}
