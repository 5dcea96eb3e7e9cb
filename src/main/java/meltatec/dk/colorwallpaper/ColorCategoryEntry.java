/*
 * Pairs a color category with an int position and holds no logic.
 */
package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorCategory;

public class ColorCategoryEntry {
    public final ColorCategory category;
    protected final int position;

    public ColorCategoryEntry(ColorCategory category, int position) {
        this.category = category;
        this.position = position;
    }
}
