/*
 * Shows a full-screen colour that the user changes by dragging. Vertical drags step through the
 * shades of the current category, and horizontal drags move across categories while keeping the
 * shade's relative position. OnTouchDelegate feeds drag offsets into ongoingScroll and
 * ongoingScrollEnded. The first clear axis locks the gesture; while dragging, AnimationDelegate
 * blends two neighbouring colours, and on release the nearer index is committed. Both indexes go
 * into the saved-state bundle and are read back in onCreateView, and the fragment listens on the
 * event bus only between onResume and onPause.
 */
package meltatec.dk.colorwallpaper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import meltatec.dk.colorwallpaper.model.ColorCategory;
import meltatec.dk.colorwallpaper.model.ColorInfo;
import meltatec.dk.colorwallpaper.utils.ScreenHelper;

import com.squareup.otto.Subscribe;

import java.util.List;

public class FColorViewer extends Fragment {
	private final static String TAG = "FragmentColorViewer";
/**
 * Bundle keys that are written in onSaveInstanceState and read in
 * loadTheMiddleMostColorsAndNuances.
 */
private static final String CURRENT_COLOR_CATEGORY_INDEX_KEY = "color_category_index";
private static final String CURRENT_COLOR_INFO_INDEX_KEY = "color_info_index";
	/**
	 * Index into mColorCategories. mListOfColorInfos always holds that category's shades.
	 */
	private int mCurrentColorCategoriesIndex;
	/**
	 * Index into mListOfColorInfos, the committed shade; it changes only when a scroll ends or a
	 * category is set.
	 */
	private int mCurrentIndexOfColorInfo;
	private List<ColorInfo> mListOfColorInfos;

	private List<ColorCategory> mColorCategories;
	private AnimationDelegate mAnimationDelegate;
	/**
	 * Drag pixels per index step, so a drag of 2.5 times this value moves 2.5 indexes.
	 */
	private int mPixelPrIndex;
	protected float mLastDragX;
	protected float mLastDragY;
	protected int mScreenWidth;
	protected int mScreenHeight;
	/**
	 * Last drag value plus screen size on each axis; the next call compares against it to find the
	 * direction, even across gestures.
	 */
	protected float mLastPixelScrolledY;
	protected float mLastPixelScrolledX;

	/**
	 * Axis the current gesture is locked to, null until one drag component leads the other.
	 */
	private ScrollDirection mScrollDirection;
	private FabDelegate fabDelegate;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView =
				inflater.inflate(R.layout.fragment_main, container, false);
		View background = rootView.findViewById(R.id.background);
		mPixelPrIndex = getResources().getDimensionPixelSize(R.dimen.distance_pr_color_index_change);
		mScreenHeight = ScreenHelper.getRealScreenHeight(getActivity());
		mScreenWidth = ScreenHelper.getRealScreenWidth(getActivity());
		// Categories must be loaded before the index setup below, which reads their sizes.
		mColorCategories = ColorSingleton.getInstance().getColorCategories();

		loadTheMiddleMostColorsAndNuances(savedInstanceState);

		// The list and index set by the previous call must exist before the start colour is
		// picked.
		ColorInfo startInfo = mListOfColorInfos.get(mCurrentIndexOfColorInfo);
		
		mAnimationDelegate = new AnimationDelegate(rootView, startInfo);

		//This is listening for ontouch events
        new OnTouchDelegate(this, background);

        // The host activity must be an ActionBarActivity that also implements StateToggle, or
        // these casts throw.
        fabDelegate = new FabDelegate((ViewGroup) rootView, (ActionBarActivity) getActivity(), (StateToggle) getActivity());
		
