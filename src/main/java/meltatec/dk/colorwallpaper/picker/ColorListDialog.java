/*
 * Shows the color categories from ColorRepository as a horizontal grid inside a full-screen,
 * transparent dialog, and closes on a tap. setupColorList first sizes the list from the display
 * width and item size, and then builds a CategoryAdapter that reports picks through
 * DialogColorPickBridge. setupGestures sends touches on the list to a gesture detector that
 * dismisses on a single tap, and a click on the container also dismisses. While resumed, the
 * dialog listens on the event bus and tints its overlay once with the first contrast color it
 * receives.
 */
package meltatec.dk.colorwallpaper.picker;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import meltatec.dk.colorwallpaper.BuildConfig;
import meltatec.dk.colorwallpaper.CategoryAdapter;
import meltatec.dk.colorwallpaper.ColorRepository;
import meltatec.dk.colorwallpaper.ColorSelectionListener;
import meltatec.dk.colorwallpaper.ContrastColorEvent;
import meltatec.dk.colorwallpaper.EventBusProvider;
import meltatec.dk.colorwallpaper.SizeRatio;
import meltatec.dk.colorwallpaper.model.ColorCategory;

import com.squareup.otto.Subscribe;

import dk.meltatec.nuance.R;

import java.util.List;
import java.util.TreeSet;

public class ColorListDialog extends DialogFragment {

    protected RecyclerView colorList;
    private GridLayoutManager gridManager;
    private CategoryAdapter colorAdapter;

    protected int itemSize;

    protected ColorSelectionListener colorPickListener;

    /**
     * Package-visible so that DialogColorPickBridge can fade it out when a category is picked.
     */
    View overlay;
    /**
     * Set once the first ContrastColorEvent has tinted the overlay, so later events leave that
     * tint in place.
     */
    private boolean overlayTinted = false;

    /**
     * Read by GestureTouchListener on each touch, so it is created in setupGestures before that
     * listener is attached.
     */
    GestureDetectorCompat gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // requestFeature only works before the dialog's content is set, so the window setup runs
        // before anything is inflated.
        setupWindow();

        View v = inflater.inflate(R.layout.fragment_dialog_color_list, container);

        overlay = v.findViewById(R.id.color_overlay);

        setupColorList(v);
        setupGestures(v);
        return v;
    }

    /**
     * Dismiss this dialog
     */
    @Override
    public void dismiss(){
        super.dismiss();
    }


    public void setupColorList(View view){
        List<ColorCategory> categories = ColorRepository.getInstance().getCategories();

        // itemSize has to be set before bestFitColumns runs, because that method divides by it.
        itemSize = getResources().getDimensionPixelSize(R.dimen.color_list_item_size);

        int bestFitColumns = bestFitColumns(categories.size());
        Log.d("fit", "bestFit: "+bestFitColumns);

        // The row count is capped by a resource. For example, 20 categories in 7 columns need
        // ceil(20/7) = 3 rows, unless the cap is lower; with a cap of 2, the rest scroll sideways.
        int numRows = Math.min(getResources().getInteger(R.integer.color_list_max_rows), (int) Math.ceil((double)categories.size() / (double)bestFitColumns));

        colorList = (RecyclerView) view.findViewById(R.id.color_list);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) colorList.getLayoutParams();
        // For the flavor_rgb flavor, the width from the layout stays as it is, and only the height
        // is fixed to the grid.
        if(!BuildConfig.FLAVOR.equals("flavor_rgb"))
            layoutParams.width = itemSize * bestFitColumns;

        layoutParams.height = itemSize * numRows;

        colorList.setLayoutParams(layoutParams);

        colorList.setHasFixedSize(true);
        // In a horizontal GridLayoutManager, the span count is the number of rows, so items fill
        // each column top to bottom and the list scrolls sideways.
        gridManager = new GridLayoutManager(getActivity(), numRows, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(gridManager);
        colorPickListener = new DialogColorPickBridge(this);
        colorAdapter = new CategoryAdapter(categories, colorPickListener, colorList);
        colorList.setAdapter(colorAdapter);
    }

    public void setupGestures(View view){
        gestureDetector = new GestureDetectorCompat(getActivity(), new TapDismissListener(this));

        colorList.setOnTouchListener(new GestureTouchListener(this));

        // The container fills the window, so clicks outside the list also close the dialog.
        view.findViewById(R.id.dialog_container).setOnClickListener(new DismissClickListener(this));
    }

    public void setupWindow(){
        //get rid of platform background and remove title bar
        Window window = getDialog().getWindow();

        //set background colors
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        window.requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // MATCH_PARENT makes the dialog cover the whole screen, so the dismissing container gets
        // every touch outside the list.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // With FLAG_DIM_BEHIND set but dimAmount at 0, nothing behind the dialog is darkened.
        windowParams.dimAmount = 0f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);

    }

    @Override
    public void onResume(){
        super.onResume();
        // Bus events reach onContrastColorChanged only between onResume and onPause.
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onContrastColorChanged(ContrastColorEvent event){
        if(!overlayTinted){
            // Keeps the RGB of the secondary color, with alpha fixed at 150 out of 255, so the
            // overlay is partly see-through.
            overlay.setBackgroundColor(android.graphics.Color.argb(150, android.graphics.Color.red(event.secondaryColor), android.graphics.Color.green(event.secondaryColor), android.graphics.Color.blue(event.secondaryColor)));
            overlayTinted = true;
        }
    }

    /**
     * @param numColors - number of colors available
     * @return a suitable number of columns to display colors
     */
    public int bestFitColumns(int numColors){
        // This is integer division: a 1080 px display with 144 px items gives 7 columns, and that
        // is capped at numColors. It needs numColors of at least 1 and a display at least one item
        // wide. Otherwise the set stays empty, and pollFirst returns null.
        int maxColumns = Math.min((int) Math.floor(ScreenSize.getDisplayWidth(getActivity()) / itemSize), numColors);

        TreeSet<SizeRatio> possibleLayouts = new TreeSet<SizeRatio>();
        for(int x = 1; x <= maxColumns; x++) {
            possibleLayouts.add(new SizeRatio(x, numColors));
        }
        // The chosen column count is the multiple of the first SizeRatio in the TreeSet's order,
        // one candidate for each column count from 1 to maxColumns.
        return possibleLayouts.pollFirst().getMultiple();
    }
}
