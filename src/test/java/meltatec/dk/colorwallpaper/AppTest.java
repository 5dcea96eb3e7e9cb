package meltatec.dk.colorwallpaper;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meltatec.dk.colorwallpaper.billing.IabHelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as the launcher does and closes it after each test, so the shared bus is left clean. */
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        // setup runs the activity through create, start and resume. The idle then runs whatever
        // they posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Runs even when no activity was started.
        IabHelper.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends one real touch event of this action at (x, y) to the view. */
    protected static void touch(View view, int action, float x, float y) {
        // A down time of 0 is enough for single events. Multi-event gestures in AppInfoTest pass
        // their own times.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected static android.content.SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected int background() {
        View background = activity.findViewById(dk.meltatec.nuance.R.id.background);
        return ((ColorDrawable) background.getBackground()).getColor();
    }

    /** The FAB menu shown (FabDelegate.primaryMenu): its buttons are the timed button, the wallpaper button, the main button. */
    protected com.getbase.floatingactionbutton.FloatingActionsMenu menu() {
        View primary = activity.findViewById(dk.meltatec.nuance.R.id.multiple_actions_primary);
        // Only one of the two menus is visible at a time; the other is taken when primary is not
        // shown.
        return (com.getbase.floatingactionbutton.FloatingActionsMenu) (primary.getVisibility() == View.VISIBLE
                ? primary : activity.findViewById(dk.meltatec.nuance.R.id.multiple_actions_accent));
    }

    /** Analytics hits are not sent but logged by the real SDK (tag GAv4): "Would have sent hit: ec=..., ...". */
    @Before
    public void analyticsDryRun() {
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
    }

    /** Waits (bounded) until a hit with this category, action and label (null: none) reached Tracker.send. */
    protected static void assertTracked(String category, String action, String label) throws InterruptedException {
        assertSent("ec", category, "ea", action, "el", label);
    }

    /** Waits (bounded) until a hit with these keys and values (null: no such key) reached Tracker.send. */
    protected static void assertSent(String... keysAndValues) throws InterruptedException {
        List<Map<String, String>> hits = new ArrayList<>();
        // 100 rounds of 50 ms, so about 5 s before failing.
        for (int i = 0; i < 100; i++) {
            // The hits are rebuilt each round, so the failure message lists only what was logged
            // by the end.
            hits.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                // "Would have sent hit: " is 21 characters, the offset used below.
                int start = item.msg.indexOf("Would have sent hit: ");
                if (start < 0) continue;
                Map<String, String> hit = new HashMap<>();
                // Splits only at ", " followed by a key and '=', so commas inside values survive.
                // For example, "ec=Core, app, ea=Open" gives ec="Core, app" and ea="Open".
                for (String pair : item.msg.substring(start + 21).split(", (?=[_a-z0-9]+=)")) {
                    // The split is at the first '=', so values may themselves contain '='.
                    hit.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                hits.add(hit);
                boolean matches = true;
                for (int k = 0; k < keysAndValues.length; k += 2) {
                    String value = hit.get(keysAndValues[k]);
                    // A null expected value requires the key to be absent from the hit.
                    matches &= keysAndValues[k + 1] == null ? value == null : keysAndValues[k + 1].equals(value);
                }
                if (matches) return;
            }
            Thread.sleep(50);
        }
        fail("no hit " + java.util.Arrays.toString(keysAndValues) + " in " + hits);
    }

    /** Picks a toolbar menu item as a tap on it does: through the Toolbar's OnMenuItemClickListener. */
    protected void clickMenuItem(int id) {
        ((android.support.v7.widget.Toolbar) activity.findViewById(dk.meltatec.nuance.R.id.toolbar)).getMenu()
                .performIdentifierAction(id, 0);
    }
}
