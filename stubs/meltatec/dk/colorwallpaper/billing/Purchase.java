// Stand-in for Google Play in-app billing: a bought item (see IabHelper).
package meltatec.dk.colorwallpaper.billing;

public class Purchase {
    private final String sku;
    private final String orderId;

    Purchase(String sku, String orderId) {
        this.sku = sku;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }
}
