/*
 * Update listener that sets the dialog's button text once an integer animation from 0 to 100
 * reports the value 100.
 */
package dk.meltatec.ratedialog;

import android.animation.ValueAnimator;

class ButtonTextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final RateDialog dialog;
    final String text;

    ButtonTextAnimatorListener(RateDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        // Only the exact value 100 changes the text. The animator runs alongside the slide-out, so
        // the text swaps at or near its end.
        if (animatedValue == 100) {
            dialog.buttonText.setText(text);
        }
    }
}
