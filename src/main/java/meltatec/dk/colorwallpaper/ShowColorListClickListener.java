/*
 * A click toggles the description shown by the AnimationDelegate's textDelegate.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;

class ShowColorListClickListener implements View.OnClickListener {
    final AnimationDelegate animationDelegate;

    ShowColorListClickListener(AnimationDelegate animationDelegate) {
        this.animationDelegate = animationDelegate;
    }

    @Override
    public void onClick(View v) {
        animationDelegate.textDelegate.toggleDescription();
    }
}
