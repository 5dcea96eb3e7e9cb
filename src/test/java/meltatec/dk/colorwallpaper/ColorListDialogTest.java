/*
 * Tests the colour list dialog opened from the toolbar and driven by real touch events on a 360 dp
 * wide xhdpi screen. The first test checks the grid size for the seven categories, the tint of
 * each category circle, the overlay colour, and that tapping a category applies its middle colour
 * while tapping outside dismisses the dialog with the colour unchanged. The second test checks
 * bestFitColumns directly at two screen widths.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import dk.meltatec.nuance.R;
import meltatec.dk.colorwallpaper.model.ColorCategory;
import meltatec.dk.colorwallpaper.model.ColorInfo;
import meltatec.dk.colorwallpaper.picker.ColorListDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The colour list dialog, opened from the toolbar and used by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ColorListDialogTest extends AppTest {

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // One second of looper time lets the touch feedback, animations and fragment transactions
        // finish before anything is checked.
        idleFor(1000);
    }

    private ColorListDialog openColorList() {
        tap(activity.findViewById(R.id.action_show_color_list), 10, 10);
        // The dialog is found by its fragment tag.
        return (ColorListDialog) activity.getSupportFragmentManager().findFragmentByTag("color_list_dialog");
    }

    private RecyclerView grid(ColorListDialog dialog) {
        return (RecyclerView) dialog.getDialog().findViewById(R.id.color_list);
    }

    @Test
    public void pickingACategoryShowsItAndTappingOutsideLeavesTheColour() throws InterruptedException {
        start(); // Jade is dark
        List<ColorCategory> categories = ColorRepository.getInstance().getCategories();
        int item = activity.getResources().getDimensionPixelSize(R.dimen.color_list_item_size);
        ColorListDialog dialog = openColorList();
        assertTracked("Core app functionality", "Open color list dialog", null);
        RecyclerView grid = grid(dialog);
        assertEquals(categories.size(), grid.getChildCount());
        assertEquals(4 * item, grid.getWidth()); // 7 categories: 4 columns of 2 rows
        assertEquals(2 * item, grid.getHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<ColorInfo> colors = categories.get(grid.getChildAdapterPosition(grid.getChildAt(i))).getColorInfos();
            ImageView circle = (ImageView) grid.getChildAt(i).findViewById(R.id.color_container);
            // The circle is tinted with the middle colour, index size / 2: for 6 or 7 colours that
            // is index 3.
            assertEquals(new PorterDuffColorFilter(colors.get(colors.size() / 2).getColor(), PorterDuff.Mode.SRC_ATOP),
                    circle.getDrawable().getColorFilter());
        }
        View overlay = dialog.getDialog().findViewById(R.id.color_overlay);
        assertEquals(Color.argb(150, 0x21, 0x21, 0x21), ((ColorDrawable) overlay.getBackground()).getColor());

        // Taken by adapter position, so it is the third category whatever order the children have.
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        int[] at = new int[2];
        third.getLocationInWindow(at);
        // Taps the item's centre in window coordinates on the decor view, so the touch goes
        // through the whole dialog hierarchy.
        tap(dialog.getDialog().getWindow().getDecorView(), at[0] + item / 2, at[1] + item / 2);
        assertEquals(10f, third.findViewById(R.id.color_container).getScaleX(), 0f); // the selection animation ran
        assertFalse(dialog.isAdded());
        // Index 3 is the middle colour that picking category 2 applies.
        ColorInfo middle = categories.get(2).getColorInfos().get(3);
        assertEquals(middle.getColor(), background());
        assertEquals(middle.getName(), text(R.id.name));
        assertEquals("Yellows", text(R.id.category_name));

        dialog = openColorList();
        // A point outside the grid, which dismisses the dialog without picking a colour.
        tap(dialog.getDialog().getWindow().getDecorView(), 20, 300);
        assertFalse(dialog.isAdded());
        assertEquals(middle.getColor(), background());
    }

    @Test
    @Config(qualifiers = "w200dp-h640dp-xhdpi") // room for 3 items across
    public void bestFitColumnsLeavesTheFewestRowsAndGapsThatFitTheWidth() {
        start();
        int item = activity.getResources().getDimensionPixelSize(R.dimen.color_list_item_size);
        ColorListDialog dialog = openColorList();
        assertEquals(2 * item, grid(dialog).getWidth()); // 7 categories: 2 columns ...
        assertEquals(3 * item, grid(dialog).getHeight()); // ... of 4 rows, capped by color_list_max_rows
        // The result never exceeds the count or the columns that fit: 1 gives 1, 3 gives 3, 20
        // gives 3.
        assertEquals(1, dialog.bestFitColumns(1));
        assertEquals(3, dialog.bestFitColumns(3));
        assertEquals(3, dialog.bestFitColumns(20));
        // Changes the configuration without reopening the dialog; the next calls use the new
        // width.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi"); // room for 5
        // With room for 5 columns, 6 items in 5 columns need 2 rows with 4 empty cells, while 3
        // columns fill 2 rows exactly. Likewise 8 items give 4 columns of 2 full rows.
        assertEquals(3, dialog.bestFitColumns(6));
        assertEquals(4, dialog.bestFitColumns(8));
        assertEquals(5, dialog.bestFitColumns(20));
    }
}
