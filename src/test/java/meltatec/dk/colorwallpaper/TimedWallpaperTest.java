/*
 * Tests setting the wallpaper from the main screen, the paid timed-change dialog,
 * TimedChangeWallpaperService, and alarm rescheduling at boot. The nested Wallpaper shadow
 * replaces WallpaperManager: it reports a 720 x 1280 desired size and decodes each set stream into
 * its static field, which awaitWallpaper polls and clears. Pixel checks go through assertShade,
 * which allows for the shading the app lays over the colour. Alarms are read through
 * ShadowAlarmManager, and the service is run directly with its intent, with its looper idled so
 * its work completes inside the test.
 */
package meltatec.dk.colorwallpaper;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dk.meltatec.nuance.R;
import meltatec.dk.colorwallpaper.billing.IabHelper;
import meltatec.dk.colorwallpaper.model.ColorInfo;
import meltatec.dk.colorwallpaper.picker.TimedColorDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TimedWallpaperTest.Wallpaper.class)
public class TimedWallpaperTest extends AppTest {

    /** The phone's wallpaper service. Robolectric 4.18.1's own shadow cannot load on SDK 35 (it names the SDK 36
     * class WallpaperDescription) and reports no desired size (0 x 0). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * The latest decoded wallpaper. It is static because Robolectric creates the shadow
         * instances itself, and awaitWallpaper resets it to null after each read.
         */
        static Bitmap set;

        /**
         * The fixed desired size makes the generated bitmap's dimensions predictable; the tests
         * expect exactly 720 wide.
         */
        @Implementation
        protected int getDesiredMinimumWidth() { return 720; }

        /**
         * Paired with the width above; the tests expect exactly 1280 high.
         */
        @Implementation
        protected int getDesiredMinimumHeight() { return 1280; }

