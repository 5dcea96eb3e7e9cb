/*
 * Animates the title and description to a new color through a queue of animations, so that quick
 * color changes play one after another instead of overlapping. Each queued set slides and fades
 * the container out, swaps in the new text when that first half ends, then slides and fades it
 * back in. AnimationFlagListener sets the animating flag while a set runs and starts the next one
 * when it ends. The class also expands and collapses the description height and recolors both text
 * views on contrast events.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import meltatec.dk.colorwallpaper.model.ColorInfo;
import meltatec.dk.colorwallpaper.picker.TextMeasure;
import meltatec.dk.colorwallpaper.picker.ViewAnimations;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;

public class TextAnimationDelegate {
    /**
     * Animations waiting to play; only the head is started, and only when nothing is running.
     */
    private final LinkedList<Animator> pendingAnimations;
    protected final View container;
    private final TextView titleView;
    final TextView descriptionView;
    protected ColorInfo currentColor;

    /**
     * Set and cleared by AnimationFlagListener; startNextAnimation plays nothing while it is true.
     */
    boolean animating;
    /**
     * Non-null only while the description is expanded; toggleDescription uses it to choose between
     * expanding and collapsing.
     */
    private ValueAnimator heightAnimator;

    public TextAnimationDelegate(TextView titleView, TextView descriptionView, View container, ColorInfo color) {
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.container = container;

        pendingAnimations = new LinkedList<>();
        // A null direction sets the first color's text at once without animation.
        animateToColor(color, null);
    }

    public void animateToColor(final ColorInfo color, Direction dir) {
        AnimatorSet set = null;
        // The direction chooses the slide: Right leaves to the left and enters from the right,
        // Left does the reverse, Up leaves upward and enters from below, and Down leaves downward
        // and enters from above.
        if (Direction.Right.equals(dir)) {
            set = buildRightAnimation(color);
        } else if (Direction.Left.equals(dir)) {
            set = buildLeftAnimation(color);
        } else if (Direction.Up.equals(dir)) {
            set = buildUpAnimation(color);
        } else if(Direction.Down.equals(dir)) {
            set = buildDownAnimation(color);
        } else {
            // Don't animate the first color
            setTitleAndDescription(color.getName(), color.getDescription());
        }
        if (set != null) {
            pendingAnimations.add(set);
            startNextAnimation();
        }
        // currentColor is updated at once, even while the text animation is still queued.
        currentColor = color;
    }

    final void startNextAnimation() {
        if (!animating && pendingAnimations.size() > 0) {
            playNextAnimation();
        }
    }

    private void playNextAnimation() {
        // The queue size is read before polling, so a longer backlog plays faster, using integer
        // division: 1 pending gives 50 ms, 2 give 25, 5 give 10, and more than 50 give 0.
        int duration = 200 / pendingAnimations.size() / 4;
        // This is the only place that takes from the queue, and startNextAnimation calls it only
        // when the queue is not empty.
        Animator next = pendingAnimations.pollFirst();
        next.setDuration(duration);
        Log.d("TextAnimationDelegate", "duration: " + duration);
        next.setInterpolator(new AccelerateDecelerateInterpolator());
        next.start();
    }

    /**
     * A null description leaves the description view unchanged, while a blank one hides it with
     * GONE.
     */
    void setTitleAndDescription(final String name, final String description) {
        titleView.setText(name);
        if(description != null) {
            if (description.trim().length() > 0) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        }
    }

    private AnimatorSet buildDownAnimation(ColorInfo color) {
        ObjectAnimator downOut = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_Y, 0, 100);
        ObjectAnimator upIn = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_Y, -100, 0);
        return buildAnimationSet(color, downOut, upIn);
    }

    private AnimatorSet buildUpAnimation(ColorInfo color) {
        ObjectAnimator upOut = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_Y, 0, -100
        );
        ObjectAnimator downIn = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_Y, 100, 0
        );
        return buildAnimationSet(color, upOut, downIn);
    }

    private AnimatorSet buildLeftAnimation(ColorInfo color) {
        ObjectAnimator rightOut = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_X, 0, 100);
        ObjectAnimator leftIn = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_X, -100, 0);
        return buildAnimationSet(color, rightOut, leftIn);
    }

    private AnimatorSet buildRightAnimation(ColorInfo color) {
        ObjectAnimator leftOut = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_X, 0, -100);
        ObjectAnimator rightIn = ObjectAnimator.ofFloat(
                container, View.TRANSLATION_X, 100, 0);
        return buildAnimationSet(color, leftOut, rightIn);
    }

    /**
     * The outgoing half carries the text-swap listener, so the new text is set while the container
     * is invisible and shows during the fade-in.
     */
    private AnimatorSet buildAnimationSet(ColorInfo color, Animator first, Animator second) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(
                container, View.ALPHA, 1.0f, 0.0f);
        AnimatorSet outSet = new AnimatorSet();
        outSet.playTogether(first, fadeOut);
        outSet.addListener(new TextAnimationEndListener(this, color));


        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
                container, View.ALPHA, 0.0f, 1.0f);
        AnimatorSet inSet = new AnimatorSet();
        inSet.playTogether(second, fadeIn);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(outSet, inSet);
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        // The flag listener sits on the outer set, so the next queued animation waits until both
        // halves have finished.
        attachEndListener(set);

        return set;
    }

    private void attachEndListener(AnimatorSet set) {
        set.addListener(new AnimationFlagListener(this));
    }

    /**
     * Expanding measures the full text height, animates from the current height to it and removes
     * the line limit; a second call collapses.
     */
    public void toggleDescription() {
        if(heightAnimator == null) {
            int maxHeight = TextMeasure.measureTextHeight(descriptionView);
            Log.d("TextAnimationDelegate", "TW height: " + maxHeight);
            heightAnimator = ViewAnimations.createHeightAnimator(
                    descriptionView,
                    descriptionView.getHeight(),
                    maxHeight);
            descriptionView.setMaxLines(Integer.MAX_VALUE);
            heightAnimator.start();
        } else {
            collapseDescription();
        }
    }

    /**
     * The listener restores the line limit once the reversed height animation ends; clearing the
     * field lets the next toggle expand again with a fresh animator.
     */
    public void collapseDescription() {
        if(heightAnimator != null) {
            heightAnimator.addListener(new MaxLinesResetListener(this));
            heightAnimator.reverse();

            heightAnimator = null;
        }
    }

    @Subscribe
    public void onContrastColorChanged(ContrastColorEvent event) {
        titleView.setTextColor(event.primaryColor);
        descriptionView.setTextColor(event.primaryColor);
    }
}
