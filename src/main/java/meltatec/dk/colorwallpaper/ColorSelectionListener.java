package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorCategory;

public interface ColorSelectionListener {
    /**
     * Called when a category is clicked
     *
     * @param category   The clicked category
     * @param colorIndex The index of the colors inside the category
     */
    void onCategoryClicked(ColorCategory category, int colorIndex);

    /**
     * Called once the whole 300 ms selection sequence has ended and the other categories have been
     * told to fade.
     */
    void onAnimationsFinished();
}
