/*
 * Picks light or dark interface colors to contrast with the current color and publishes them on
 * the bus. Each ColorInfoEvent is classed as dark or not by ColorBrightness.isDark. A new
 * ContrastColorEvent is posted only on the first event or when that class changes.
 */
package meltatec.dk.colorwallpaper;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import dk.meltatec.nuance.R;

public class InterfaceColorDelegate {

    /**
     * These statics are read from resources at class load, so MainApplication's context has to
     * exist before this class is first used.
     */
    private static final Context appContext = MainApplication.getContext();
    public static final int darkColor = appContext.getResources().getColor(R.color.primary_interface_elements_dark);
    public static final int lightColor = appContext.getResources().getColor(R.color.primary_interface_elements_light);

    private int foregroundColor = darkColor;
    private int backgroundColor = lightColor;
    private Boolean isDark = null;

    @Subscribe
    public void onColorChanged(ColorInfoEvent event) {
        final boolean night = ColorBrightness.isDark(event.colorInfo.getColor());
        Log.d("InterfaceColorDelegate", "" + night + " : " + isDark);
        // For example, a dark color yields a light foreground on a dark background, and a second
        // dark color after it posts nothing.
        if (isDark == null || night != isDark) {
            if(night) {
                foregroundColor = lightColor;
                backgroundColor = darkColor;
            } else {
                foregroundColor = darkColor;
                backgroundColor = lightColor;
            }

            this.isDark = night;
            EventBusProvider.getBus().post(produceContrastColorChangeEvent());
        }
    }

    /**
     * Otto calls this producer when a subscriber registers, so the subscriber gets the current
     * pair at once. Before any event, that pair is the dark foreground on the light background.
     */
    @Produce
    public ContrastColorEvent produceContrastColorChangeEvent() {
        return new ContrastColorEvent(foregroundColor, backgroundColor);
    }
}
