/*
 * Starts the in-app purchase flow for the dialog's sku when the buy button is tapped.
 */
package meltatec.dk.colorwallpaper;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final IabDialog dialog;

    BuyClickListener(IabDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no billing helper the tap does nothing; the purchase result goes to the dialog's
        // purchaseListener.
        if(dialog.helper != null) {
            dialog.helper.launchPurchaseFlow(dialog.activity,
                    dialog.sku,
                    10001,
                    dialog.purchaseListener, "mypurchasetoken");
        }
    }
}
