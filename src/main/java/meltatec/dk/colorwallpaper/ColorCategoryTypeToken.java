package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorCategory;

import java.util.List;

class ColorCategoryTypeToken extends com.google.b.c.a_2<List<ColorCategory>> {
    final ColorRepository repository;

    ColorCategoryTypeToken(ColorRepository repository) {
        super();
        this.repository = repository;
    }
}
