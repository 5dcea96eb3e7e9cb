/*
 * Shows one color from a categorized palette and lets the user browse it by scrolling. Vertical
 * scrolls step through the colors of the current category and stop at its ends; horizontal scrolls
 * step through categories and wrap around. During a scroll, onScroll turns the pixel distance into
 * a fractional list position and hands the two neighbouring colors and the fraction to the
 * AnimationDelegate; onScrollEnded then commits the nearer neighbour. colorCategoryIndex and
 * colorInfoIndex, with colorInfos as the current category's list, are the state every method
 * shares. They come from the saved instance state, else from the last wallpaper color stored in
 * preferences.
 */
package meltatec.dk.colorwallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import meltatec.dk.colorwallpaper.model.ColorCategory;
import meltatec.dk.colorwallpaper.model.ColorInfo;
import meltatec.dk.colorwallpaper.model.PreferenceKeys;
import meltatec.dk.colorwallpaper.picker.ScreenSize;
import dk.meltatec.nuance.R;

import java.util.List;

public class ColorViewerFragment extends Fragment {

    /**
     * Position of the committed color inside colorInfos; clampOffset and colorIndexForScroll keep
     * it within 0 to colorInfos.size() - 1.
     */
    private int colorInfoIndex;
    /**
     * Position of the committed category in colorCategories; colorInfos must always be this
     * category's list.
     */
    private int colorCategoryIndex;
    private SharedPreferences preferences;
    private List<ColorCategory> colorCategories;
    private List<ColorInfo> colorInfos;
    private FabDelegate fabDelegate;
    /**
     * Pixels of scroll per one step in the color or category list; it is read once when the class
     * loads, so MainApplication must already exist by then.
     */
    private static final int colorChangeDistance = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.distance_pr_color_index_change);
    /**
     * Shows the active color and the name of its category.
     */
    private AnimationDelegate colorPanel;
    /**
     * Axis locked for the current gesture; null before the lock is decided and again after
     * onScrollEnded.
     */
    private Orientation scrollAxis;

    /**
     * Screen width in pixels, added to horizontal scroll distances when detecting the scroll direction.
     */
    protected int screenWidth;
    /**
     * Last horizontal position used for detecting the scroll direction.
     */
    protected float scrollOffsetX;
    /**
     * Last vertical position used for detecting the scroll direction.
     */
    protected float scrollOffsetY;
    /**
     * Screen height in pixels, added to vertical scroll distances when detecting the scroll direction.
     */
    protected int screenHeight;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        View rootContainerForGestures = rootView.findViewById(R.id.background);
        screenHeight = ScreenSize.getScreenHeight(getActivity());
        screenWidth = ScreenSize.getScreenWidth(getActivity());
        colorCategories = ColorRepository.getInstance().getCategories();

        // restoreIndexes must run before colorInfos is read below, because it is what assigns
        // colorInfos.
        restoreIndexes(savedInstanceState);

        ColorInfo colorInfo = colorInfos.get(colorInfoIndex);
        colorPanel = new AnimationDelegate(rootView, colorInfo);
        colorPanel.showCategory(colorCategories.get(colorCategoryIndex).getName());
        new TouchGestureDelegate(this, rootContainerForGestures);
        // The hosting activity must be both an ActionBarActivity and a StateToggle, or these casts
        // throw.
        fabDelegate = new FabDelegate((ViewGroup) rootView, (ActionBarActivity) getActivity(), (StateToggle) getActivity());
        return rootView;
    }

    /**
     * Starting indexes come from saved instance state first. Otherwise they come from the category
     * and position of the stored last wallpaper color, and failing that from the middle of the
     * middle category: 7 categories give index 3, and a 10-color list gives index 5.
     */
    private void restoreIndexes(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            colorCategoryIndex = savedInstanceState.getInt(KEY_COLOR_CATEGORY_INDEX);
            colorInfoIndex = savedInstanceState.getInt(KEY_COLOR_INFO_INDEX);
        } else {
            // -1 means nothing stored, so a stored color int equal to -1 (opaque white,
            // 0xFFFFFFFF) is treated as missing and falls through to the middle default.
            int storedColor = preferences.getInt(PreferenceKeys.LAST_SET_COLOR, -1);
            boolean foundIndexForStoredColor = false;
            if (storedColor != -1) {
                for (ColorCategory category : colorCategories) {
                    for (ColorInfo info : category.getColorInfos()) {
                        if (info.getColor() == storedColor) {
                            colorCategoryIndex = colorCategories.indexOf(category);
                            colorInfoIndex = category.getColorInfos().indexOf(info);
                            foundIndexForStoredColor = true;
                            break;
                        }
                    }
                }
            }
            if (!foundIndexForStoredColor) {
                colorCategoryIndex = Math.abs(colorCategories.size() / 2);
                colorInfos = colorCategories.get(colorCategoryIndex).getColorInfos();
                colorInfoIndex = Math.abs(colorInfos.size() / 2);
            }
        }
        // Whichever branch ran, colorInfos is pointed at the chosen category here so it matches
        // colorCategoryIndex.
        colorInfos = colorCategories.get(colorCategoryIndex).getColorInfos();
        Log.d("FragmentColorViewer", "Indexes at startup: " + colorCategoryIndex + ";" + colorInfoIndex);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences is set here because onCreate runs before onCreateView, where restoreIndexes
        // reads it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows onResume and onPause, so the panel, the FAB delegate and this
        // fragment receive bus events only while the fragment is resumed.
        EventBusProvider.getBus().register(colorPanel);
        EventBusProvider.getBus().register(fabDelegate);
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusProvider.getBus().unregister(colorPanel);
        EventBusProvider.getBus().unregister(fabDelegate);
        EventBusProvider.getBus().unregister(this);
    }

    /**
     * Picks a color within the current category from the scroll distance
     * and drives the smooth color transition between neighbouring colors.
     *
     * @param mainPanelYDistance the scroll distance in pixels since the scroll started
     */
    private int pickColorForScrollY(float mainPanelYDistance) {
        // Example: at colorInfoIndex 4 in a 10-color list, 2.3 steps stays 2.3 after clamping
        // (limit 10 - 1 - 4 = 5). That gives position 6.3, from 6, to 7 and fraction 0.3, so 6 is
        // returned. With -1.25 steps the position is 2.75, from 3, to 2 and fraction 0.25, so 3 is
        // returned.
        float colorPanelPositionOffset = toCellUnits(mainPanelYDistance);
        colorPanelPositionOffset = clampOffset(colorPanelPositionOffset, colorInfos, colorInfoIndex);
        float positionIndex = colorInfoIndex + colorPanelPositionOffset;
        int fromIndex = getFromIndex(positionIndex, colorInfoIndex);
        int toIndex = getToIndex(positionIndex, colorInfoIndex);
        float roundingFraction = getFraction(positionIndex, colorInfoIndex);

        ColorInfo colorInfoFrom = colorInfos.get(fromIndex);
        ColorInfo colorInfoTo = colorInfos.get(toIndex);

        Direction scrollDirection = computeDirectionY(mainPanelYDistance);
        colorPanel.onColorTransition(roundingFraction, colorInfoFrom, colorInfoTo, scrollDirection);
        // The fraction is measured away from fromIndex, so below 0.5 means fromIndex is nearer;
        // the result is the position rounded to the nearest color.
        boolean isSelectingLower = roundingFraction < 0.5;
        return isSelectingLower ? fromIndex : toIndex;
    }

    /**
     * Compares this distance, shifted by the screen height, with the value stored on the previous
     * call, and equal values report Down. scrollOffsetY is not reset when a gesture ends, so the
     * first call of a gesture compares against the last value of the one before.
     */
    private Direction computeDirectionY(final float y) {
        final float diffY = y + screenHeight;
        final Direction result;
        if (diffY > scrollOffsetY) {
            // position grew since the last scroll event
            result = Direction.Up;
        } else {
            result = Direction.Down;
        }
        scrollOffsetY = diffY;
        return result;
    }

    /**
     * Returns how far the position has moved past fromIndex toward toIndex. Moving up it is the
     * fractional part (6.3 gives 0.3); moving down it is one minus that (2.75 gives 0.25). Exactly
     * at the current index it returns 1, which still selects that index because from and to are
     * equal there.
     */
    private float getFraction(float positionIndex, int currentIndex) {
        if (positionIndex > currentIndex) {
            return Math.abs(positionIndex % 1);
        } else {
            return Math.abs(1 - (positionIndex % 1));
        }
    }

    /**
     * Selects a color category from the scroll distance, wrapping around the category list.
     *
     * @param mainPanelXDistance the scroll distance in pixels since the scroll started
     */
    private int pickCategoryForScrollX(float mainPanelXDistance) {
        // Example with 5 categories: from index 1, -2.4 steps wraps to 2.6, giving position 3.6,
        // from 3, to 4 and fraction 0.6, so 4 is picked. From index 4, +0.7 steps gives position
        // 4.7 with toIndex 5; the checks below turn 5 into 0, and 0 is picked.
        float cellPositionOffset = toCellUnits(mainPanelXDistance);
        cellPositionOffset = wrapCategoryOffset(cellPositionOffset);
        float positionIndex = colorCategoryIndex + cellPositionOffset;
        int fromIndex = getFromIndex(positionIndex, colorCategoryIndex);
        int toIndex = getToIndex(positionIndex, colorCategoryIndex);
        float roundingFraction = getFraction(positionIndex, colorCategoryIndex);

        Direction scrollDirection = computeDirectionX(mainPanelXDistance);

        // An index equal to the category count can occur because wrapCategoryOffset allows a sum
        // equal to it; mapping it to 0 makes the last category lead into the first.
        if (fromIndex > colorCategories.size() - 1) {
            fromIndex = 0;
        }
        if (toIndex > colorCategories.size() - 1) {
            toIndex = 0;
        }
        // Neighbour categories are previewed through colorIndexForScroll, so they appear at the
        // same relative depth as the current color.
        ColorInfo colorInfoFrom = getColorInfoAt(fromIndex);
        ColorInfo colorInfoTo = getColorInfoAt(toIndex);
        colorPanel.onColorTransition(roundingFraction, colorInfoFrom, colorInfoTo, scrollDirection);

        boolean isSelectingLower = roundingFraction < 0.5;
        return isSelectingLower ? fromIndex : toIndex;
    }

    /**
     * Handles the fraction profile for what direction the finger is moving for transitions
     */
    private Direction computeDirectionX(final float x) {
        final float diffX = x + screenWidth;
        final Direction result;
        if (diffX > scrollOffsetX) {
            // finger is moving to the right
            result = Direction.Right;
        } else {
            result = Direction.Left;
        }
        scrollOffsetX = diffX;
        return result;
    }

    private void onHorizontalScrollEnded(float totalDistance) {
        Log.d("FragmentColorViewer", "Scroll ended Y");
        int categoryIndex = pickCategoryForScrollX(totalDistance);
        selectCategory(categoryIndex);
    }

    private void selectCategory(int categoryIndex) {
        int newColorInfoIndex = colorIndexForScroll(categoryIndex);
        selectColor(categoryIndex, newColorInfoIndex);
    }

    /**
     * Updates both indexes and colorInfos together so they stay consistent; callers must pass a
     * color index that is valid in the new category's list.
     */
    private void selectColor(final int categoryIndex, final int colorIndexInCategory) {
        this.colorInfoIndex = colorIndexInCategory;
        this.colorCategoryIndex = categoryIndex;
        ColorCategory colorCategory = colorCategories.get(this.colorCategoryIndex);
        colorInfos = colorCategory.getColorInfos();
        ColorInfo selectedColor = colorInfos.get(colorIndexInCategory);
        colorPanel.setColor(selectedColor);
        colorPanel.showCategory(colorCategory.getName());
    }

    private void onVerticalScrollEnded(float totalDistance) {
        Log.d("FragmentColorViewer", "Scroll ended Y");
        // Only colorInfoIndex moves here; the category, and so colorInfos, stays unchanged.
        this.colorInfoIndex = pickColorForScrollY(totalDistance);
        ColorInfo selectedColor = colorInfos.get(colorInfoIndex);
        colorPanel.setColor(selectedColor);
    }

    /**
     * Relative depth of the current color in its category, from 0 up to below 1: index 3 of 8
     * gives 0.375.
     */
    private float scrollProgress() {
        return ((float) colorInfoIndex) / colorInfos.size();
    }

    private ColorInfo getColorInfoAt(int position) {
        List<ColorInfo> infos = colorCategories.get(position).getColorInfos();
        int colorIndex = colorIndexForScroll(position);
        return infos.get(colorIndex);
    }

    /**
     * Maps the current relative depth onto another category's list. 0.375 onto 12 colors rounds
     * 4.5 up to 5. Index 7 of 8 (0.875) onto 4 colors rounds 3.5 to 4, which the min caps at the
     * last index, 3.
     */
    private int colorIndexForScroll(int position) {
        List<ColorInfo> infos = colorCategories.get(position).getColorInfos();
        int infoCount = infos.size();
        float progress = scrollProgress();
        int colorIndex = Math.round(progress * infoCount);
        return Math.min(colorIndex, infoCount - 1);
    }

    private float toCellUnits(float distance) {
        return distance / colorChangeDistance;
    }

    /**
     * Limits the offset so that index plus offset stays in 0 to size - 1: at index 4 of 10, +7
     * becomes +5 and -6 becomes -4. Vertical browsing therefore stops at the list ends.
     */
    private float clampOffset(float cellPositionOffset, List<ColorInfo> infos, int indexInList) {
        if (cellPositionOffset > 0) {
            cellPositionOffset = Math.min(cellPositionOffset, infos.size() - 1 - indexInList);
        } else {
            cellPositionOffset = Math.max(cellPositionOffset, indexInList * -1f);
        }
        return cellPositionOffset;
    }

    /**
     * Adds or subtracts whole category counts until index plus offset lies in 0 to categoryCount
     * inclusive. With 5 categories at index 2, +9.5 steps becomes -0.5, landing at position 1.5.
     */
    private float wrapCategoryOffset(float cellPositionOffset) {
        int categoryCount = colorCategories.size();
        while (colorCategoryIndex + cellPositionOffset < 0) {
            cellPositionOffset += categoryCount;
        }
        while (colorCategoryIndex + cellPositionOffset > categoryCount) {
            cellPositionOffset -= categoryCount;
        }
        return cellPositionOffset;
    }

    /**
     * toIndex is the neighbour in the scroll direction and fromIndex the one behind it: position
     * 6.3 above current 4 gives from 6 and to 7, and 2.75 below it gives from 3 and to 2. Math.abs
     * changes nothing here, because both callers keep positions at or above 0.
     */
    private int getToIndex(float positionIndex, int currentIndex) {
        return (int) Math.abs(positionIndex < currentIndex ? Math.floor(positionIndex) : Math.ceil(positionIndex));
    }

    private int getFromIndex(float positionIndex, int currentIndex) {
        return (int) Math.abs(positionIndex < currentIndex ? Math.ceil(positionIndex) : Math.floor(positionIndex));
    }

    /**
     * Locks an axis on the first call where one distance exceeds the other by more than 10 px:
     * (25, 12) locks Horizontal, while (20, 12) keeps waiting and previews nothing. The lock then
     * holds for the rest of the gesture, so later diagonal movement drives only the locked axis.
     */
    public void onScroll(float distanceX, float distanceY) {
        if (scrollAxis == null) {
            // scroll axis has not yet been set
            final float scrollThreshold = 10f;
            if (Math.abs(distanceX) > Math.abs(distanceY) + scrollThreshold) {
                scrollAxis = Orientation.Horizontal;
            } else if (Math.abs(distanceY) > Math.abs(distanceX) + scrollThreshold) {
                scrollAxis = Orientation.Vertical;
            }
        }
        if (scrollAxis != null) {
            if (scrollAxis == Orientation.Horizontal) {
                pickCategoryForScrollX(distanceX);
            } else {
                pickColorForScrollY(distanceY);
            }
        }
    }

    /**
     * Commits the selection for the locked axis and clears the lock for the next gesture; a
     * gesture that never locked an axis selects nothing.
     */
    public void onScrollEnded(float distanceX, float distanceY) {
        if (scrollAxis == Orientation.Horizontal) {
            onHorizontalScrollEnded(distanceX);
        } else if (scrollAxis == Orientation.Vertical) {
            onVerticalScrollEnded(distanceY);
        }
        scrollAxis = null;
    }

    private static final String KEY_COLOR_INFO_INDEX = "color_info_index";
    private static final String KEY_COLOR_CATEGORY_INDEX = "color_category_index";

    /**
     * Both indexes are saved so restoreIndexes can bring back the same color after recreation;
     * colorInfos is rebuilt from the category index.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("FragmentColorViewer", "Indexes: " + colorCategoryIndex + ";" + colorInfoIndex);
        outState.putInt(KEY_COLOR_CATEGORY_INDEX, colorCategoryIndex);
        outState.putInt(KEY_COLOR_INFO_INDEX, colorInfoIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Log.d("FragmentColorViewer", "Restore fragment state here");
        }
    }

    /**
     * Selects a color chosen elsewhere. Categories not in this fragment's list are ignored, and
     * the entry's position is used directly as the color index within that category.
     */
    @com.squareup.otto.Subscribe
    public void onColorCategorySelected(ColorCategoryEntry colorCategoryEntry) {
        ColorCategory category = colorCategoryEntry.category;
        if (colorCategories.contains(category)) {
            int categoryIndex = colorCategories.indexOf(category);
            int colorIndex = colorCategoryEntry.position;
            selectColor(categoryIndex, colorIndex);
        }
    }
}
