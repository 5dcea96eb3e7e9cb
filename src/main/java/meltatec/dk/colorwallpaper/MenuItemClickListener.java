/*
 * Dispatches toolbar menu clicks for ToolbarController. Each id opens its overview, dialog, link
 * or color list through the controller and records an analytics event. The action_iab item instead
 * calls reset on the controller's purchaseHandler and records nothing.
 */
package meltatec.dk.colorwallpaper;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import dk.meltatec.appoverview.AppOverview;
import dk.meltatec.appoverview.LinkHelper;
import dk.meltatec.nuance.R;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final ToolbarController controller;

    MenuItemClickListener(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_meltatec:
                // A new AppOverview is built on every click.
                AppOverview appOverview = new AppOverview(controller.activity);
                appOverview.show();
                AnalyticsTrackingHelper.trackOpenMeltatecMarketingClick(controller.activity);
                break;
            case R.id.action_rate:
                controller.createRateDialog().show();
                AnalyticsTrackingHelper.trackOpenRateDialogClick(controller.activity);
                break;
            case R.id.action_faq:
                // Links come from string resources and open through LinkHelper.
                String url = controller.activity.getString(R.string.link_faq);
                LinkHelper.openUrl(controller.activity, url);
                AnalyticsTrackingHelper.trackOpenFAQClick(controller.activity);
                break;
            case R.id.action_show_color_list:
                controller.showColorList();
                AnalyticsTrackingHelper.trackColorListDialogClick(controller.activity);
                break;
            case R.id.action_color_info_link:
                String wikipediaLink = controller.activity.getString(R.string.wiki_color_info_url);
                LinkHelper.openUrl(controller.activity, wikipediaLink);
                AnalyticsTrackingHelper.trackWikiInfoClick(controller.activity);
                break;
            case R.id.action_iab:
                controller.purchaseHandler.reset();
                break;
        }
        // Returns true for every item, including ids that match no case, so each click counts as
        // handled.
        return true;
    }
}
