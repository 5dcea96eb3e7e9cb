// Stand-in for Google Play in-app billing: a listener of IabHelper's calls.
package meltatec.dk.colorwallpaper.billing;

public interface OnIabSetupFinishedListener {
    void onSetupFinished(IabResult result);
}
