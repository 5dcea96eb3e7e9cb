package meltatec.dk.colorwallpaper.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class MeasureViewHelper {
    /**
     * Returns the total height of the TextView, including text not currently
     * visible due to scrolling.
     */
    public static int getTextViewHeight(TextView textView) {
        WindowManager wm = (WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE);

        // Width is capped at the current width so text wraps as displayed, while an unspecified
        // height lets it grow to the full text.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(textView.getWidth(), View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int oldMaxLines = textView.getMaxLines();

        // Lifting the limit measures every line; the old limit is restored right after.
        textView.setMaxLines(Integer.MAX_VALUE); //the maximum number of lines possible
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        int textViewHeight = textView.getMeasuredHeight();

        //Restore max lines
        textView.setMaxLines(oldMaxLines);

        return textViewHeight;
    }
}
