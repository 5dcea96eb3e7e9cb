/*
 * Turns touch events on one view into scroll updates for the ColorViewerFragment through the
 * delegate.
 */
package meltatec.dk.colorwallpaper;

import android.view.MotionEvent;
import android.view.View;

class TouchTracker implements View.OnTouchListener {

    final TouchGestureDelegate owner;
    /**
     * The offset from the touch-down point, taken as start minus current; it stays at its last
     * value until the next down.
     */
    protected float deltaX;
    protected float deltaY;
    protected float downX;
    protected float downY;

    TouchTracker(TouchGestureDelegate owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            deltaX = 0;
            deltaY = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // The signs are reversed: moving the finger from x 300 to 200 gives deltaX 100, and
            // moving it down gives a negative deltaY.
            deltaX = downX - x;
            deltaY = downY - y;
            owner.owner.onScroll(deltaX, deltaY);

        } else {
            // The end callback gets the last move's deltas, or zeros if there was no move. Cancel
            // and other actions give no callback.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                owner.owner.onScrollEnded(deltaX, deltaY);
            }
            return false;   // Did not consume the motion event
        }
        // Down and move are consumed so the view keeps getting the rest of the gesture.
        return true;
    }
}
