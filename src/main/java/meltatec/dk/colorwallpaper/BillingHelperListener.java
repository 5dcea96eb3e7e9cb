/*
 * Keeps a reference to MainActivity for the billing IabListener interface.
 */
package meltatec.dk.colorwallpaper;

class BillingHelperListener implements meltatec.dk.colorwallpaper.billing.IabListener {
    final MainActivity activity;

    BillingHelperListener(MainActivity activity) {
        this.activity = activity;
    }
}
