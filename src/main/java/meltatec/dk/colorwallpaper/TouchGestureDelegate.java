/*
 * Attaches a TouchTracker to the target view as soon as the delegate is built, so drags on it
 * reach the ColorViewerFragment.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;

public class TouchGestureDelegate {
    protected final View targetView;
    protected final ColorViewerFragment owner;

    public TouchGestureDelegate(ColorViewerFragment owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
        attachTouchListener();
    }

    void attachTouchListener() {
        targetView.setOnTouchListener(new TouchTracker(this));
    }
}
