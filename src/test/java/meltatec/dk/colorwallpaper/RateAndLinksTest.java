/*
 * Exercises the rate dialog opened from the toolbar, plus the FAQ and colour-info links. The rate
 * tests drag the dialog's seek bar with real touch events. They check that the button text, the
 * heart and poo icon scales and the started intent follow the chosen side: high ratings open the
 * app's Play Store page and low ones a feedback mail chooser. Each action is also checked against
 * the analytics event it records. The last test checks the link intents and that MainApplication
 * returns one tracker per TrackerId.
 */
package meltatec.dk.colorwallpaper;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import dk.meltatec.ratedialog.RateDialog;
import dk.meltatec.rateapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RateAndLinksTest extends AppTest {
    /**
     * Analytics category shared by the rate dialog events and the FAQ event.
     */
    private static final String MARKETING = "Marketing functionality";
    /**
     * Set by openRateDialog; slideTo and scale read it, so they must only be called after it.
     */
    private RateDialog dialog;

    private RateDialog openRateDialog() throws InterruptedException {
        start();
        clickMenuItem(R.id.action_rate);
        idle();
        // Once the menu click has been processed, the rate dialog is the newest dialog.
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTracked(MARKETING, "Open rate dialog", null);
        return dialog;
    }

    /** Drags the seek bar's thumb to the given progress with real touch events; returns the button text after its animation. */
    private String slideTo(int progress) {
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.rate_seekBar);
        // Padding is excluded, so progress maps to x = paddingLeft + width * progress / 100; with
        // 20 px padding and 540 px of track, progress 90 lands at x = 506.
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + width * bar.getProgress() / 100f;
        float to = bar.getPaddingLeft() + width * progress / 100f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at the thumb's current position, then move and up at the target, so the bar sees a
        // drag that starts on its thumb.
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], i == 0 ? from : to, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets the button text and the icon scale animations finish before they are read.
        idleFor(500);
        // A tolerance of 2 absorbs the rounding between a pixel position and progress.
        assertEquals(progress, bar.getProgress(), 2);
        return ((TextView) dialog.findViewById(R.id.rate_text_button)).getText().toString();
    }

    private float scale(int id) {
        return dialog.findViewById(id).getScaleX();
    }

    @Test
    public void ratingHighOpensThePlayStorePage() throws InterruptedException {
        openRateDialog();
        assertEquals("Do you like", ((TextView) dialog.findViewById(R.id.rate_text_header)).getText().toString());
        assertEquals("Nuance?", ((TextView) dialog.findViewById(R.id.rate_text_app_name)).getText().toString());
        for (int id : new int[] {R.id.rate_text_header, R.id.rate_text_app_name, R.id.rate_text_button}) {
            TextView text = (TextView) dialog.findViewById(id);
            assertEquals("fonts/Roboto-Thin.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        }
        // The bar starts at 51 with the heart already scaled above the poo; later slides compare
        // against these starting scales.
        assertEquals(51, ((SeekBar) dialog.findViewById(R.id.rate_seekBar)).getProgress());
        float heart = scale(R.id.rate_heart);
        float poo = scale(R.id.rate_poo);
        assertTrue(heart > poo);

        // At 90 the button offers the store, and the heart grows while the poo shrinks compared
        // with their starting scales.
        assertEquals("Rate on Google Play", slideTo(90));
        assertTrue(scale(R.id.rate_heart) > heart && scale(R.id.rate_poo) < poo);
        dialog.findViewById(R.id.rate_button_feedback).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=dk.meltatec.nuance", intent.getDataString());
        assertTracked(MARKETING, "Rate dialog share love", null);
    }

    @Test
    public void ratingLowWritesAFeedbackMail() throws InterruptedException {
        openRateDialog();
        float heart = scale(R.id.rate_heart);
        float poo = scale(R.id.rate_poo);
        assertEquals("Send feedback", slideTo(20));
        assertTrue(scale(R.id.rate_heart) < heart && scale(R.id.rate_poo) > poo);
        // Sliding back and forth checks that the text follows the current side every time, not
        // only after the first move: 70 counts as high and 30 as low.
        assertEquals("Rate on Google Play", slideTo(70));
        assertEquals("Send feedback", slideTo(30));
        dialog.findViewById(R.id.rate_button_feedback).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send feedback", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject and body are percent-encoded in the mailto URI, and %0A%0A ends the body
        // with two line breaks.
        assertEquals("mailto:feedback@meltatec.dk?subject=Feedback%20on%20Nuance&body=Hi%2C%20here%20is%20what%20I%20think%20about%20Nuance%3A%0A%0A",
                mail.getDataString());
        assertTracked(MARKETING, "Rate dialog provide feedback", null);
    }

    @Test
    public void closingWithoutRatingOpensNothing() throws InterruptedException {
        openRateDialog();
        dialog.findViewById(R.id.rate_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // A null next intent means closing started no activity at all, neither the store nor mail.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void faqAndColourInfoOpenTheirLinks() throws InterruptedException {
        start();
        clickMenuItem(R.id.action_faq);
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://example.com/nuance/faq", faq.getDataString());
        assertTracked(MARKETING, "Open FAQ", null);

        clickMenuItem(R.id.action_color_info_link);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Color", info.getDataString());
        assertTracked("Core app functionality", "Open wiki", null);

        MainApplication application = (MainApplication) activity.getApplication();
        // The same id yields the same tracker object and different ids yield different ones, so
        // trackers are kept per TrackerId.
        assertSame(application.getTracker(TrackerId.APP_TRACKER), application.getTracker(TrackerId.APP_TRACKER));
        assertNotSame(application.getTracker(TrackerId.APP_TRACKER), application.getTracker(TrackerId.GLOBAL_TRACKER));
    }
}
