/*
 * Tells the owning TextAnimationDelegate when a queued text animation is running, and starts the
 * next queued one when it ends.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;

class AnimationFlagListener implements Animator.AnimatorListener {
    final TextAnimationDelegate owner;

    AnimationFlagListener(TextAnimationDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag must be cleared before startNextAnimation, since that method plays nothing
        // while animating is true.
        owner.animating = false;
        owner.startNextAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
