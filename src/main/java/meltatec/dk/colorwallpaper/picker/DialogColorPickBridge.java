/*
 * Links the category adapter's callbacks to ColorListDialog. A pick fades the dialog's overlay out
 * over 200 ms and posts a ColorCategoryEntry on the event bus. The dialog is dismissed only when
 * onAnimationsFinished is called, not on the click itself.
 */
package meltatec.dk.colorwallpaper.picker;

import meltatec.dk.colorwallpaper.ColorCategoryEntry;
import meltatec.dk.colorwallpaper.ColorSelectionListener;
import meltatec.dk.colorwallpaper.EventBusProvider;
import meltatec.dk.colorwallpaper.model.ColorCategory;

class DialogColorPickBridge implements ColorSelectionListener {
    final ColorListDialog dialog;

    DialogColorPickBridge(ColorListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCategoryClicked(ColorCategory category, int colorIndex) {
        // A ViewPropertyAnimator starts by itself, so no start call is needed.
        dialog.overlay.animate().alpha(0f)
                .setDuration(200L);

        EventBusProvider.getBus().post(new ColorCategoryEntry(category, colorIndex));
    }

    @Override
    public void onAnimationsFinished() {
        dialog.dismiss();
    }
}
