/*
 * Carries the views and values captured in CategoryAdapter.bindCategory and, on click, passes them
 * to animateCategorySelection. Its constructor takes the shadow view before the container view,
 * and the call passes shadow, circle, category, color index and then position.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;
import android.widget.ImageView;

import meltatec.dk.colorwallpaper.model.ColorCategory;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final ImageView containerView;
    final ImageView shadowView;
    final ColorCategory category;
    final int categoryPosition;
    final int colorIndex;

    CategoryClickListener(CategoryAdapter adapter, ImageView shadowView, ImageView containerView, ColorCategory category, int colorIndex, int categoryPosition) {
        this.adapter = adapter;
        this.containerView = containerView;
        this.shadowView = shadowView;
        this.category = category;
        this.categoryPosition = categoryPosition;
        this.colorIndex = colorIndex;
    }

    @Override
    public void onClick(View v) {
        adapter.animateCategorySelection(shadowView, containerView, category, colorIndex, categoryPosition);
    }
}
