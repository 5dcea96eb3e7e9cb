/*
 * Finishes the menu flip started in FabDelegate.onContrastColorChanged. When the old menu's
 * flip-out ends, that menu is hidden and the newly chosen primaryMenu is flipped in.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;

import dk.meltatec.nuance.R;

class FlipInAnimationListener implements AnimatorListener {
    final FabDelegate owner;

    FlipInAnimationListener(FabDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.hiddenMenu.setVisibility(View.INVISIBLE);
        // Turning the menu -90 degrees about X sets it edge-on for the flip-in. Alpha is reset to
        // 1 because an earlier cross-fade can have left it faded out at 0.
        owner.primaryMenu.setRotationX(-90f);
        owner.primaryMenu.setVisibility(View.VISIBLE);
        owner.primaryMenu.setAlpha(1f);
        AnimatorSet flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(MainApplication.getInstance(), R.animator.flip_left_in);
        flipInAnimator.setTarget(owner.primaryMenu);
        flipInAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
