/*
 * Sets up the activity's toolbar: menu clicks open dialogs, dialogs or links and log analytics,
 * and the overflow button and color-list icon are tinted with the latest contrast color.
 * onContrastColorChanged, an Otto subscriber, stores that color in mOverflowColor and tints
 * whatever views are already known. setupToolbar installs the click listener, looks up the
 * color-list item view and registers a layout listener that finds the overflow button once it has
 * been laid out. The event and the layout callback both reapply the tint, so the views get colored
 * whichever of the two arrives last.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.view.menu.ActionMenuItemView;
import android.support.v7.internal.widget.TintImageView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import meltatec.dk.colorwallpaper.utils.ColorListDialog;

import com.squareup.otto.Subscribe;

import dk.meltatec.appoverview.AppOverview;
import dk.meltatec.appoverview.LinkHelper;
import dk.meltatec.feedbackdialog.rate_dialog.RateDialog;
import dk.meltatec.feedbackdialog.rate_dialog.RateDialogStrategy;
import dk.meltatec.feedbackdialog.rate_dialog.RateDialogTitle;

import java.util.ArrayList;

public class ToolbarHelper {
	protected final Toolbar mToolbar;
	protected final ActionBarActivity mActivity;

	protected ColorListDialog mColorListDialog;

	/**
	 * Null until the first contrast event, and tinting is skipped while it is null.
	 */
	private Integer mOverflowColor = null;
	protected ActionMenuItemView mShowColorDialog;
	private TintImageView mOverflowButton;

	public ToolbarHelper(ActionBarActivity activity) {
		mActivity = activity;

		mToolbar = (Toolbar) activity.findViewById(R.id.toolbar);
	}

	public Toolbar getToolbar() {
		return mToolbar;
	}

	void setupToolbar() {
		mToolbar.setOnMenuItemClickListener(getOnMenuItemClickListener());

		initializeShowColorsButton();
		initializeOverflowButton();
	}

	private void initializeShowColorsButton() {
		// Null until the menu item view exists, which is why each tint call repeats this lookup.
		mShowColorDialog = (ActionMenuItemView) mToolbar.findViewById(R.id.action_show_color_list);
	}

	public void resetColorOnMenuItems() {
		setColorOnShowColorsDialogMenuItem(mOverflowColor);
	}

	public void setColorOnShowColorsDialogMenuItem(final Integer overflowColor) {
		initializeShowColorsButton();

		// Nothing is tinted until both the item view and a stored contrast color exist.
		if (mShowColorDialog == null || mOverflowColor == null) {
			return;
		}

		Drawable showColorsIcon = mShowColorDialog.getItemData().getIcon();
		// mutate gives this icon its own state, so the filter does not spread to other drawables
		// loaded from the same resource.
		showColorsIcon = showColorsIcon.mutate();

		showColorsIcon.setColorFilter(overflowColor.intValue(), PorterDuff.Mode.SRC_ATOP);
		// apply the filter once more from the view's message queue
		mShowColorDialog.post(new Runnable() {

			@Override
			public void run() {
				// Reads the icon again at run time instead of reusing the earlier reference, so
				// the drawable the item holds then is the one tinted.
				Drawable showColorsIcon = mShowColorDialog.getItemData().getIcon();
				showColorsIcon = showColorsIcon.mutate();
				showColorsIcon.setColorFilter(overflowColor.intValue(), PorterDuff.Mode.SRC_ATOP);
			}
		});
	}

	@Subscribe
	public void onContrastColorChanged(ContrastColorChangeEvent event) {
		// Stored first, so a later layout callback or resetColorOnMenuItems can reapply it.
		mOverflowColor = event.primaryColor;

		if (mOverflowButton != null) {
			// ImageView.setColorFilter(int) applies the color in SRC_ATOP mode, matching the menu
			// icon tint.
			mOverflowButton.setColorFilter(mOverflowColor.intValue());
		}

		setColorOnShowColorsDialogMenuItem(mOverflowColor);
	}

	private Toolbar.OnMenuItemClickListener getOnMenuItemClickListener() {
		return new Toolbar.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int itemId = item.getItemId();
				switch (itemId) {
					case R.id.action_meltatec: {
						new AppOverview(mActivity).show();

						AnalyticsTrackingHelper.trackOpenMeltatecMarketingClick(mActivity);
					}
						break;
					case R.id.action_rate: {
						RateDialog rateDialog = getRateDialog();
						rateDialog.show();

						AnalyticsTrackingHelper.trackOpenRateDialogClick(mActivity);
					}
						break;
					case R.id.action_faq: {
						String URLToFaq = mActivity.getString(R.string.link_faq);
						LinkHelper.openUrl(mActivity, URLToFaq);

						AnalyticsTrackingHelper.trackOpenFAQClick(mActivity);
					}
						break;
					case R.id.action_show_color_list: {
						showColorCategoryDialog();
						AnalyticsTrackingHelper.trackColorListDialogClick(mActivity);
					}
						break;
					case R.id.action_color_info_link: {
						String URLToWiki = mActivity.getString(R.string.wiki_color_info_url);
						LinkHelper.openUrl(mActivity, URLToWiki);
						
						AnalyticsTrackingHelper.trackWikiInfoClick(mActivity);
					}
						break;
				}

				// All ids, including unmatched ones, report the click as handled.
				return true;
			}
		};
	}

	/**
	 * Builds a new dialog on every call, with a two-part title read from string resources.
	 */
	private RateDialog getRateDialog() {
		RateDialogStrategy strategy = new RateDialogStrategyImpl(mActivity);

		String titlePart1 = mActivity.getString(R.string.rate_dialog_title_first_part);
		String titlePart2 = mActivity.getString(R.string.rate_dialog_title_second_part);

		RateDialogTitle rateDialogTitle = new RateDialogTitle(titlePart1, titlePart2);

		return new RateDialog(mActivity, rateDialogTitle, strategy);
	}

	private void initializeOverflowButton() {
		// The overflow button is located by matching the support library's overflow content
		// description against views in the whole window.
		final String overflowDescription = mActivity.getString(R.string.abc_action_menu_overflow_description);
		final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
		ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
		// Global layout fires many times, and the listener keeps searching on each pass until the
		// button turns up.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				ArrayList<View> outViews = new ArrayList<View>();
				decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
				if (!outViews.isEmpty()) {
					// The cast requires the first matching view to be a TintImageView.
					mOverflowButton = (TintImageView) outViews.get(0);
					if (mOverflowColor != null) {
						mOverflowButton.setColorFilter(mOverflowColor.intValue());
					}

					setColorOnShowColorsDialogMenuItem(mOverflowColor);

					// Removing the listener after the first match stops the search from repeating
					// on every later layout.
					removeOnGlobalLayoutListener(decorView, this);
				}
			}
		});
	}

	public void showColorCategoryDialog() {
		FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

		// A new dialog is created and stored on every call, replacing the previous reference.
		mColorListDialog = new ColorListDialog();
		mColorListDialog.show(fragmentManager, "color_list_dialog");
	}

	private void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
		// removeOnGlobalLayoutListener exists only from API 16, so older releases use the
		// deprecated removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		} else {
			v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		}
	}
}
