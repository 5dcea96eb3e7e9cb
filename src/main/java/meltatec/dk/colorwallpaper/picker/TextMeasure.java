package meltatec.dk.colorwallpaper.picker;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class TextMeasure {

    /**
     * Returns the height the text needs at the view's current width with no line limit. A view
     * that has not been laid out yet has width 0.
     */
    public static int measureTextHeight(TextView textView){
        WindowManager windowManager = (WindowManager) textView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int widthMeasureSpec = View.MeasureSpec
                .makeMeasureSpec(textView.getWidth(), View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        //first set max lines to max value to be sure we allow enough lines for the measurement to return max height
        int maxLines = textView.getMaxLines();
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = textView.getMeasuredHeight();

        //reset the max line count
        textView.setMaxLines(maxLines);

        return measuredHeight;
    }
}
