/*
 * Passes each touch on the color list to the dialog's gestureDetector, so that a single tap
 * reaches TapDismissListener.
 */
package meltatec.dk.colorwallpaper.picker;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final ColorListDialog dialog;

    GestureTouchListener(ColorListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the detector returns false, the event is not consumed and the RecyclerView still
        // handles it, including scrolling.
        return dialog.gestureDetector.onTouchEvent(event);
    }
}
