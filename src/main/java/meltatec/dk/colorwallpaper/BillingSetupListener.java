/*
 * Handles the end of in-app billing setup for MainActivity.
 */
package meltatec.dk.colorwallpaper;

import android.util.Log;

import java.util.ArrayList;

class BillingSetupListener implements meltatec.dk.colorwallpaper.billing.OnIabSetupFinishedListener {
    final MainActivity activity;

    BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(meltatec.dk.colorwallpaper.billing.IabResult result) {
        // On failure the activity's helper is set to null, so later billing code finds no helper.
        if (!result.isSuccess()) {
            Log.d("MainActivity", "In-app Billing setup failed: " + result);
            activity.iabHelper = null;
        }
        else {
            Log.d("MainActivity", "In-app Billing is set up OK");

            // Only the activity's single item sku is queried; passing this lets
            // InventoryQueryListener reach the activity.
            ArrayList<String> iabSkus = new ArrayList<String>();
            iabSkus.add(activity.itemSku);
            activity.iabHelper.queryInventoryAsync(true, iabSkus, new InventoryQueryListener(this));
        }
    }
}
