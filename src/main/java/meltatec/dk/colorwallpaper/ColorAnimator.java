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

    public void updateColorFraction(float fraction, ColorInfo colorInfo1, ColorInfo colorInfo2) {
        Integer color = (Integer) evaluator.evaluate(fraction, colorInfo1.getColor(), colorInfo2.getColor());
        this.setColor(color);
    }

    public void animateTo(ColorInfo targetColor) {
        Animator alphaAnimation = createColorAnimator(targetColor.getColor());
        alphaAnimation.setDuration(300);
        alphaAnimation.start();
    }

    private Animator createColorAnimator(int sourceColor) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, currentColor, sourceColor);
        final ColorAnimator colorAnimator = this;

        valueAnimator.addUpdateListener(new ColorAnimatorUpdateListener(colorAnimator));
        return valueAnimator;
    }

    final void setColor(int color) {
        view.setBackgroundColor(color);
        currentColor = color;
    }
}
