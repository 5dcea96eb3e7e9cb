/*
 * Drives MainActivity's in-app purchase flow against IabHelper, whose static offerItem, markBought
 * and failSetup calls decide what billing answers. Each test opens IabDialog from the toolbar's
 * action_iab item. It then checks the dialog, the latest toast, the iab_unlock_bought preference
 * and the analytics hits. IabHelper setup calls that should shape the launch (an offered price, a
 * restored purchase, a failing setup) must come before start(); markBought after start() affects
 * only the later purchase flow.
 */
package meltatec.dk.colorwallpaper;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dk.meltatec.nuance.R;
import meltatec.dk.colorwallpaper.billing.IabHelper;
import meltatec.dk.colorwallpaper.picker.TimedColorDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseTest extends AppTest {
    /**
     * Read from the ITEM_SKU string resource, so the tests follow whatever value that resource
     * holds.
     */
    private static final String SKU = RuntimeEnvironment.getApplication().getString(R.string.ITEM_SKU);

    /**
     * Clicks the purchase item and runs queued work, then fails unless the newest dialog is an
     * IabDialog that is showing.
     */
    private Dialog openPurchaseDialog() {
        activity.findViewById(R.id.action_iab).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IabDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void purchaseItemOpensTheDialogWithHeaderAndPrice() {
        IabHelper.offerItem(SKU, "7,00 kr.");
        start();
        Dialog dialog = openPurchaseDialog();

        TextView header = (TextView) dialog.findViewById(R.id.rate_text_header);
        assertEquals("Unlock all colours", header.getText().toString());
        // One line means the header fits without wrapping on the configured 360dp-wide screen;
        // native graphics mode makes this text measurement real.
        assertEquals(1, header.getLineCount());
        assertEquals("7,00 kr.", ((TextView) dialog.findViewById(R.id.pricing_text)).getText().toString());
        dialog.findViewById(R.id.rate_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buyingUnpaidShowsTheFailureAndUnlocksNothing() {
        start();
        Dialog dialog = openPurchaseDialog();
        dialog.findViewById(R.id.iab_button_buy).performClick();
        idle();

        // Nothing is marked bought, so IabHelper.launchPurchaseFlow answers USER_CANCELED with a
        // null purchase, which ends in this toast while the dialog stays open.
        assertEquals("Could not complete the purchase, please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(preferences().contains("iab_unlock_bought"));
    }

    @Test
    public void buyingTheBoughtItemRecordsItAndOpensTheTimedDialog() throws InterruptedException {
        start();
        Dialog dialog = openPurchaseDialog();
        // Marked after start(), so the launch's inventory query found no purchase and the unlock
        // has to come from this purchase flow.
        IabHelper.markBought(SKU);
        dialog.findViewById(R.id.iab_button_buy).performClick();
        idle();

        assertTrue(preferences().getBoolean("iab_unlock_bought", false));
        // markBought gives the purchase the order id "order-" plus the SKU, which is why both the
        // transaction hit and the item hit carry that id.
        assertSent("t", "transaction", "ti", "order-" + SKU, "ta", "Google Play");
        assertSent("t", "item", "ti", "order-" + SKU, "in", "Unlock all", "ic", SKU);
        assertFalse(dialog.isShowing());
        // Child 0 of the floating menu is the timed-change button; once unlocked it opens
        // TimedColorDialog instead of the purchase dialog.
        menu().getChildAt(0).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("timed_color_change_dialog") instanceof TimedColorDialog);
    }

    @Test
    public void startRestoresAnEarlierPurchaseAndSurvivesAFailedSetup() {
        IabHelper.markBought(SKU);
        start();
        assertTrue(preferences().getBoolean("iab_unlock_bought", false));
        // A purchase found when the inventory is restored hides the purchase item in the toolbar.
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_iab).isVisible());
        close();
        // Clears the recorded unlock so that the second launch can show whether anything gets
        // recorded again.
        preferences().edit().clear().commit();

        IabHelper.failSetup();
        start();
        // When setup fails the activity keeps no helper. The buy button then does nothing: no
        // toast, no unlock, and the dialog stays shown.
        assertNull(activity.iabHelper);
        Dialog dialog = openPurchaseDialog();
        dialog.findViewById(R.id.iab_button_buy).performClick();
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(preferences().contains("iab_unlock_bought"));
    }
}
