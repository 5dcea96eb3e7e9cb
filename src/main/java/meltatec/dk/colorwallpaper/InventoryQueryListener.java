/*
 * Receives the billing inventory query started by BillingSetupListener and passes the result on to
 * MainActivity.
 */
package meltatec.dk.colorwallpaper;

import android.util.Log;
import android.widget.Toast;

class InventoryQueryListener implements meltatec.dk.colorwallpaper.billing.QueryInventoryFinishedListener {
    final BillingSetupListener parent;

    InventoryQueryListener(BillingSetupListener parent) {
        this.parent = parent;
    }

    @Override
    public void onInventoryReceived(meltatec.dk.colorwallpaper.billing.IabResult result, meltatec.dk.colorwallpaper.billing.Inventory inventory) {
        // A failed query only shows a toast and logs; the activity's inventory is left as it was.
        if(result.isFailure()) {
            Toast.makeText(parent.activity, "Failed to query the Google Play inventory, please try again later.", Toast.LENGTH_SHORT).show();
            Log.d("MainActivity", "Failed to query IAB inventory");
        }
        else {
            // The inventory is stored on the activity, and an open IabDialog gets its price right
            // away; a dialog created later can be priced from this stored inventory.
            parent.activity.inventory = inventory;
            if(parent.activity.iabDialog != null) {
                parent.activity.iabDialog.setPriceFromInventory(inventory);
            }
            if(inventory == null) {
                Log.d("MainActivity", "IAB query successful but inventory returned null");
            } else {
                Log.d("MainActivity", "Query IAB inventory successful: " + String.valueOf(parent.activity.iabDialog) + " : " + parent.activity.inventory.getSkuDetails(parent.activity.itemSku));
            }
            // A recorded purchase of the item sku saves the same "iab_unlock_bought" flag that
            // IabDialog.recordPurchase writes, then tells the activity the unlock is owned.
            if(inventory.getPurchase(parent.activity.itemSku) != null) {
                parent.activity.preferences.edit().putBoolean("iab_unlock_bought", true).commit();
                parent.activity.onUnlockBought();
            }
        }
    }
}
