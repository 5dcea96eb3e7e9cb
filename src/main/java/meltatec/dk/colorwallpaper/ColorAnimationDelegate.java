/*
 * Drives a view's background color, either by direct interpolation between two colors or by a
 * short animated transition. mCurrentColor always holds the last color written, so each new
 * animation starts from whatever is on screen rather than from a fixed origin.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import meltatec.dk.colorwallpaper.model.ColorInfo;

public class ColorAnimationDelegate {
    public static final int ANIMATION_DURATION = 300;
    private static final String TAG = "backgroundColorDelegate";
    protected final View mBackground;
    private TypeEvaluator colorEvaluator;
    private int mCurrentColor;

    public ColorAnimationDelegate(View background, ColorInfo startColor) {
        colorEvaluator = new ArgbEvaluator();
        mBackground = background;
        mCurrentColor = startColor.getColor();

        // Paints the start color right away, so the view does not keep its previous background
        // until the first update.
        setColor(mCurrentColor);
    }

    public void setColor(float fraction, ColorInfo fromColor, ColorInfo toColor) {
        // ArgbEvaluator blends each channel by fraction. A fraction of 0 yields fromColor, 1
        // yields toColor, and values between give a mix. The result also becomes mCurrentColor.
        int color = (Integer) colorEvaluator.evaluate(fraction, fromColor.getColor(), toColor.getColor());
        setColor(color);
    }

    public void animateToColor(ColorInfo toColor) {
        Animator colorAnimator = getColorAnimator(toColor.getColor());

        colorAnimator.setDuration(ANIMATION_DURATION);
        colorAnimator.start();
    }

    private Animator getColorAnimator(int toColor) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(colorEvaluator, mCurrentColor, toColor);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Integer color = (Integer) animator.getAnimatedValue();
                setColor(color.intValue());
            }
        });
        return valueAnimator;
    }

    private void setColor(int color) {
        mBackground.setBackgroundColor(color);
        mCurrentColor = color;
    }
}
