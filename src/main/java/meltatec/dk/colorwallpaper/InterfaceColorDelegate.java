package meltatec.dk.colorwallpaper;

import android.content.Context;
import android.util.Log;

import com.squareup.a.k;
import com.squareup.a.l;
import dk.meltatec.nuance.R;

public class InterfaceColorDelegate {

    private static final Context appContext = MainApplication.a();
    public static final int darkColor = appContext.getResources().getColor(R.color.primary_interface_elements_dark);
    public static final int lightColor = appContext.getResources().getColor(R.color.primary_interface_elements_light);

    private int foregroundColor = darkColor;
    private int backgroundColor = lightColor;
    private Boolean isDark = null;

    @l
    public void onColorChanged(ColorInfoEvent event) {
        final boolean night = ColorBrightness.isDark(event.colorInfo.getColor());
        Log.d("InterfaceColorDelegate", "" + night + " : " + isDark);
        if (isDark == null || night != isDark) {
            if(night) {
                foregroundColor = lightColor;
                backgroundColor = darkColor;
            } else {
                foregroundColor = darkColor;
                backgroundColor = lightColor;
            }

            this.isDark = night;
            EventBusProvider.getBus().c(produceContrastColorChangeEvent());
        }
    }

    @k
    public ContrastColorEvent produceContrastColorChangeEvent() {
        return new ContrastColorEvent(foregroundColor, backgroundColor);
    }
}
