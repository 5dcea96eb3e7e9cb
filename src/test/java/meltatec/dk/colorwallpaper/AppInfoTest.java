/*
 * Tests of the more-apps dialog and the app news banner in Robolectric, against a local HTTP
 * server serving JSON and an image from a folder. Each test starts the server before the activity,
 * so the activity's downloads go to it. Network replies arrive on background threads, so the tests
 * advance the main looper in small steps with waitFor until a condition holds, or with settle to
 * show that something did not happen. Several activity starts in one test mimic later launches,
 * which is when the news shows or is skipped, and the @After method stops whatever server is still
 * set.
 */
package meltatec.dk.colorwallpaper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import dk.meltatec.appoverview.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppInfoTest extends AppTest {
    /**
     * Set to null by a test that stops the server itself, so stopServer does not stop it a second
     * time.
     */
    private AppInfoServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Runs the main looper in 10 ms steps while Retrofit and Picasso answer from their threads, 10 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 10 ms of real time, so background threads can answer, and then advances
        // the looper 10 ms so their posted results run; at most 10 s of real time passes.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idleFor(10);
        }
        // Checked once more after the loop, so a timeout fails here rather than passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets those threads and the main looper run for about a second (4 s of looper time). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            idleFor(100);
        }
    }

    private static boolean logged(String tag, int type, String message) {
        // Matches the tag, the exact log level and only the start of the message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.type == type && item.msg.startsWith(message));
    }

    /**
     * Each test gets its own temporary folder, so it can rewrite the JSON while the server runs;
     * the image is copied from the stub folder so image links in the JSON still resolve.
     */
    private static File backend(String appinfo, String newsinfo) throws Exception {
        File folder = Files.createTempDirectory("appinfo").toFile();
        Files.write(new File(folder, "appinfo.json").toPath(), appinfo.getBytes("UTF-8"));
        Files.write(new File(folder, "newsinfo.json").toPath(), newsinfo.getBytes("UTF-8"));
        Files.copy(new File(AppInfoServer.STUB_FOLDER, "news.png").toPath(), new File(folder, "news.png").toPath());
        return folder;
    }

    private RecyclerView openMoreApps() {
        clickMenuItem(R.id.action_meltatec);
        // The dialog opened by the menu item is the latest one shown.
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.my_recycler_view);
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.title)).getText().toString();
    }

    private static boolean hasIcon(View card) {
        return ((ImageView) card.findViewById(R.id.app_icon)).getDrawable() != null;
    }

    private static int cardColour(View card) {
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // Samples the card's background colour at the horizontal centre, 4 px below its top edge.
        return bitmap.getPixel(card.getWidth() / 2, 4);
    }

    /**
     * Pulls the list down with real touch events. The refresh starts when the spinner's view animation ends, which
     * only a draw pass tells the view: Robolectric draws nothing, so the spinner is drawn frame by frame as its
     * parent would draw it (View.draw(Canvas, ViewGroup, long)).
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Down at y 20, then moves to 60 and 900: a drag of 880 px. The repeated 900 holds the
        // finger still before the UP.
        float[] ys = {20, 60, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        assertTrue(layout.isRefreshing());
        // The spinner is added as the last child of the layout.
        View spinner = layout.getChildAt(layout.getChildCount() - 1);
        // That overload of draw is not public, so reflection is needed to drive the view
        // animation.
        Method draw = View.class.getDeclaredMethod("draw", Canvas.class, ViewGroup.class, long.class);
        draw.setAccessible(true);
        // 720 by 1280 px is the 360 by 640 dp screen at xhdpi, which scales by 2.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // At most 50 frames of 20 ms looper time each, so about 1 s; the loop stops as soon as the
        // animation has been cleared.
        for (int i = 0; i < 50 && spinner.getAnimation() != null; i++) {
            draw.invoke(spinner, canvas, layout, SystemClock.uptimeMillis());
            idleFor(20);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreAppsListsTheOtherAppsAndOpensTheirPages() throws Exception {
        server = new AppInfoServer(AppInfoServer.STUB_FOLDER);
        start();
        final RecyclerView list = openMoreApps();
        // The progress view shows before any reply has arrived.
        View progress = ShadowDialog.getLatestDialog().findViewById(R.id.loading_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTracked("Marketing functionality", "Open Meltatec marketing", null);

        // Waits for both cards and for both icons, whose images load asynchronously.
        waitFor(() -> list.getChildCount() == 2 && hasIcon(list.getChildAt(0)) && hasIcon(list.getChildAt(1)));
        // Hidden as INVISIBLE, not GONE, once the list is filled.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        View palette = list.getChildAt(0);
        TextView description = (TextView) palette.findViewById(R.id.description);
        assertEquals("Palette Clock", title(palette));
        assertEquals("A clock face that takes the colour of the hour.", description.getText().toString());
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(Color.WHITE, description.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) palette.findViewById(R.id.title)).getCurrentTextColor());
        // The first card has a coloured background with white text. The second card is drawn white
        // with a dark title and its description hidden.
        assertEquals(Color.parseColor("#3F51B5"), cardColour(palette));
        View tone = list.getChildAt(1);
        assertEquals("Tone Timer", title(tone));
        assertEquals(View.GONE, tone.findViewById(R.id.description).getVisibility());
        assertEquals(Color.parseColor("#212121"), ((TextView) tone.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(Color.WHITE, cardColour(tone));

        // Each card opens its link as an ACTION_VIEW intent: the first a web page, the second a
        // market details link for its app id.
        palette.findViewById(R.id.card_content).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/palette-clock", link.getDataString());
        tone.findViewById(R.id.card_content).performClick();
        assertEquals("market://details?id=dk.example.tonetimer", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullToRefreshDownloadsAgainAndSurvivesTheBackendGoingDown() throws Exception {
        // One app and an empty news object.
        File folder = backend("[{\"AppID\": \"dk.example.one\", \"title\": \"One\"}]", "{}");
        server = new AppInfoServer(folder);
        start();
        final RecyclerView list = openMoreApps();
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        waitFor(() -> list.getChildCount() == 1);

        // The server reads the file on each request, so the next download sees two apps.
        Files.write(new File(folder, "appinfo.json").toPath(),
                "[{\"AppID\": \"dk.example.one\", \"title\": \"One\"}, {\"AppID\": \"dk.example.two\", \"title\": \"Two\"}]".getBytes("UTF-8"));
        pullToRefresh(layout);
        waitFor(() -> list.getChildCount() == 2 && !layout.isRefreshing());
        assertEquals("Two", title(list.getChildAt(1)));

        // Stopping the server makes the next refresh fail.
        server.stop();
        server = null;
        pullToRefresh(layout);
        waitFor(() -> !layout.isRefreshing());
        // The failure is logged at error level, and the dialog stays open with the two cards it
        // already had.
        assertTrue(logged("AppOverviewDialog", Log.ERROR, "App info could not be downloaded"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void newsAboutAnotherAppShowsOnceFromTheSecondStart() throws Exception {
        server = new AppInfoServer(AppInfoServer.STUB_FOLDER);
        start();
        // The first start clears first_time_start and shows no news, even after settling.
        assertFalse(preferences().getBoolean("first_time_start", true));
        settle();
        assertNull(activity.findViewById(R.id.news_title));
        assertFalse(logged("AppNews", Log.DEBUG, "App news has been downloaded"));

        // Closing and starting again counts as a second start, when the news is shown.
        close();
        start();
        waitFor(() -> activity.findViewById(R.id.news_title) != null);
        // Three levels up from the title is the banner view, which carries the animation and
        // background.
        View news = (View) activity.findViewById(R.id.news_title).getParent().getParent().getParent();
        Animation in = news.getAnimation();
        // The entry animation is still running after 1.9 s of looper time and has ended by 2.5 s.
        idleFor(1900);
        assertFalse(in.hasEnded());
        idleFor(600);
        assertTrue(in.hasEnded());
        assertEquals("News", text(R.id.news_super_title));
        assertEquals("Palette Clock is out", text(R.id.news_title));
        assertEquals("A clock face that takes the colour of the hour.", text(R.id.news_desc));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.news_desc)).getCurrentTextColor());
        assertEquals(Color.parseColor("#37474F"), ((ColorDrawable) news.getBackground()).getColor());
        waitFor(() -> ((ImageView) activity.findViewById(R.id.news_image)).getDrawable() != null);

        news.performClick();
        assertEquals("https://example.com/palette-clock", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.news_close).performClick();
        idle();
        // Closing the banner removes it from its parent once the looper has run.
        assertNull(news.getParent());

        close();
        start();
        // The third start logs that the news was already shown and adds no banner.
        waitFor(() -> logged("AppNews", Log.DEBUG, "App news has already been shown"));
        settle();
        assertNull(activity.findViewById(R.id.news_title));
    }

    @Test
    public void newsAboutThisAppIsNeverShown() throws Exception {
        // The news entry carries this app's own package id.
        server = new AppInfoServer(backend("[]", "{\"id\": \"self\", \"AppID\": \"dk.meltatec.nuance\", \"title\": \"Nuance 2\","
                + " \"image\": \"APPINFO_HOME/news.png\", \"show_duration\": 6000, \"text_color\": \"#FFFFFF\", \"background_color\": \"#000000\"}"));
        // Marking a later start means only the matching app id can keep the banner from showing.
        preferences().edit().putBoolean("first_time_start", false).commit();
        start();
        waitFor(() -> logged("AppNews", Log.DEBUG, "App news has been downloaded"));
        settle();
        assertNull(activity.findViewById(R.id.news_title));
    }
}