		return rootView;
	}

	private void loadTheMiddleMostColorsAndNuances(Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			mCurrentColorCategoriesIndex = savedInstanceState.getInt(CURRENT_COLOR_CATEGORY_INDEX_KEY);
		} else {
	        // With no saved state the middle category is chosen: 5 categories give index 2, 4 give
	        // 2. There must be at least one category for the get below.
	        mCurrentColorCategoriesIndex = Math.abs(mColorCategories.size() / 2);
		}

        mListOfColorInfos = mColorCategories.get(mCurrentColorCategoriesIndex).getColorInfos();

        if(savedInstanceState != null) {
			mCurrentIndexOfColorInfo = savedInstanceState.getInt(CURRENT_COLOR_INFO_INDEX_KEY);
		} else {
        	mCurrentIndexOfColorInfo = Math.abs(mListOfColorInfos.size() / 2);
		}

		Log.d(TAG, "Indexes at startup: " + mCurrentColorCategoriesIndex+";"+mCurrentIndexOfColorInfo);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration enables the @Subscribe methods of the delegates and this fragment; onPause
		// undoes it in the same set.
		BusProvider.getInstance().register(mAnimationDelegate);
		BusProvider.getInstance().register(fabDelegate);
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(mAnimationDelegate);
		BusProvider.getInstance().unregister(fabDelegate);
        BusProvider.getInstance().unregister(this);
	}

	private int onOngoingScrollY(float pixelsScrolled) {
		//Calculate the number of indexes scrolled
		float indexOffsetScrolled = convertFromPixelToIndexOffset(pixelsScrolled);
		// Shades do not wrap, so the offset is clamped to keep the index in 0..size-1; at index 3
		// of 6 shades, an offset of 2.5 becomes 2.
		indexOffsetScrolled = limitIndexOffset(indexOffsetScrolled, mListOfColorInfos, mCurrentIndexOfColorInfo);
		float indexScrolled = mCurrentIndexOfColorInfo + indexOffsetScrolled;


		//Find first color, and second color
		int toIndex = getToIndex(indexScrolled, mCurrentIndexOfColorInfo);
		// With 100 px per index, index 3 and a 130 px drag give indexScrolled 4.3, to 5, from 4
		// and fraction 0.3, so 4 is returned. A -130 px drag gives 1.7, to 1, from 2 and fraction
		// 0.3, so 2 is returned, the nearer index.
		int fromIndex = getFromIndex(indexScrolled, mCurrentIndexOfColorInfo);

		//Trigger color change with the disered color indexes
		float fraction = getFraction(indexScrolled, mCurrentIndexOfColorInfo);

		ColorInfo toColor = mListOfColorInfos.get(toIndex);
		ColorInfo fromColor = mListOfColorInfos.get(fromIndex);
		
		//Calculate direction of scroll
		Direction scrollDirection = getVerticalScrollDirection(pixelsScrolled);
        mAnimationDelegate.colorChangedUnprecise(fraction, fromColor, toColor, scrollDirection);

		// The returned index is the nearer of the two and is only committed by the scroll-ended
		// path.
		return fraction < 0.5 ? fromIndex : toIndex;
	}

	private Direction getVerticalScrollDirection(float pixelsScrolled) {
		// The value is offset by screen height before being compared with the last stored value; a
		// larger value counts as Up.
		float scrollPosition = pixelsScrolled + mScreenHeight;

		final Direction scrollDirection;
		if(scrollPosition > mLastPixelScrolledY) {
			scrollDirection = Direction.Up;
		}else {
			scrollDirection = Direction.Down;
		}
		mLastPixelScrolledY = scrollPosition;
		return scrollDirection;
	}

	private float getFraction(float indexOffsetScrolled, int currentIndex) {
		// Gives progress from the from-index toward the to-index. Forward, 4.3 gives 0.3;
		// backward, 1.7 gives 1 - 0.7 = 0.3. With no movement the result is 1, and to equals the
		// current index.
		return indexOffsetScrolled > currentIndex ? Math.abs(indexOffsetScrolled % 1f) : Math.abs(1f - indexOffsetScrolled % 1f);
	}

	private int onOngoingScrollX(float pixelsScrolled) {
		//Calculate the number of indexes scrolled
		float indexOffsetScrolled = convertFromPixelToIndexOffset(pixelsScrolled);
		// Categories wrap around. With 4 categories at index 0, an offset of -1.3 becomes 2.7: to
		// 3, from 2 and fraction 0.7, so 3 is returned.
		indexOffsetScrolled = cycleIndexForCategories(indexOffsetScrolled);
		float indexScrolled = mCurrentColorCategoriesIndex + indexOffsetScrolled;
		
		//Find first color, and second color
		int toCategoryIndex = getToIndex(indexScrolled, mCurrentColorCategoriesIndex) % mColorCategories.size();
		// The modulo maps index 4 back to 0 when the scroll lands exactly one past the last
		// category.
		int fromCategoryIndex = getFromIndex(indexScrolled, mCurrentColorCategoriesIndex) % mColorCategories.size();

		//Trigger color change with the disered color indexes
		float fraction = getFraction(indexScrolled, mCurrentColorCategoriesIndex);

		// During the drag both ends use the shade matching the committed shade's relative
		// position.
		ColorInfo toColor = getColorWithSameNuanceFromOtherCategory(toCategoryIndex);
		ColorInfo fromColor = getColorWithSameNuanceFromOtherCategory(fromCategoryIndex);

		//Calculate direction of scroll
		Direction scrollDirection = getHorizontalScrollDirection(pixelsScrolled);
        mAnimationDelegate.colorChangedUnprecise(fraction, fromColor, toColor, scrollDirection);

		return fraction < 0.5 ? fromCategoryIndex : toCategoryIndex;
	}
	
	private Direction getHorizontalScrollDirection(float pixelsScrolled) {
		float scrollPosition = pixelsScrolled + mScreenWidth;
		final Direction scrollDirection;
		if(scrollPosition > mLastPixelScrolledX) {
			scrollDirection = Direction.Right;
		}else {
			scrollDirection = Direction.Left;
		}
		mLastPixelScrolledX = scrollPosition;
		return scrollDirection;
	}

	private void onScrollEndedX(float pixelsScrolled) {
        Log.d(TAG, "Scroll ended Y");
		int categoryIndex = onOngoingScrollX(pixelsScrolled);
        // Commits the category and picks the shade at the same relative position within it.
        changeColorCategory(categoryIndex);
	}

	private void changeColorCategory(int categoryIndex) {
		int newIndex = getColorNuanceIndexFromOtherCategoryThatMatchesCurrentNuance(categoryIndex);

		changeColorCategoryAndIndex(categoryIndex, newIndex);
	}

	/**
	 * The shade index must be valid for the new category's list, because it is used unchecked on
	 * the line below.
	 */
	private void changeColorCategoryAndIndex(int categoryIndex, int currentIndexOfColorInfo) {
		this.mCurrentIndexOfColorInfo = currentIndexOfColorInfo;
		this.mCurrentColorCategoriesIndex = categoryIndex;
		mListOfColorInfos = mColorCategories.get(mCurrentColorCategoriesIndex).getColorInfos();
		ColorInfo colorInfo = mListOfColorInfos.get(currentIndexOfColorInfo);
		mAnimationDelegate.colorChanged(colorInfo);
	}

	private void onScrollEndedY(float pixelsScrolled) {
        Log.d(TAG, "Scroll ended Y");
		int index = onOngoingScrollY(pixelsScrolled);
		// Only the shade changes, so mListOfColorInfos stays as it is.
		mCurrentIndexOfColorInfo = index;
		ColorInfo colorInfo = mListOfColorInfos.get(mCurrentIndexOfColorInfo);
		mAnimationDelegate.colorChanged(colorInfo);
	}
	
	private float getRelativeIndex() {
		// Relative position in 0..1 (below 1), so index 3 of 6 gives 0.5.
		return ((float) mCurrentIndexOfColorInfo / (float) mListOfColorInfos.size());
	}
	
	private ColorInfo getColorWithSameNuanceFromOtherCategory(int indexOfCategory) {
		ColorCategory colorCategory = mColorCategories.get(indexOfCategory);
		List<ColorInfo> colorInfos = colorCategory.getColorInfos();
		int newColorIndex = getColorNuanceIndexFromOtherCategoryThatMatchesCurrentNuance(indexOfCategory);
		return colorInfos.get(newColorIndex);
	}
	
	private int getColorNuanceIndexFromOtherCategoryThatMatchesCurrentNuance(int indexOfCategory) {
		ColorCategory colorCategory = mColorCategories.get(indexOfCategory);
		List<ColorInfo> colorInfos = colorCategory.getColorInfos();
		float relativeIndex = getRelativeIndex();
		// Maps the relative position onto the other list and clamps it to its last index. 0.5
		// against 9 shades gives round(4.5) = 5; 5/6 against 3 shades gives round(2.5) = 3,
		// clamped to 2.
		int newIndex = Math.min(Math.round(colorInfos.size() * relativeIndex), colorInfos.size()-1);
		return newIndex;
	}
	
	private float convertFromPixelToIndexOffset(float pixelScrolled) {
		float indexOffset = pixelScrolled / mPixelPrIndex;
        return indexOffset;
	}
	private float limitIndexOffset(float indexOffset, List<ColorInfo> listWithElements, int currentIndex) {
		int maxNumberOfColorsInList = listWithElements.size() - 1;	
		int maxOffset = maxNumberOfColorsInList - currentIndex;	
		int minOffset = currentIndex * -1;
		return Math.max(Math.min(indexOffset, maxOffset),minOffset);
	}
	
	private float cycleIndexForCategories(float indexOffset) {
        int numberOfColors = mColorCategories.size();
        
        // Adds or subtracts whole category counts until the target index falls back near the valid
        // range.
        while (mCurrentColorCategoriesIndex + indexOffset < 0) {
            indexOffset += numberOfColors;
        }
        while (mCurrentColorCategoriesIndex + indexOffset > numberOfColors) {
            indexOffset -= numberOfColors;
        }
        return indexOffset;
	}

	private int getToIndex(float offset, int currentIndex) {
		double index = Math.ceil(offset);
		// Forward, to is the ceiling; backward, the roles flip so that from is always the bound on
		// the current index's side.
		index = offset < currentIndex ? Math.floor(offset) : index;
		return (int) Math.abs(index);
	}

	private int getFromIndex(float offset, int currentIndex) {
		double index = Math.floor(offset);
		index = offset < currentIndex ? Math.ceil(offset) : index;
		return (int) Math.abs(index);
	}

	public void ongoingScroll(float dragX, float dragY) {
	
		//provisional lock on scroll axis
		if(mScrollDirection == null) {
			// One component must lead the other by more than 10 px before an axis is chosen; until
			// then nothing animates.
			if(Math.abs(dragX) > Math.abs(dragY) + 10) {
				mScrollDirection = ScrollDirection.Horizontal;
			}else if(Math.abs(dragY) > Math.abs(dragX) + 10) {
				mScrollDirection = ScrollDirection.Vertical;
			}
		}
		
		if(mScrollDirection != null) {
			if(mScrollDirection == ScrollDirection.Horizontal) {
				onOngoingScrollX(dragX);
			}else {
				onOngoingScrollY(dragY);
			}
		}
	}
	
	public void ongoingScrollEnded(float dragX, float dragY) {
		//Find exact position at the end of the scroll		
		
		if(mScrollDirection == ScrollDirection.Horizontal) {
			onScrollEndedX(dragX);
		} else {
			// A gesture that never locked an axis, such as a tap, also ends here; with dragY 0 the
			// offset is 0 and the index stays the same.
			onScrollEndedY(dragY);
		}
		
		//unlock direction lock
		mScrollDirection = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		Log.d(TAG, "Indexes: " + mCurrentColorCategoriesIndex+";"+mCurrentIndexOfColorInfo);
		outState.putInt(CURRENT_COLOR_CATEGORY_INDEX_KEY, mCurrentColorCategoriesIndex);
		outState.putInt(CURRENT_COLOR_INFO_INDEX_KEY, mCurrentIndexOfColorInfo);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// Nothing is restored here, because onCreateView already read the indexes from the
			// bundle.
			Log.d(TAG, "Restore fragment state here");
		}
	}

    @Subscribe
    public void onColorCategorySelected(ColorCategoryChangedEvent event) {
        ColorCategory newColorCategory = event.mColorCategory;
        // Categories not in this fragment's list are ignored. Matching goes by the objects'
        // equals. The event's shade index is used as given.
        if(mColorCategories.contains(newColorCategory)) {
            int newCategoryIndex = mColorCategories.indexOf(newColorCategory);

            changeColorCategoryAndIndex(newCategoryIndex, event.mColorInfoIndex);
        }
    }
}
