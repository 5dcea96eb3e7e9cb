/*
 * Turns vertical drags on TimedColorDialog's container into steps of the change interval. The
 * anchor resets after each step, so longer drags give more steps.
 */
package meltatec.dk.colorwallpaper.picker;

import android.view.MotionEvent;
import android.view.View;

class IntervalSwipeListener implements View.OnTouchListener {
    protected float downX;
    protected float downY;
    protected float deltaX;
    protected float deltaY;
    final TimedColorDialog dialog;

    IntervalSwipeListener(TimedColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN has to be consumed by returning true, or later MOVE events for this gesture
        // would not come to this listener.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downX = event.getX();
            downY = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE){
            float x = event.getX();
            float y = event.getY();
            // deltaY is positive when the finger has moved up from the anchor.
            deltaX = downX - x;
            deltaY = downY - y;

            // Example with a 40 px threshold: down at y=500, move to 450 gives deltaY=50, which
            // increases the interval, and the anchor becomes 450. A move to 560 then gives -110,
            // which is a single decrease. Each move event gives at most one step.
            if(Math.abs(deltaY) > TimedColorDialog.swipeThreshold) {
                downY = y;//reset anchor
                if(deltaY < 0)//scroll down
                    dialog.decreaseInterval();
                else
                    dialog.increaseInterval();
            }

        } else
            return false;
        return true;
    }
}
