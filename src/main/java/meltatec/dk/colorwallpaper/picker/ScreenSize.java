/*
 * Static helpers for screen dimensions. The physical width and height are measured once and cached
 * for the process. getDisplayWidth is read fresh from the resources' display metrics on each call.
 */
package meltatec.dk.colorwallpaper.picker;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class ScreenSize {
    /**
     * A value of zero means not measured yet. After the first measurement the values are not
     * updated again, so the later getters keep the orientation from that first measurement.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static int getScreenWidth(Activity activity){
        if(screenWidth <= 0)
            measureScreen(activity);

        return screenWidth;
    }

    public static int getScreenHeight(Activity activity){
        if(screenHeight <= 0)
            measureScreen(activity);

        return screenHeight;
    }

    public static int getDisplayWidth(Context context){

        // Not cached, so it follows the current configuration. It is the width that the dialogs'
        // column fitting uses.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static void measureScreen(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();

        // From API 17, getRealMetrics gives the full display size, system bars included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            screenWidth = realMetrics.widthPixels;
            screenHeight = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            try {
                // On API 14 to 16, raw sizes are looked up by reflection. Any exception from the
                // lookup or the call falls back to getWidth and getHeight.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

    }
}
