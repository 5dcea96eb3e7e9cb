/*
 * Shows a dialog that offers one in-app item, whose sku comes from a string resource, for
 * purchase. A price can arrive from the billing inventory before or after the views exist, so it
 * is applied at once or held until onCreate. Tapping buy goes through BuyClickListener to the
 * billing helper, and the result comes back through PurchaseFinishedListener. That listener calls
 * recordPurchase, which sends analytics hits and stores the unlock flag, and then dismisses the
 * dialog.
 */
package meltatec.dk.colorwallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import meltatec.dk.colorwallpaper.custom_views.CustomTypefaceSpan;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import dk.meltatec.nuance.R;

public class IabDialog extends Dialog {
    public Activity activity;
    final String sku;
    meltatec.dk.colorwallpaper.billing.IabHelper helper;
    /**
     * Each dialog has its own listener that sends a successful purchase back to this dialog.
     */
    meltatec.dk.colorwallpaper.billing.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    private TextView pricingText;
    /**
     * Holds a price that arrived before onCreate found pricingText; it is empty until then.
     */
    private String pendingPrice = "";
    private TextView headerText;

    public IabDialog(Activity activity, meltatec.dk.colorwallpaper.billing.IabHelper helper) {
        super(activity);
        sku = activity.getString(R.string.ITEM_SKU);
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iab_dialog);

        // The views must be found before applyHeaderStyle, which sets the typeface on pricingText
        // and text on headerText.
        headerText = (TextView) findViewById(R.id.rate_text_header);
        pricingText = (TextView) findViewById(R.id.pricing_text);
        // This applies a price that arrived earlier, or the empty default if none has arrived yet.
        pricingText.setText(pendingPrice);
        applyHeaderStyle();
        setupBuyButton();
        setupCloseButton();

        Log.d("iab dialog", "Dialog on created");
    }

    /**
     * Nothing changes when inventory is null or has no details for this sku.
     */
    public void setPriceFromInventory(meltatec.dk.colorwallpaper.billing.Inventory inventory) {
        Log.d("iab dialog", "Helper initialized");
        if(inventory != null) {
            meltatec.dk.colorwallpaper.billing.SkuDetails itemDetails = inventory.getSkuDetails(sku);
            if(itemDetails != null) {
                Log.d("iab dialog", pricingText + " : " + itemDetails);
                // pricingText is null until onCreate has run, so the price is buffered for
                // onCreate to show.
                if(pricingText != null) {
                    pricingText.setText("" + itemDetails.getPrice());
                }
                else {
                    pendingPrice = itemDetails.getPrice();
                }
            }
        }
    }

    private void setupBuyButton() {
        RelativeLayout button = (RelativeLayout) findViewById(R.id.iab_button_buy);
        button.setOnClickListener(new BuyClickListener(this));
    }

    /**
     * Sends a transaction hit and a matching item hit with the same order id, then stores the
     * unlock flag under "iab_unlock_bought".
     */
    public void recordPurchase(meltatec.dk.colorwallpaper.billing.Purchase info) {
        MainApplication application = (MainApplication) activity.getApplication();
        Tracker tracker = application.getTracker(TrackerId.APP_TRACKER);

        tracker.send(new HitBuilders.TransactionBuilder()
                .setTransactionId(info.getOrderId())
                .setAffiliation("Google Play")
                .setRevenue(1.0)
                .setTax(0.0)
                .setShipping(0.0)
                .setCurrencyCode("USD").build());
        tracker.send(new HitBuilders.ItemBuilder()
                .setTransactionId(info.getOrderId())
                .setName("Unlock all")
                .setSku(sku)
                .setPrice(1.0)
                .setQuantity(1L)
                .setCurrencyCode("USD").build());

        // commit() writes the flag synchronously, so it is saved before the dialog is dismissed.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("iab_unlock_bought", true)
                .commit();
    }

    private void setupCloseButton() {
        ImageView close = (ImageView) findViewById(R.id.rate_close);
        close.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * The header is split into two typeface spans at the end of the first part plus its space; for
     * example with a first part "Go", the spans cover 0 to 3 and 3 to the end.
     */
    private void applyHeaderStyle() {
        Typeface regTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Thin.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Thin.ttf");
        Typeface grayTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Thin.ttf");

        pricingText.setTypeface(grayTypeface);

        String titlePartOne = activity.getString(R.string.iab_dialog_header_first_part) + " ";
        String titlePartTwo = activity.getString(R.string.iab_dialog_header_second_part);
        SpannableStringBuilder text = new SpannableStringBuilder(titlePartOne + titlePartTwo);
        text.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, titlePartOne.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new CustomTypefaceSpan("", regTypeface), titlePartOne.length(),
                (titlePartOne + titlePartTwo).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        headerText.setText(text);
    }
}
