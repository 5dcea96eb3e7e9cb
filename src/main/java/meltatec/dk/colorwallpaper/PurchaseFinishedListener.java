/*
 * Handles the result of a purchase started from an IabDialog.
 */
package meltatec.dk.colorwallpaper;

import android.util.Log;
import android.widget.Toast;

class PurchaseFinishedListener implements meltatec.dk.colorwallpaper.billing.OnIabPurchaseFinishedListener {
    final IabDialog dialog;

    PurchaseFinishedListener(IabDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onIabPurchaseFinished(meltatec.dk.colorwallpaper.billing.IabResult result, meltatec.dk.colorwallpaper.billing.Purchase info) {
        if(info != null) {
            Log.d("iab dialog", "Purchase finished: " + result.isSuccess() + " : " + info.getSku());
        }
        // A failed purchase shows a toast and leaves the dialog open so the user can retry.
        if (result.isFailure()) {
            Log.d("iab dialog", "Could not complete the purchase");
            Toast.makeText(dialog.activity, "Could not complete the purchase, please try again.", Toast.LENGTH_LONG).show();
        }
        else if (info.getSku().equals(dialog.sku)) {
            Log.d("iab dialog", "Purchased the item");
            dialog.recordPurchase(info);
            dialog.dismiss();
        }
    }
}
