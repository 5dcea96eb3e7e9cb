/*
 * Launches MainActivity while an AppInfoServer serves STUB_FOLDER. It draws the window's decor
 * view into an ARGB bitmap, saves it as target/screenshot.png, and prints the shown colour,
 * category, description and every toolbar item. The server is stopped in the finally block, so a
 * failed launch or write does not leave it running.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import dk.meltatec.nuance.R;

/**
 * The start (README): runs MainActivity with the app-info stand-in up, writes target/screenshot.png
 * and prints what the screen shows. Kept out of the test suite; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void showMainScreen() throws Exception {
        AppInfoServer server = new AppInfoServer(AppInfoServer.STUB_FOLDER);
        try {
            start();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                // The quality value 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Masking with 0xFFFFFF drops the alpha byte so the hex has six digits; for example
            // 0xFF1E90FF prints as #1E90FF.
            System.out.println("Colour:      " + text(R.id.name) + String.format(" (#%06X)", background() & 0xFFFFFF));
            System.out.println("Category:    " + text(R.id.category_name));
            System.out.println("Description: " + text(R.id.description));
            Menu menu = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                // Every item is printed, including invisible ones, so a hidden purchase item still
                // shows up with its tag.
                System.out.println("Toolbar:     " + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
            }
            System.out.println("Screenshot:  target/screenshot.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            server.stop();
        }
    }
}
