/*
 * Toggles one color in or out of its ColorListAdapter's selectedColors and shows that state on the
 * row: a selected color gets a hidden dot and 30% alpha.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import meltatec.dk.colorwallpaper.model.ColorInfo;

class ColorItemClickListener implements View.OnClickListener {
    final ColorListAdapter adapter;
    final ColorInfo info;
    final ImageView dotView;
    final ImageView colorView;
    final Drawable colorDrawable;

    ColorItemClickListener(ColorListAdapter adapter, ColorInfo info, ImageView dotView, ImageView colorView, Drawable colorDrawable) {
        this.adapter = adapter;
        this.info = info;
        this.dotView = dotView;
        this.colorView = colorView;
        this.colorDrawable = colorDrawable;
    }

    @Override
    public void onClick(View v) {
        // Membership uses ColorInfo equality, so a second click on the same row deselects it.
        if (adapter.selectedColors.contains(info)) {
            adapter.selectedColors.remove(info);
            dotView.setVisibility(View.VISIBLE);
            colorView.invalidate();
            colorView.requestLayout();
            colorView.setAlpha(1f);
        } else if (adapter.selectedColors.size() != adapter.colors.size() - 1) {
            // At least one color always stays unselected
            adapter.selectedColors.add(info);
            // Reached only below the limit: with 5 colors, selection stops once 4 are chosen.
            dotView.setVisibility(View.INVISIBLE);
            colorView.setAlpha(0.3f);
        }

        // The tint is reapplied after every click, including a click the limit refused.
        Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.wrap(colorDrawable);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapped, info.getColor());
    }
}
