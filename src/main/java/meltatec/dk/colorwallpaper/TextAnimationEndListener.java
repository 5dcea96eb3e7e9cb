/*
 * Swaps in the title and description of the color it was built with once the outgoing half of a
 * text animation ends.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;

import meltatec.dk.colorwallpaper.model.ColorInfo;

class TextAnimationEndListener implements Animator.AnimatorListener {

    /**
     * The color is captured when the animation is built, so queued animations each show their own
     * color rather than the delegate's latest one.
     */
    final TextAnimationDelegate owner;
    final ColorInfo color;

    TextAnimationEndListener(TextAnimationDelegate owner, ColorInfo color) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setTitleAndDescription(color.getName(), color.getDescription());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
