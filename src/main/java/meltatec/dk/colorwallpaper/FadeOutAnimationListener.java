/*
 * Finishes a crossFade: when the fade-out animation ends, it hides the faded view and makes both
 * views clickable again, undoing the click block that crossFade sets at the start.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutAnimationListener extends AnimatorListenerAdapter {
    final FabDelegate owner;
    final View fadeOutView;
    final View fadeInView;

    FadeOutAnimationListener(FabDelegate owner, View fadeOutView, View fadeInView) {
        this.owner = owner;
        this.fadeOutView = fadeOutView;
        this.fadeInView = fadeInView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps the view's layout space.
        this.fadeOutView.setVisibility(View.INVISIBLE);
        this.fadeInView.setClickable(true);
        this.fadeOutView.setClickable(true);
    }
}
