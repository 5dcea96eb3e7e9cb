/*
 * Subclassing TypeToken keeps the List<ColorCategory> type at runtime so Gson can parse a typed
 * list. The repository is only stored.
 */
package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorCategory;

import java.util.List;

class ColorCategoryTypeToken extends com.google.gson.reflect.TypeToken<List<ColorCategory>> {
    final ColorRepository repository;

    ColorCategoryTypeToken(ColorRepository repository) {
        super();
        this.repository = repository;
    }
}