        /**
         * Decodes the stream the app writes back into a bitmap, so the tests can read its pixels.
         */
        @Implementation
        protected void setStream(InputStream data) { set = BitmapFactory.decodeStream(data); }
    }

    /**
     * Polls up to 100 times 20 ms apart, about 2 s in all, calling idle() between sleeps so the
     * set can complete. It returns null if nothing arrives, and it clears the field so the next
     * call waits for a fresh set.
     */
    private static Bitmap awaitWallpaper() throws InterruptedException {
        for (int i = 0; i < 100 && Wallpaper.set == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap result = Wallpaper.set;
        Wallpaper.set = null;
        return result;
    }

    /**
     * Sends down, move and up 50 ms apart at x = 100; a fromY larger than toY swipes upward.
     */
    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Each channel of the pixel lies between the colour's times low and times high (JPEG rounding aside). */
    private static void assertShade(int color, int pixel, double low, double high) {
        // Shifts 0, 8 and 16 cover blue, green and red; alpha is not checked.
        for (int shift = 0; shift <= 16; shift += 8) {
            int c = (color >> shift) & 0xFF, p = (pixel >> shift) & 0xFF;
            // For a channel of 200 with low 235/255 and high 1, this accepts values from 182 to
            // 203.
            assertTrue(Integer.toHexString(pixel) + " from " + Integer.toHexString(color), p >= c * low - 3 && p <= c * high + 3);
        }
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static void runService(Intent intent) {
        // startCommand passes flags 0 and start id 1; idling the looper held in the service's
        // mServiceLooper field runs the queued work before the test continues.
        TimedChangeWallpaperService service = Robolectric.buildService(TimedChangeWallpaperService.class, intent).create().startCommand(0, 1).get();
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
    }

    @Test
    public void wallpaperButtonSetsTheShownColourAndTheMenuReturnsWithTheNextColour() throws Exception {
        start();
        int color = background();
        FloatingActionsMenu menu = menu();
        // Child 1 of the floating menu is the set-wallpaper button.
        menu.getChildAt(1).performClick();

        Bitmap wallpaper = awaitWallpaper();
        assertEquals(720, wallpaper.getWidth());
        assertEquals(1280, wallpaper.getHeight());
        // the colour times the noise tile (235-255 grey) and the gradient (white at the top, 215 grey at the bottom)
        assertShade(color, wallpaper.getPixel(360, 0), 235 / 255.0, 1);
        // At the bottom both factors apply, so the floor is about 0.78 of the colour and the
        // ceiling 215/255.
        assertShade(color, wallpaper.getPixel(360, 1279), 235 / 255.0 * 215 / 255.0, 215 / 255.0);
        assertEquals(color, preferences().getInt("last_set_color", 0));
        // The label is "#" joined to the signed int, not hex; opaque black, for example, gives
        // "#-16777216".
        assertTracked("Core app functionality", "Set wallpaper", "#" + color);
        View timer = activity.findViewById(R.id.fab_single);
        Drawable icon = ReflectionHelpers.callInstanceMethod(timer, "getIconDrawable");
        // After the wallpaper is set, the single timer button carries the check icon.
        assertEquals(R.drawable.ic_navigation_check, shadowOf(icon).getCreatedFromResId());
        idleFor(500);
        // After 500 ms of animation the menu is hidden and the timer button has taken its place.
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());

        // An upward swipe on the background moves to another colour and brings the menu back.
        swipe(activity.findViewById(R.id.background), 600, 400);
        idleFor(500);
        int next = background();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.INVISIBLE, timer.getVisibility());
        menu.getChildAt(1).performClick();
        assertShade(next, awaitWallpaper().getPixel(360, 0), 235 / 255.0, 1);
        assertEquals(next, preferences().getInt("last_set_color", 0));

        // Relaunching shows the colour saved as last_set_color, which is now the second colour
        // set.
        close();
        start();
        assertEquals(next, background());
    }

    @Test
    public void timedButtonOpensThePurchaseDialogWhileNotBought() {
        start();
        menu().getChildAt(0).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IabDialog && dialog.isShowing());
        // No offerItem call in this test, so the price text stays empty.
        assertEquals("", ((TextView) dialog.findViewById(R.id.pricing_text)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("timed_color_change_dialog"));
    }

    @Test
    public void timedDialogLeavesColoursOutStepsTheIntervalAndPlays() {
        IabHelper.markBought(RuntimeEnvironment.getApplication().getString(R.string.ITEM_SKU));
        start();
        FloatingActionsMenu menu = menu();
        menu.getChildAt(0).performClick();
        idle();
        TimedColorDialog dialog = (TimedColorDialog) activity.getSupportFragmentManager().findFragmentByTag("timed_color_change_dialog");
        View root = dialog.getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.color_list);
        // The dialog lays out eight colour rows.
        assertEquals(8, list.getChildCount());

        // The stored set at the end is rows 2 to 7. So rows 0 and 1 end deselected and rows 2 to 6
        // end reselected, while row 7 keeps its shadow even though it was clicked.
        for (int i = 0; i < 8; i++) {
            list.getChildAt(i).performClick();
        }
        assertEquals(View.INVISIBLE, list.getChildAt(6).findViewById(R.id.color_shadow).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(7).findViewById(R.id.color_shadow).getVisibility());
        for (int i = 2; i < 7; i++) {
            list.getChildAt(i).performClick();
        }
        assertEquals(1f, list.getChildAt(2).findViewById(R.id.color_container).getAlpha(), 0);

        TextView label = (TextView) root.findViewById(R.id.change_interval);
        assertEquals("3 hours", label.getText().toString());
        View container = root.findViewById(R.id.dialog_container);
        // Two upward swipes and one downward give one net step, which moves the interval from 3
        // hours to 6 hours.
        swipe(container, 600, 500);
        swipe(container, 600, 500);
        swipe(container, 500, 600);
        idleFor(500);
        assertEquals("6 hours", label.getText().toString());
        // The preference holds seconds: 6 × 3600 = 21600.
        assertEquals(21600, preferences().getInt("color_change_interval", 0));

        // Taken before the click, because the alarm is expected at exactly this time plus one
        // interval of 21600 × 1000 ms.
        long now = SystemClock.elapsedRealtime();
        root.findViewById(R.id.fab_single).performClick();
        idleFor(500);
        assertTrue(preferences().getBoolean("timedWallpaperChangeEnabled", false));
        List<Integer> handPicked = new ArrayList<>();
        for (int color : activity.getResources().getIntArray(R.array.hand_picked_colors)) handPicked.add(color);
        Set<String> left = new HashSet<>();
        // The colours of the selected rows 2 to 7, as decimal strings of the signed ints, are what
        // the preference should hold.
        for (ColorInfo info : ColorRepository.getInstance().getColorInfosFor(handPicked).subList(2, 8)) left.add("" + info.getColor());
        assertEquals(left, preferences().getStringSet("color_change_colors", null));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(TimedChangeWallpaperService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(now + 21600 * 1000L, alarm.triggerAtTime);
        assertEquals(21600 * 1000L, alarm.interval);
        // getNextScheduledAlarm removes the alarm it returns, so null here means exactly one alarm
        // was scheduled.
        assertNull(alarms().getNextScheduledAlarm());
        assertFalse(dialog.isAdded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_single).getVisibility());
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    /** Collects the flags that the timed dialog posts on the bus when it opens and closes. */
    public static class Flags {
        /**
         * Kept in posting order, so the test can see that opening was posted before closing.
         */
        final List<Boolean> posted = new ArrayList<>();

        @Subscribe
        public void onFlag(FlagEvent event) { posted.add(event.enabled); }
    }

    @Test
    public void backClosesTheTimedDialogAndPostsThatItClosed() {
        IabHelper.markBought(RuntimeEnvironment.getApplication().getString(R.string.ITEM_SKU));
        start();
        Flags flags = new Flags();
        EventBusProvider.getBus().register(flags);
        menu().getChildAt(0).performClick();
        idle();
        TimedColorDialog dialog = (TimedColorDialog) activity.getSupportFragmentManager().findFragmentByTag("timed_color_change_dialog");
        dialog.getDialog().onBackPressed();
        idle();
        EventBusProvider.getBus().unregister(flags);
        assertFalse(dialog.isAdded());
        // true was posted on opening and false on closing, in that order.
        assertEquals(Arrays.asList(true, false), flags.posted);
    }

    @Test
    public void serviceSetsAStoredColourOtherThanTheLastOne() throws Exception {
        Intent alarmIntent = new Intent(RuntimeEnvironment.getApplication(), TimedChangeWallpaperService.class);
        runService(alarmIntent);
        // With no color_change_colors stored, the run records no last_set_color.
        assertFalse(preferences().contains("last_set_color"));

        int red = 0xFFDC143C, gold = 0xFFFFD700;
        // Colours are stored as decimal strings of the signed int, the same format the dialog test
        // checks.
        preferences().edit().putStringSet("color_change_colors", new HashSet<>(Arrays.asList("" + red, "" + gold)))
                .putInt("last_set_color", red).commit();
        // With red and gold stored and red as the last colour, gold must be set; the next run,
        // with gold last, must set red.
        runService(alarmIntent);
        assertShade(gold, awaitWallpaper().getPixel(0, 0), 235 / 255.0, 1);
        assertEquals(gold, preferences().getInt("last_set_color", 0));
        runService(alarmIntent);
        assertShade(red, awaitWallpaper().getPixel(0, 0), 235 / 255.0, 1);
        assertEquals(red, preferences().getInt("last_set_color", 0));

        // With only red stored, red is set again even though it was last, so a single colour still
        // repeats.
        preferences().edit().putStringSet("color_change_colors", new HashSet<>(Arrays.asList("" + red))).commit();
        runService(alarmIntent);
        assertShade(red, awaitWallpaper().getPixel(0, 0), 235 / 255.0, 1);
    }

    @Test
    public void timerButtonTurnsTheTimedChangeOff() {
        preferences().edit().putBoolean("timedWallpaperChangeEnabled", true).commit();
        // Booting with the flag on schedules the alarm, which gives the timer button something to
        // cancel.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        start();
        View timer = activity.findViewById(R.id.fab_single);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(1, alarms().getScheduledAlarms().size());

        timer.performClick();
        idleFor(500);
        assertFalse(preferences().getBoolean("timedWallpaperChangeEnabled", true));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(View.INVISIBLE, timer.getVisibility());
        assertEquals(View.VISIBLE, menu().getVisibility());
        // Full alpha confirms the menu's fade-in has finished.
        assertEquals(1f, menu().getAlpha(), 0);
    }

    @Test
    public void bootReschedulesTheAlarmOnlyWhenTheTimedChangeIsOn() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // With the flag unset, boot schedules nothing.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        preferences().edit().putBoolean("timedWallpaperChangeEnabled", true).commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(TimedChangeWallpaperService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
