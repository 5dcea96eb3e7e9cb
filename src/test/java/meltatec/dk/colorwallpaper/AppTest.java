package meltatec.dk.colorwallpaper;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import meltatec.dk.colorwallpaper.billing.IabHelper;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as the launcher does and closes it after each test, so the shared bus is left clean. */
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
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
        IabHelper.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        return (com.getbase.floatingactionbutton.FloatingActionsMenu) (primary.getVisibility() == View.VISIBLE
                ? primary : activity.findViewById(dk.meltatec.nuance.R.id.multiple_actions_accent));
    }
}
