/*
 * Hosts the app's main screen and links its toolbar, in-app billing and event bus. onCreate loads
 * the default preferences and the item SKU, builds the toolbar with this activity as its
 * StateToggle, and starts billing setup with a listener that gets this activity. The toolbar
 * controller and interface colour delegate are registered on the shared bus only between onResume
 * and onPause, and the billing helper is disposed in onDestroy. isEnabled reports the bought
 * unlock from preferences, and reset opens a purchase dialog priced from the held inventory.
 */
package meltatec.dk.colorwallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;

import dk.meltatec.appoverview.AppNews;
import dk.meltatec.nuance.R;
import meltatec.dk.colorwallpaper.billing.IabHelper;
import meltatec.dk.colorwallpaper.billing.Inventory;

public class MainActivity extends ActionBarActivity implements StateToggle {

    IabHelper iabHelper;
    String itemSku;
    /**
     * Stays null until assigned; reset hands the dialog whatever this holds at that moment.
     */
    Inventory inventory;
    IabDialog iabDialog;
    SharedPreferences preferences;
    private ToolbarController toolbarController;
    /**
     * One final instance, so the object unregistered in onPause is the same one registered in
     * onResume.
     */
    private final InterfaceColorDelegate interfaceColorDelegate = new InterfaceColorDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        itemSku = getString(R.string.ITEM_SKU);

        toolbarController = new ToolbarController(this, this);
        // The menu must be inflated before onUnlockBought can find action_iab in it.
        toolbarController.getToolbar().inflateMenu(R.menu.menu_main);
        toolbarController.setupToolbar();

        iabHelper = new IabHelper(this);
        iabHelper.startSetup(new BillingSetupListener(this));

        AppNews.showAppNews(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusProvider.getBus().register(toolbarController);
        EventBusProvider.getBus().register(interfaceColorDelegate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusProvider.getBus().unregister(toolbarController);
        EventBusProvider.getBus().unregister(interfaceColorDelegate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onCreate having failed before the helper was created.
        if (iabHelper != null) {
            iabHelper.dispose();
        }
    }

    @Override
    public boolean isEnabled() {
        return preferences.getBoolean("iab_unlock_bought", false);
    }

    @Override
    public void reset() {
        iabDialog = new IabDialog(this, iabHelper);
        iabDialog.setPriceFromInventory(inventory);
        iabDialog.show();
    }

    void onUnlockBought() {
        toolbarController.getToolbar().getMenu().findItem(R.id.action_iab).setVisible(false);
    }
}
