// Stand-in for Google Play in-app billing: a listener of IabHelper's calls.
package meltatec.dk.colorwallpaper.billing;

public interface QueryInventoryFinishedListener {
    void onInventoryReceived(IabResult result, Inventory inventory);
}
