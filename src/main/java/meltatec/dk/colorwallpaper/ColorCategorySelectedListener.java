/*
 * Callback for a chosen color category with an index, and for finished color animations.
 */
package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorCategory;

public interface ColorCategorySelectedListener {
    public void categorySelected(ColorCategory colorCategory, int colorInfoIndex);
    public void colorAnimationCompleted();
}
