/*
 * Runs when the whole selection sequence ends. It starts fading the other cached category circles,
 * then reports onAnimationsFinished, which comes before those fades play because each waits 300
 * ms.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeOtherColorsListener extends AnimatorListenerAdapter {
    final CategoryAdapter adapter;
    final int categoryIndex;

    FadeOtherColorsListener(CategoryAdapter adapter, int categoryIndex) {
        super();
        this.adapter = adapter;
        this.categoryIndex = categoryIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        adapter.fadeOtherCategories(categoryIndex);
        adapter.listener.onAnimationsFinished();
    }
}
