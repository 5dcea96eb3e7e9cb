/*
 * Shows the color categories from ColorSingleton as a grid in a full-screen, transparent dialog
 * with no dimming behind it. onCreateView styles the window, inflates the layout, and sets the
 * grid width to the column count chosen by getBestFitNumberOfColumns. It then sets up dismissal.
 * Picking a category posts a ColorCategoryChangedEvent on the shared bus. The dialog closes itself
 * when the adapter reports that the color animation finished, on a single tap on the grid, or on a
 * click on the container around it. The fragment is registered on the bus only between onResume
 * and onPause.
 */
package meltatec.dk.colorwallpaper.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import meltatec.dk.colorwallpaper.BusProvider;
import meltatec.dk.colorwallpaper.ColorCategoryChangedEvent;
import meltatec.dk.colorwallpaper.ColorCategorySelectedListener;
import meltatec.dk.colorwallpaper.ColorListAdapter;
import meltatec.dk.colorwallpaper.ColorSingleton;
import meltatec.dk.colorwallpaper.ColumnFit;
import meltatec.dk.colorwallpaper.R;
import meltatec.dk.colorwallpaper.model.ColorCategory;

import java.util.List;
import java.util.TreeSet;

public class ColorListDialog extends DialogFragment {

    protected RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private ColorListAdapter mAdapter;

    protected ColorCategorySelectedListener mColorCategorySelectedListener;

    /**
     * Pixel size of one grid cell, read in setupRecyclerView; getBestFitNumberOfColumns divides by
     * it, so it must be set before that call.
     */
    protected int mItemSize;

    private GestureDetectorCompat mClickDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The requestFeature call inside must come before the dialog's content is set, so the
        // style is applied before inflating.
        setupDialogStyle();
        View view = inflater.inflate(R.layout.fragment_dialog_color_list, container);
        setupRecyclerView(view);
        dismissOnClickOutsideListOfColors(view);
        return view;
    }

    public void setupRecyclerView(View view) {
        List<ColorCategory> colorCategories = ColorSingleton.getInstance().getColorCategories();

        mItemSize = getResources().getDimensionPixelSize(R.dimen.color_list_item_size);

        // Relies on mItemSize having been assigned just above.
        int bestFit = getBestFitNumberOfColumns(colorCategories.size());
        Log.d("fit", "bestFit: " + bestFit);


        mRecyclerView = (RecyclerView) view.findViewById(R.id.color_list);
        //size the list to fit the number of columns
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // Width is exactly bestFit cells, so the grid has no spare width; for example, 4 columns
        // of 120 px give 480 px.
        params.width = mItemSize * bestFit;
        mRecyclerView.setLayoutParams(params);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new GridLayoutManager(getActivity(), bestFit);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mColorCategorySelectedListener = new ColorCategorySelectedListener() {

            @Override
            public void categorySelected(ColorCategory colorCategory, int index) {
                // Only posts the event; dismissal waits for colorAnimationCompleted.
                BusProvider.getInstance().post(new ColorCategoryChangedEvent(colorCategory, index));
            }

            @Override
            public void colorAnimationCompleted() {
                //Close dialog when animation is finished
                dismiss();
            }
        };

        // specify an adapter
        mAdapter = new ColorListAdapter(colorCategories, mColorCategorySelectedListener);
        mRecyclerView.setAdapter(mAdapter);
    }


    public void dismissOnClickOutsideListOfColors(View view) {

        mClickDetector = new GestureDetectorCompat(getActivity(), new ClickGestureDetector());

        // Touches on the grid are fed to the gesture detector, and a single tap reaches
        // ClickGestureDetector, which dismisses the dialog.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mClickDetector.onTouchEvent(motionEvent);
            }
        });

        View dialogContainer = view.findViewById(R.id.dialog_container);
        // The container surrounds the grid, so a click outside the list of colors closes the
        // dialog.
        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public void setupDialogStyle() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.requestFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT in both directions makes the transparent container fill the screen, so taps
        // outside the grid land on it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 with FLAG_DIM_BEHIND set leaves the activity behind undimmed.
        params.dimAmount = 0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so bus events reach this fragment only while it
        // is resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    public int getBestFitNumberOfColumns(int totalNumberOfItems) {
        int screenWidth = ScreenHelper.getScreenWidth(getActivity());
        // screenWidth/mItemSize is integer division, so 1080/250 already yields 4 before floor is
        // applied.
        int maxCollumnsOnScreen = (int) Math.floor(screenWidth/mItemSize);
        // Limits the candidates to the item count; for example, room for 4 columns with 3 items
        // tries 1 to 3 columns.
        int maxLimitOfColumns = Math.min(maxCollumnsOnScreen, totalNumberOfItems);

        TreeSet<ColumnFit> possibleColumnLengths = new TreeSet();

        //Calculate best fit for each possible columnLength
        for(int i = 1; i <= maxLimitOfColumns; i++) {
            //get fit score for i columnLength on x items
            possibleColumnLengths.add(new ColumnFit(i, totalNumberOfItems));
        }

        // Takes the lowest ColumnFit by its ordering. Since TreeSet keeps the first of two equal
        // elements, a tie goes to the smaller column count.
        ColumnFit bestColumnFit = possibleColumnLengths.pollFirst();

        return bestColumnFit.getNumberOfCols();
    }

    /**
     * Being an inner class, its dismiss call closes the enclosing dialog.
     */
    class ClickGestureDetector extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            dismiss();
            return super.onSingleTapUp(e);
        }

    }

}
