/*
 * Gesture callback that dismisses the ColorListDialog on a single tap up.
 */
package meltatec.dk.colorwallpaper.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapDismissListener extends GestureDetector.SimpleOnGestureListener {
    final ColorListDialog dialog;

    TapDismissListener(ColorListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
        public boolean onSingleTapUp(MotionEvent e){
            dialog.dismiss();
            // Returns the superclass result instead of true, so the tap is not marked as consumed.
            return super.onSingleTapUp(e);
        }
}
