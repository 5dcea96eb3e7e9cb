/*
 * Event object pairing a color category with an int index, the same two values that
 * categorySelected receives.
 */
package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorCategory;

public class ColorCategoryChangedEvent {
    public final ColorCategory mColorCategory;
    protected final int mColorInfoIndex;

    public ColorCategoryChangedEvent(ColorCategory category, int colorInfoIndex) {
        mColorCategory = category;
        mColorInfoIndex = colorInfoIndex;
    }
}
