/*
 * Waits until layout has placed the toolbar's overflow button and finds it by its content
 * description. It then tints that button and the menu icons with the controller's contrast color
 * and unregisters itself. Until a match appears, it stays registered and searches again after
 * every layout pass.
 */
package meltatec.dk.colorwallpaper;

import android.support.v7.internal.widget.TintImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

class ContrastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewGroup decorView;
    final String searchText;
    final ToolbarController controller;

    ContrastLayoutListener(ToolbarController controller, ViewGroup decorView, String searchText) {
        this.controller = controller;
        this.decorView = decorView;
        this.searchText = searchText;
    }

    @Override
    public void onGlobalLayout() {
        ArrayList<View> views = new ArrayList<>();
        decorView.findViewsWithText(views, searchText, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (!views.isEmpty()) {
            // The first match is taken and cast to TintImageView, so a match of another type would
            // throw here.
            controller.contrastIcon = (TintImageView) views.get(0);

            if (controller.contrastColor != null) {
                controller.contrastIcon.setColorFilter(controller.contrastColor);
            }

            controller.tintMenuIcons(controller.contrastColor);

            // Only needed once the overflow icon has been found
            controller.removeLayoutListener(decorView, this);
        }
    }
}
