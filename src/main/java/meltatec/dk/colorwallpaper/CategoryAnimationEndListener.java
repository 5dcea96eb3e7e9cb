/*
 * Fires when the first, 70 ms phase of animateCategorySelection ends. It reports the clicked
 * category and its middle color index to the adapter's ColorSelectionListener, then clears the
 * circle view's background drawable, using the values captured when the row was bound.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import meltatec.dk.colorwallpaper.model.ColorCategory;

class CategoryAnimationEndListener extends AnimatorListenerAdapter {
    final CategoryAdapter adapter;
    final ColorCategory category;
    final int colorIndex;
    final View circleView;

    CategoryAnimationEndListener(CategoryAdapter adapter, ColorCategory category, int colorIndex, View circleView) {
        super();
        this.adapter = adapter;
        this.category = category;
        this.colorIndex = colorIndex;
        this.circleView = circleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        adapter.listener.onCategoryClicked(category, colorIndex);
        circleView.setBackgroundDrawable(null);
    }
}
