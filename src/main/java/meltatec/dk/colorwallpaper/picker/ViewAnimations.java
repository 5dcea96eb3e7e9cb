/*
 * Factories for view animators that are returned without being started. Callers set the duration
 * and listeners and then start them. One scales X and Y together, and the other animates a view's
 * layout height through HeightUpdateListener.
 */
package meltatec.dk.colorwallpaper.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimations {


    public static AnimatorSet createScaleAnimator(View view, float sourceScale, float targetScale){
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(view, View.SCALE_Y, sourceScale, targetScale);
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(view, View.SCALE_X, sourceScale, targetScale);
        AnimatorSet scale = new AnimatorSet();
        // playTogether runs both axes in parallel, so the view scales evenly from sourceScale to
        // targetScale.
        scale.playTogether(scaleOutX, scaleOutY);
        return scale;
    }


    public static ValueAnimator createHeightAnimator(View view, int start, int end){
        // ofInt matters here, because HeightUpdateListener casts each animated value to Integer.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new HeightUpdateListener(view));
        return animator;
    }
}
