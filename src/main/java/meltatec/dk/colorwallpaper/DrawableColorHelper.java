package meltatec.dk.colorwallpaper;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class DrawableColorHelper {
    public static Drawable setColorOfDrawable(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static void setColorOfMenuItem(MenuItem menuItem, int color) {
        Drawable icon1 = menuItem.getIcon();
        icon1 = setColorOfDrawable(icon1, color);
        menuItem.setIcon(icon1);
    }
}
