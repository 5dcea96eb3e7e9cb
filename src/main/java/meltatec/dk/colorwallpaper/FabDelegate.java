/*
 * Drives the floating buttons over the color viewer: two menus with opposite color schemes, each
 * holding a timed-change and a set-wallpaper button, plus a single timer button. Only one menu is
 * shown at a time. onContrastColorChanged stores the shown one in primaryMenu, puts the other in
 * hiddenMenu, and flips between them. A set-wallpaper tap cross-fades the shown menu into the
 * timer button and sets busy, and the next color change fades back. Listeners in this package read
 * and write the package-private fields directly, sharing them as state, and primaryMenu stays null
 * until the first contrast event.
 */
package meltatec.dk.colorwallpaper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import meltatec.dk.colorwallpaper.picker.TimedColorDialog;
import dk.meltatec.nuance.R;

import java.util.ArrayList;

public class FabDelegate {

    /**
     * Indexes 0 and 1 are set-wallpaper buttons and 2 and 3 are timed-change buttons. Even indexes
     * have darkColor backgrounds and go into menuPrimary; odd ones have lightColor backgrounds and
     * go into menuAccent.
     */
    private ArrayList<FloatingActionButton> fabButtons = new ArrayList<>();
    /**
     * True until the first contrast event, which then sets up the menus without animation.
     */
    private boolean showingTimer = true;
    ActionBarActivity activity;
    final FloatingActionButton timerFab;
    final StateToggle callbacks;
    /**
     * Set while the shown menu has been swapped for the timer button after a set-wallpaper tap. It
     * blocks repeat taps and makes onColorChanged fade the menu back.
     */
    boolean busy = false;

    public FabDelegate(ViewGroup rootView, ActionBarActivity activity, StateToggle callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
        menuPrimary = (FloatingActionsMenu) rootView.findViewById(R.id.multiple_actions_primary);
        menuAccent = (FloatingActionsMenu) rootView.findViewById(R.id.multiple_actions_accent);
        timerFab = (FloatingActionButton) rootView.findViewById(R.id.fab_single);
        setupTimerButton();

        OnClickListener primaryListener = new PrimaryFabClickListener(this);

        fabButtons.add(createFab(InterfaceColorDelegate.darkColor, InterfaceColorDelegate.lightColor, R.drawable.fab_icon_anim, primaryListener));
        fabButtons.add(createFab(InterfaceColorDelegate.lightColor, InterfaceColorDelegate.darkColor, R.drawable.fab_icon_anim, primaryListener));

        OnClickListener timedListener = new TimedFabClickListener(this);

        fabButtons.add(createFab(InterfaceColorDelegate.darkColor, InterfaceColorDelegate.lightColor, R.drawable.fab_timed_change_anim, timedListener));
        fabButtons.add(createFab(InterfaceColorDelegate.lightColor, InterfaceColorDelegate.darkColor, R.drawable.fab_timed_change_anim, timedListener));

        // Each menu receives its timed-change button before its set-wallpaper button.
        menuPrimary.addButton(fabButtons.get(2));
        menuAccent.addButton(fabButtons.get(3));
        menuPrimary.addButton(fabButtons.get(0));
        menuAccent.addButton(fabButtons.get(1));
    }

