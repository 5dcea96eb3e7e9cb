/*
 * Animator listener that sets a view's layout height to the animator's current integer value on
 * each frame, and is used by ViewAnimations.createHeightAnimator.
 */
package meltatec.dk.colorwallpaper.picker;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    HeightUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //update height
        int height = (Integer)animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        // Setting the params again asks for a new layout, so the new height shows on this frame.
        view.setLayoutParams(layoutParams);
    }
}
