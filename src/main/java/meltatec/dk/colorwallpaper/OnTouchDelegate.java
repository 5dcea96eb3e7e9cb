/*
 * Installs a touch listener on the background view that turns each drag into offsets from the
 * touch-down point and hands them to FColorViewer. The constructor installs the listener straight
 * away, and the listener keeps the fragment reachable.
 */
package meltatec.dk.colorwallpaper;

import android.view.MotionEvent;
import android.view.View;

public class OnTouchDelegate {
	private final static String TAG = "animteOnTouchDelegate";
	protected final FColorViewer mColorViewer;
	protected final View mBackground;

	public OnTouchDelegate(FColorViewer colorViewer, View background) {
		this.mColorViewer = colorViewer;
		this.mBackground = background;

		setTouchListenerOnBackground();
	}

	void setTouchListenerOnBackground() {
		mBackground.setOnTouchListener(new View.OnTouchListener() {
			protected float dragXStart;
			protected float dragYStart;
			protected float dragX;
			protected float dragY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dragXStart = event.getX();
					dragYStart = event.getY();
					dragX = 0;
					dragY = 0;
					// Returning true on down is what keeps the move and up events arriving for
					// this gesture.
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float xPos = event.getX();
					float yPos = event.getY();
					// The offset is start minus current, so moving the finger up or left gives
					// positive values, which move toward higher indexes.
					dragX = dragXStart - xPos;
					dragY = dragYStart - yPos;
					//Animate color change continously
					mColorViewer.ongoingScroll(dragX, dragY);

					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The last offsets from the final move event end the gesture; an up with no
					// move passes zeros.
					mColorViewer.ongoingScrollEnded(dragX, dragY);

					return false;
				} else {
					return false;
				}
			}
		});
	}
}
