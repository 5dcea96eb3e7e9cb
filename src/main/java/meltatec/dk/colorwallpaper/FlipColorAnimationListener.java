/*
 * Second half of the timer button's flip in FabDelegate.onContrastColorChanged. When the flip-out
 * ends, the button takes the event's colors and is flipped back in, so the new colors appear only
 * on the returning button.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;

import dk.meltatec.nuance.R;

class FlipColorAnimationListener implements AnimatorListener {
    final FabDelegate owner;
    final ContrastColorEvent event;

    FlipColorAnimationListener(FabDelegate owner, ContrastColorEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Icon tint uses the secondary color and the background uses the primary color, matching
        // the no-animation path taken on the first contrast event.
        owner.timerFab.setIconDrawable(owner.tintedIcon(R.drawable.ic_action_image_timer_off, event.secondaryColor));
        owner.timerFab.setColorNormal(event.primaryColor);
        AnimatorSet flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(MainApplication.getInstance(), R.animator.flip_left_in);
        flipInAnimator.setTarget(owner.timerFab);
        flipInAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
