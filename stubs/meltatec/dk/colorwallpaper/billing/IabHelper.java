// Stand-in for Google Play in-app billing (the IabHelper of Google's billing sample), which cannot be had here.
// It answers unpaid: setup succeeds, the inventory holds no purchase and the purchase flow ends in a failure.
// Only a test's own call to offerItem / markBought gives it an item's details or a bought item;
// failSetup makes the setup fail, as on a phone without Google Play.
package meltatec.dk.colorwallpaper.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Map<String, SkuDetails> offeredItems = new HashMap<>();
    private static final Map<String, Purchase> boughtItems = new HashMap<>();
    private static boolean setupFails;

    public IabHelper(Context context) {
    }

    public static void offerItem(String sku, String price) {
        offeredItems.put(sku, new SkuDetails(sku, price));
    }

    public static void markBought(String sku) {
        boughtItems.put(sku, new Purchase(sku, "order-" + sku));
    }

    public static void failSetup() {
        setupFails = true;
    }

    public static void reset() {
        offeredItems.clear();
        boughtItems.clear();
        setupFails = false;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (setupFails) {
            listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        } else {
            listener.onSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
        }
    }

    /**
     * Unlike Google's helper, which queries on a background thread and posts the result, this
     * calls the listener before returning; launchPurchaseFlow likewise answers at once, without a
     * purchase screen.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : skus) {
            if (querySkuDetails && offeredItems.containsKey(sku)) {
                inventory.skuDetails.put(sku, offeredItems.get(sku));
            }
            if (boughtItems.containsKey(sku)) {
                inventory.purchases.put(sku, boughtItems.get(sku));
            }
        }
        listener.onInventoryReceived(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /** Google's helper unbinds the billing service here; this stand-in binds none. */
    public void dispose() {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Purchase purchase = boughtItems.get(sku);
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        }
    }
}
