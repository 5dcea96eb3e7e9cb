/*
 * Tints a drawable with an SRC_ATOP color filter after mutate(), returning the same instance.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableTint {
    
    public static Drawable tint(Drawable d, int color) {
        d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return d;
    }
}
