/*
 * Listens for the end of a description collapse and sets the line limit back on the description
 * view.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.util.Log;

import dk.meltatec.nuance.R;

class MaxLinesResetListener implements Animator.AnimatorListener {
    final TextAnimationDelegate owner;

    MaxLinesResetListener(TextAnimationDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("TextAnimationDelegate", "setting max lines");
        int maxLines = MainApplication.getContext().getResources().getInteger(R.integer.description_max_lines);
        // The limit comes from the description_max_lines integer resource and undoes the unlimited
        // lines set when the description was expanded.
        owner.descriptionView.setMaxLines(maxLines);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
