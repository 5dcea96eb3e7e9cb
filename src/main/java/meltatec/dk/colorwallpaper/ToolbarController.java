/*
 * Sets up the app toolbar and keeps its icons in the contrast color chosen by
 * InterfaceColorDelegate. setupToolbar installs MenuItemClickListener, looks up the action views
 * and registers ContrastLayoutListener to find the overflow icon after layout. As a bus
 * subscriber, onContrastColorChanged stores the color and tints the overflow icon and menu icons.
 * The layout listener applies a stored color if the event came first, so either order ends with
 * tinted icons.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.view.menu.ActionMenuItemView;
import android.support.v7.internal.widget.TintImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import meltatec.dk.colorwallpaper.picker.ColorListDialog;
import com.squareup.otto.Subscribe;
import dk.meltatec.nuance.R;
import dk.meltatec.ratedialog.RateDialog;
import dk.meltatec.rating.dialog.RateDialogTitle;

public class ToolbarController {

    protected final ActionBarActivity activity;
    protected final Toolbar toolbar;
    protected ActionMenuItemView colorListItem;
    protected ColorListDialog colorListDialog;
    /**
     * Set by ContrastLayoutListener once the overflow button is found, and null until then.
     */
    TintImageView contrastIcon;
    private ActionMenuItemView iabItem;
    /**
     * Null until the first ContrastColorEvent, and tinting does nothing while it is null.
     */
    Integer contrastColor = null;
    final StateToggle purchaseHandler;

    public ToolbarController(ActionBarActivity activity, StateToggle purchaseHandler) {
        this.activity = activity;
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        this.purchaseHandler = purchaseHandler;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The action views have to exist when this runs, or the lookups return null. tintMenuIcons
     * repeats the lookup each time, so later calls can still find them.
     */
    void setupToolbar() {
        toolbar.setOnMenuItemClickListener(createMenuClickListener());
        findMenuItems();

        setupDecorListener();
    }

    private void findMenuItems() {
        this.colorListItem = (ActionMenuItemView) toolbar.findViewById(R.id.action_show_color_list);
        this.iabItem = (ActionMenuItemView) toolbar.findViewById(R.id.action_iab);
    }

    public void refreshMenuTint() {
        this.tintMenuIcons(contrastColor);
    }

    /**
     * Tints with primaryColor but checks the stored contrastColor, so the icons stay untouched
     * before the first color event. Every caller shown passes contrastColor itself.
     */
    public void tintMenuIcons(Integer primaryColor) {
        findMenuItems();

        if (colorListItem != null && contrastColor != null) {
            Drawable listIcon = android.support.v4.graphics.drawable.DrawableCompat.wrap(colorListItem.getItemData().getIcon());
            android.support.v4.graphics.drawable.DrawableCompat.setTint(listIcon, primaryColor);
            // The tinted wrapper is set back as the item's icon because the tint lives on the
            // wrapper.
            colorListItem.getItemData().setIcon(listIcon);

            // The action_iab icon is tinted only together with the list icon.
            if (iabItem != null) {
                Drawable iabDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(iabItem.getItemData().getIcon());
                android.support.v4.graphics.drawable.DrawableCompat.setTint(iabDrawable, primaryColor);
                iabItem.getItemData().setIcon(iabDrawable);
            }
        }
    }

    @Subscribe
    public void onContrastColorChanged(ContrastColorEvent event) {
        this.contrastColor = event.primaryColor;

        if (contrastIcon != null) {
            contrastIcon.setColorFilter(contrastColor);
        }

        this.tintMenuIcons(contrastColor);
    }

    private Toolbar.OnMenuItemClickListener createMenuClickListener() {
        return new MenuItemClickListener(this);
    }

    /**
     * Builds a new rate dialog on each call, with its title split into two string parts and its
     * callbacks handled by a FeedbackDialogListener on the activity.
     */
    final RateDialog createRateDialog() {
        FeedbackDialogListener listener = new FeedbackDialogListener(activity);
        String firstPart = activity.getString(R.string.rate_dialog_title_first_part);
        String secondPart = activity.getString(R.string.rate_dialog_title_second_part);

        RateDialogTitle title = new RateDialogTitle(firstPart, secondPart);
        return new RateDialog(activity, title, listener);
    }

    // The overflow button is only found after layout, by its content description
    private void setupDecorListener() {
        String contentDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ContrastLayoutListener(this, decorView, contentDescription));
    }

    public void showColorList() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Each call makes a new dialog and shows it under the tag color_list_dialog.
        colorListDialog = new ColorListDialog();
        colorListDialog.show(fragmentManager, "color_list_dialog");
    }

    final void removeLayoutListener(View decorView, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so older devices use
        // the deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

}
