/*
 * Checks which colour MainActivity shows right after launch. Without a saved colour it shows the
 * middle colour of the middle ColorRepository category. With last_set_color saved before start(),
 * it shows that colour, together with its name and its category title.
 */
package meltatec.dk.colorwallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import dk.meltatec.nuance.R;
import meltatec.dk.colorwallpaper.model.ColorCategory;
import meltatec.dk.colorwallpaper.model.ColorInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheMiddleColourOfTheMiddleCategory() {
        start();
        List<ColorCategory> categories = ColorRepository.getInstance().getCategories();
        // Integer division picks the middle; with 5 categories this is index 2, and with 4 it is
        // also index 2, the upper of the two middles.
        ColorCategory category = categories.get(categories.size() / 2);
        ColorInfo color = category.getColorInfos().get(category.getColorInfos().size() / 2);

        assertEquals(color.getColor(), background());
        assertEquals(color.getName(), text(R.id.name));
        assertEquals(color.getDescription(), text(R.id.description));
        assertEquals(title(category), text(R.id.category_name));
    }

    @Test
    public void startsOnTheColourLastSetAsWallpaper() {
        ColorCategory category = ColorRepository.getInstance().getCategories().get(0);
        ColorInfo color = category.getColorInfos().get(0);
        // This is stored before start() so that the launch can find it, and commit() writes
        // synchronously, unlike apply().
        preferences().edit().putInt("last_set_color", color.getColor()).commit();

        start();

        assertEquals(color.getColor(), background());
        assertEquals(color.getName(), text(R.id.name));
        assertEquals(title(category), text(R.id.category_name));
    }

    /**
     * Upper-cases only the first letter, so a category named "blue" is expected on screen as
     * "Blue".
     */
    private static String title(ColorCategory category) {
        return category.getName().substring(0, 1).toUpperCase() + category.getName().substring(1);
    }
}
