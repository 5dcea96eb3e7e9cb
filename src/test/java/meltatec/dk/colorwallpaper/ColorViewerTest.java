/*
 * Tests the colour viewer through real touch events on a 720 by 1280 px screen, 360 by 640 dp at
 * xhdpi. Vertical drags step through the colours of a category and clamp at its ends, while
 * horizontal drags move between categories and wrap round. Other tests cover tapping the
 * description to expand it and the interface's contrast colour. A few tests call the helpers
 * ColorBrightness and ColorCategory directly. startOn can seed the last set colour in preferences
 * before the activity starts, and every gesture is followed by a second of looper time so the snap
 * animations finish.
 */
package meltatec.dk.colorwallpaper;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dk.meltatec.nuance.R;
import meltatec.dk.colorwallpaper.model.ColorCategory;
import meltatec.dk.colorwallpaper.model.ColorInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browsing, read more and contrast of the colour viewer, by touch, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ColorViewerTest extends AppTest {
    /**
     * Set in startOn, so it is only valid after the activity has started.
     */
    private int cell; // distance_pr_color_index_change in pixels

    private static ColorInfo color(int category, int index) {
        return ColorRepository.getInstance().getCategories().get(category).getColorInfos().get(index);
    }

    private void startOn(ColorInfo color) {
        if (color != null) {
            // The activity opens on the colour saved here; with null it opens on its default.
            preferences().edit().putInt("last_set_color", color.getColor()).commit();
        }
        start();
        cell = activity.getResources().getDimensionPixelSize(R.dimen.distance_pr_color_index_change);
    }

    private static void settle() {
        idleFor(1000);
    }

    /** A finger put down on the colour, moved by (dx, dy) colour cells and lifted. */
    private void drag(float dx, float dy) {
        View background = activity.findViewById(R.id.background);
        // Starts at the screen's centre, 720 / 2 and 1280 / 2 px.
        touch(background, MotionEvent.ACTION_DOWN, 360, 640);
        touch(background, MotionEvent.ACTION_MOVE, 360 + dx * cell, 640 + dy * cell);
        touch(background, MotionEvent.ACTION_UP, 360 + dx * cell, 640 + dy * cell);
        settle();
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        settle();
    }

    private void assertShows(ColorInfo color, String category) {
        assertEquals(color.getName(), text(R.id.name));
        assertEquals(color.getDescription(), text(R.id.description));
        assertEquals(color.getColor(), background());
        assertEquals(category, text(R.id.category_name));
    }

    @Test
    public void verticalDragBrowsesTheColoursOfTheCategoryAndStopsAtItsEnd() {
        startOn(null); // Jade, 4th of the 6 greens
        View background = activity.findViewById(R.id.background);
        touch(background, MotionEvent.ACTION_DOWN, 360, 640);
        touch(background, MotionEvent.ACTION_MOVE, 360, 640 - cell / 4);
        // A quarter cell upward blends the background 25% of the way from index 3 toward index 4
        // while the finger is still down.
        assertEquals(new ArgbEvaluator().evaluate(0.25f, color(3, 3).getColor(), color(3, 4).getColor()), background());
        touch(background, MotionEvent.ACTION_MOVE, 360, 640 - cell * 1.25f);
        // 1.25 cells settles on one step, to index 4.
        touch(background, MotionEvent.ACTION_UP, 360, 640 - cell * 1.25f);
        settle();
        assertShows(color(3, 4), "Greens");
        drag(0, 1.25f);
        assertShows(color(3, 3), "Greens");
        // Three more steps from index 3 would reach 6, but a category of 6 ends at 5; the next
        // 1.25 cells stays there too.
        drag(0, -3);
        drag(0, -1.25f);
        assertShows(color(3, 5), "Greens");
    }

    @Test
    public void horizontalDragMovesToTheNeighbouringCategoryWrappingRound() {
        startOn(color(4, 6)); // Navy Blue, the darkest of the 7 blues
        // The colour index is kept but clamped: index 6 does not exist among 6 purples, so it
        // becomes 5. Two more steps go to category 6 and wrap to 0.
        drag(-1.25f, 0);
        assertShows(color(5, 5), "Purples"); // the darkest of the 6 purples
        drag(-1.25f, 0);
        drag(-1.25f, 0);
        assertShows(color(0, 5), "Reds"); // from the last category to the first
        drag(1.25f, 0);
        assertShows(color(6, 5), "Neutrals"); // and back
    }

    @Test
    public void dragWithinTheAxisThresholdChangesNothing() {
        startOn(null);
        // One step up to index 4; the tap that follows changes nothing.
        drag(0, -1.25f);
        tap(activity.findViewById(R.id.background));
        // A move of 100 px left and 95 px up is nearly diagonal and changes nothing.
        drag(-100f / cell, -95f / cell);
        assertShows(color(3, 4), "Greens");
    }

    @Test
    public void recreatedViewerShowsTheSameColour() {
        startOn(null);
        drag(0, -1.25f);
        // The colour survives recreating the activity.
        controller.recreate();
        activity = controller.get();
        idle();
        assertShows(color(3, 4), "Greens");
    }

    @Test
    public void tappingTheDescriptionExpandsAndCollapsesIt() {
        startOn(color(4, 3)); // Azure, the longest description
        TextView description = (TextView) activity.findViewById(R.id.description);
        int collapsedHeight = description.getHeight();
        tap(description);
        // Expanded, the line limit is lifted and the view is as tall as its whole text layout.
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        assertTrue(description.getLineCount() > 3);
        assertEquals(description.getLayout().getHeight(), description.getHeight());
        tap(description);
        // Collapsing restores the line limit from resources and the first height.
        assertEquals(activity.getResources().getInteger(R.integer.description_max_lines), description.getMaxLines());
        assertEquals(collapsedHeight, description.getHeight());
    }

    @Test
    public void interfaceTakesTheContrastColourOfTheColour() {
        startOn(null); // Jade is dark
        // On a dark colour the text and icons turn light and the accent menu shows; on a light one
        // this reverses.
        assertContrast(InterfaceColorDelegate.lightColor, R.id.multiple_actions_accent, R.id.multiple_actions_primary);
        drag(0, 4); // Tea Green is light
        assertContrast(InterfaceColorDelegate.darkColor, R.id.multiple_actions_primary, R.id.multiple_actions_accent);
    }

    private void assertContrast(int contrast, int shownMenu, int hiddenMenu) {
        for (int id : new int[] {R.id.name, R.id.description, R.id.category_name}) {
            assertEquals(contrast, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        assertEquals(View.VISIBLE, activity.findViewById(shownMenu).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(hiddenMenu).getVisibility());

        ArrayList<View> overflow = new ArrayList<>();
        // The overflow button is found by its content description.
        activity.getWindow().getDecorView().findViewsWithText(overflow, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(new PorterDuffColorFilter(contrast, PorterDuff.Mode.SRC_ATOP), ((ImageView) overflow.get(0)).getColorFilter());
        for (int id : new int[] {R.id.action_show_color_list, R.id.action_iab}) { // the opaque pixels of the drawn icons
            Drawable icon = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).getIcon();
            Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int pixel : pixels) {
                // Semi-transparent pixels at the icon edges are skipped, since their colour blends
                // with the background; each opaque pixel must equal the contrast colour.
                assertTrue(pixel >>> 24 < 0xFF || pixel == contrast);
            }
        }
    }

    /** Scrolls the viewer as TouchTracker does, by cells, and checks what the view with the given id shows. */
    private void scroll(float cellsX, float cellsY, int id, String shown) {
        ColorViewerFragment viewer = (ColorViewerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.color_viewer_fragment);
        // Offsets are passed in pixels, as TouchTracker reports them.
        viewer.onScroll(cellsX * cell, cellsY * cell);
        viewer.onScrollEnded(cellsX * cell, cellsY * cell);
        settle();
        assertEquals(shown, text(id));
    }

    @Test
    public void scrollOffsetIsClampedToTheCategoryAndCategoriesWrapRound() {
        startOn(null); // Jade, 4th of the 6 greens, the 4th of the 7 categories
        // After each scroll the position settles on a whole step from the last settled one. 3 +
        // 0.4 rounds to 3 and 3 + 0.6 to 4. Plus 10 clamps to the last index, 5, and minus 10
        // clamps to 0.
        scroll(0, 0.4f, R.id.name, "Jade");
        scroll(0, 0.6f, R.id.name, "Forest Green");
        scroll(0, 10, R.id.name, "Hunter Green");
        scroll(0, 0.7f, R.id.name, "Hunter Green");
        scroll(0, -10, R.id.name, "Tea Green");
        scroll(0, -0.7f, R.id.name, "Tea Green");
        // Categories are not clamped: 3 + 3.3 = 6.3 rounds to 6, the last of the 7.
        scroll(3.3f, 0, R.id.category_name, "Neutrals");
        scroll(0.6f, 0, R.id.category_name, "Reds"); // 6.6 rounds to 7, the first again
        scroll(-0.6f, 0, R.id.category_name, "Neutrals");
        scroll(8.3f, 0, R.id.category_name, "Reds"); // 14.3: twice round
        scroll(-8.4f, 0, R.id.category_name, "Neutrals"); // -8.4 is 5.6
    }

    @Test
    public void colourIsDarkBelowHalfThePerceivedLuminance() {
        // 0x7F is just below half and counts as dark; 0x80 does not.
        assertTrue(ColorBrightness.isDark(0xFF7F7F7F));
        assertFalse(ColorBrightness.isDark(0xFF808080));
        assertFalse(ColorBrightness.isDark(0xFF00FF00)); // green weighs most
    }

    @Test
    public void categoryGivesItsColoursBrightestFirst() {
        List<ColorInfo> colors = new ArrayList<>();
        // The colours are given out of order to check that the getter sorts them.
        for (String value : Arrays.asList("#0000FF", "#FFFFFF", "#404040", "#FFFF00")) {
            ColorInfo color = new ColorInfo();
            color.setColor(value);
            colors.add(color);
        }
        ColorCategory category = new ColorCategory();
        category.setColorInfos(colors);
        List<String> order = new ArrayList<>();
        for (ColorInfo color : category.getColorInfos()) {
            // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part is formatted.
            order.add(String.format("#%06X", color.getColor() & 0xFFFFFF));
        }
        assertEquals(Arrays.asList("#FFFFFF", "#FFFF00", "#404040", "#0000FF"), order);
    }
}
