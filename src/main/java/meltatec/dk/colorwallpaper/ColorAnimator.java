/*
 * Paints a view's background and blends it between colors, either to a given fraction or through a
 * 300 ms animation. setColor writes both the background and currentColor, and the update listener
 * calls it on every frame.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import meltatec.dk.colorwallpaper.model.ColorInfo;

public class ColorAnimator {

    protected final View view;
    private TypeEvaluator evaluator = new ArgbEvaluator();
    private int currentColor;

    public ColorAnimator(View view, ColorInfo startColor) {
        this.view = view;
        currentColor = startColor.getColor();
        this.setColor(currentColor);
    }

    public void updateColorFraction(float fraction, ColorInfo fromColor, ColorInfo toColor) {
        // ArgbEvaluator blends each channel separately: fraction 0 gives fromColor, 1 gives
        // toColor, and 0.5 gives the channel-wise midpoint.
        Integer color = (Integer) evaluator.evaluate(fraction, fromColor.getColor(), toColor.getColor());
        this.setColor(color);
    }

    public void animateTo(ColorInfo targetColor) {
        Animator colorAnimation = createColorAnimator(targetColor.getColor());
        colorAnimation.setDuration(300);
        colorAnimation.start();
    }

    private Animator createColorAnimator(int targetColor) {
        // The animation starts from currentColor, so it begins at whatever is shown, even partway
        // through a blend.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, currentColor, targetColor);

        valueAnimator.addUpdateListener(new ColorAnimatorUpdateListener(this));
        return valueAnimator;
    }

    final void setColor(int color) {
        view.setBackgroundColor(color);
        currentColor = color;
    }
}