    private void setupTimerButton() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        // The timer button starts visible only when timed change is stored as enabled; INVISIBLE
        // keeps its layout space.
        boolean intervalEnabled = sharedPreferences.getBoolean("timedWallpaperChangeEnabled", false);
        if (intervalEnabled) {
            timerFab.setVisibility(View.VISIBLE);
        } else {
            timerFab.setVisibility(View.INVISIBLE);
        }
        // Clicking the timer button turns timed change off again
        timerFab.setOnClickListener(new ResetFabClickListener(this));
    }

    /**
     * The menu currently shown, either menuPrimary or menuAccent; menuPrimary, by contrast, is
     * always the dark-colored menu.
     */
    FloatingActionsMenu primaryMenu;
    final FloatingActionsMenu menuAccent;
    private final FloatingActionsMenu menuPrimary;
    /**
     * Color from the last ColorInfoEvent, which the set-wallpaper buttons apply.
     */
    int selectedColor;
    FloatingActionsMenu hiddenMenu;

    /**
     * Tints through DrawableTint, which mutates the drawable so the tint does not carry over to
     * other uses of the same resource.
     */
    final Drawable tintedIcon(int iconRes, int tint) {
        Drawable icon = MainApplication.getInstance().getResources().getDrawable(iconRes);
        return DrawableTint.tint(icon, tint);
    }

    private FloatingActionButton createFab(int color, int iconColor, int icon, OnClickListener listener) {
        FloatingActionButton result = new FloatingActionButton(activity);
        result.setSize(FloatingActionButton.SIZE_MINI);
        result.setColorNormal(color);
        result.setColorPressedResId(R.color.fab_pressed_color);
        result.setStrokeVisible(false);
        result.setIconDrawable(tintedIcon(icon, iconColor));
        result.setOnClickListener(listener);
        return result;
    }

    /**
     * Cross-fades from the timer button back to primaryMenu and clears busy, leaving the state
     * PrimaryFabClickListener entered.
     */
    public void fadeInTimerFab() {
        crossFade(timerFab, primaryMenu, 300);
        busy = false;
    }

    @com.squareup.otto.Subscribe
    public void onAutoColorChangeEnableChanged(EnabledEvent enabledEvent) {
        // Only enabling reacts. Posting defers the cross-fade from the menu to the timer button to
        // primaryMenu's message queue.
        if (enabledEvent.enabled) {
            primaryMenu.post(new FadeInRunnable(this));

        }
    }

    @com.squareup.otto.Subscribe
    public void onColorChanged(ColorInfoEvent colorInfoEvent) {
        selectedColor = colorInfoEvent.colorInfo.getColor();
        if (busy) {
            fadeInTimerFab();
        }
        menuPrimary.collapse();
        menuAccent.collapse();
    }

    @com.squareup.otto.Subscribe
    public void onContrastColorChanged(ContrastColorEvent contrastColorEvent) {
        Log.d("FABDelegate", "Contrast Color Changed event in FAB delegate");
        // A light primary color selects the accent menu, whose buttons have light backgrounds; any
        // other color selects menuPrimary.
        if (contrastColorEvent.primaryColor == MainApplication.getInstance().getResources().getColor(R.color.primary_interface_elements_light)) {
            primaryMenu = menuAccent;
            hiddenMenu = menuPrimary;
        } else {
            primaryMenu = menuPrimary;
            hiddenMenu = menuAccent;
        }
        if (showingTimer) {
            // No flip animation on first change
            hiddenMenu.setVisibility(View.INVISIBLE);
            primaryMenu.setVisibility(View.VISIBLE);
            timerFab.setIconDrawable(tintedIcon(R.drawable.ic_action_image_timer_off, contrastColorEvent.secondaryColor));
            timerFab.setColorNormal(contrastColorEvent.primaryColor);
            showingTimer = false;
        } else {
            // Both animations load flip_left_out, but each load creates its own AnimatorSet, so
            // the old menu and the timer button animate independently. Their listeners finish the
            // flips.
            setMenuPivots();
            AnimatorSet hideMenuAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(MainApplication.getInstance(), R.animator.flip_left_out);
            hideMenuAnimator.setTarget(hiddenMenu);
            hideMenuAnimator.addListener(new FlipInAnimationListener(this));
            hideMenuAnimator.start();

            AnimatorSet flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(MainApplication.getInstance(), R.animator.flip_left_out);
            Log.d("FABDelegate", "Loaded flip left out animation");

            flipOutAnimator.setTarget(timerFab);
            flipOutAnimator.addListener(new FlipColorAnimationListener(this, contrastColorEvent));
            flipOutAnimator.start();
        }
    }

    /**
     * Each menu's pivot sits half a timer-button width and height in from its right and bottom
     * edges: a 200 px wide menu with a 56 px button pivots at x = 172.
     */
    private void setMenuPivots() {
        primaryMenu.setPivotX(primaryMenu.getWidth() - (timerFab.getWidth() / 2));
        primaryMenu.setPivotY(primaryMenu.getHeight() - (timerFab.getHeight() / 2));
        hiddenMenu.setPivotX(hiddenMenu.getWidth() - (timerFab.getWidth() / 2));
        hiddenMenu.setPivotY(hiddenMenu.getHeight() - (timerFab.getHeight() / 2));
    }

    /**
     * Both views stay unclickable until FadeOutAnimationListener restores them when the fade-out
     * ends. The fade-in's listener is cleared because a view's animator keeps its last listener,
     * and a FadeOutAnimationListener left from an earlier crossFade would otherwise hide the view
     * being shown.
     */
    final void crossFade(final View fadeOutView, final View fadeInView, int duration) {
        fadeInView.setAlpha(0f);
        fadeInView.setVisibility(View.VISIBLE);
        fadeOutView.setClickable(false);
        fadeInView.setClickable(false);
        fadeInView.animate().alpha(1f).setDuration(duration).setListener(null);
        fadeOutView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new FadeOutAnimationListener(this, fadeOutView, fadeInView));
    }

    public void showTimedChangeDialog() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Create and show the dialog.
        TimedColorDialog timedColorDialog = new TimedColorDialog();
        timedColorDialog.show(fm, "timed_color_change_dialog");
    }

}
