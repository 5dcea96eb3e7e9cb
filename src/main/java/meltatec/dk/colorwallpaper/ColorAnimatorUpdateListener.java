/*
 * On each animation frame, casts the ArgbEvaluator result to an Integer and passes it to
 * ColorAnimator.setColor, which paints the view and records that color as current.
 */
package meltatec.dk.colorwallpaper;

import android.animation.ValueAnimator;

class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ColorAnimator colorAnimator;

    ColorAnimatorUpdateListener(ColorAnimator colorAnimator) {
        this.colorAnimator = colorAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Integer value = (Integer) animator.getAnimatedValue();

        this.colorAnimator.setColor(value);
    }
}
