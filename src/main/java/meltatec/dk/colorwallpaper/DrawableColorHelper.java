/*
 * Tints drawables and menu icons with a single color.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class DrawableColorHelper {
    public static Drawable setColorOfDrawable(Drawable drawable, int color) {
        // mutate() keeps the filter off other drawables that share this one's state. SRC_ATOP
        // keeps the icon's shape while replacing its color.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static void setColorOfMenuItem(MenuItem menuItem, int color) {
        Drawable icon = menuItem.getIcon();
        icon = setColorOfDrawable(icon, color);
        menuItem.setIcon(icon);
    }
}
