// Stand-in for Google Play in-app billing: an offered item and its price (see IabHelper).
package meltatec.dk.colorwallpaper.billing;

public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + price;
    }
}
