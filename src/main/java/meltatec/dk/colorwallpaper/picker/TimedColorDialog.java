/*
 * Dialog for setting up timed wallpaper changes. It shows the hand-picked colors in a selectable
 * grid, takes vertical swipes on its container to step through interval presets, and has a play
 * button that turns the schedule on. FlagEvent(true) is posted on creation, and FlagEvent(false)
 * on dismiss or cancel, so listeners know while it is open. Between onResume and onPause it is
 * registered on the event bus and recolors its text, button and background with each
 * ContrastColorEvent.
 */
package meltatec.dk.colorwallpaper.picker;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import meltatec.dk.colorwallpaper.ColorListAdapter;
import meltatec.dk.colorwallpaper.ColorRepository;
import meltatec.dk.colorwallpaper.ContrastColorEvent;
import meltatec.dk.colorwallpaper.DrawableTint;
import meltatec.dk.colorwallpaper.EventBusProvider;
import meltatec.dk.colorwallpaper.FlagEvent;
import meltatec.dk.colorwallpaper.MainApplication;
import meltatec.dk.colorwallpaper.SizeRatio;
import meltatec.dk.colorwallpaper.Direction;
import meltatec.dk.colorwallpaper.TextAnimationDelegate;
import meltatec.dk.colorwallpaper.TimedChangeScheduler;
import meltatec.dk.colorwallpaper.model.ColorInfo;
import meltatec.dk.colorwallpaper.model.PreferenceKeys;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import dk.meltatec.nuance.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Gui for setting up timed color background changes
 */
public class TimedColorDialog extends DialogFragment {

    /**
     * Worked out once, when the class loads, from the application context.
     * MainApplication.getContext() must already give a context when this class is first used.
     */
    static final int swipeThreshold = MainApplication.getContext().getResources().getDimensionPixelSize(R.dimen.distance_pr_interval_index_change);

    private List<ColorInfo> colors;

    protected RecyclerView colorList;
    private GridLayoutManager gridManager;
    private ColorListAdapter colorAdapter;

    protected int itemSize;

    private TextView intervalText;
    /**
     * Parallel to intervalSeconds, both indexed by intervalIndex. Bounds are checked against the
     * label count only, so the seconds array must be at least as long.
     */
    private String[] intervalLabels;
    private int[] intervalSeconds;
    /**
     * Starts at 3, so both resource arrays need at least four entries. Only the label is shown at
     * first. The scheduler's interval is set only when a swipe calls applyInterval.
     */
    private int intervalIndex;
    private TextView intervalDesc;
    private FloatingActionButton playButton;
    private View container;

    private TextAnimationDelegate intervalController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        setupWindow();

        View v = inflater.inflate(R.layout.fragment_dialog_timed_color_change, container);

        this.container = v.findViewById(R.id.dialog_container);

        setupColorList(v);
        setupIntervalControls(v);
        setupPlayButton(v);
        setupTouch(v);

        // Paired with the FlagEvent(false) posted from dismiss and onCancel.
        EventBusProvider.getBus().post(new FlagEvent(true));

        return v;
    }

    private void setupPlayButton(View v) {
        playButton = (FloatingActionButton) v.findViewById(R.id.fab_single);
        playButton.setOnClickListener(new PlayButtonClickListener(this));
    }

    /**
     * Store the colors that are not selected in shared prefs
     */
    final void saveColors(){
        //collect the colors that are not selected
        Set<String> unselectedColors = new HashSet<String>();
        List<ColorInfo> selected = colorAdapter.getSelectedColors();
        for(ColorInfo color: colors){
            // Membership depends on ColorInfo's equals. Each color is stored as the decimal string
            // of its int value, and equal values collapse into one entry of the set.
            if(!selected.contains(color))
                unselectedColors.add(""+color.getColor());
        }

        //save the colors
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext()).edit();
        // commit writes the preferences synchronously before returning.
        editor.putStringSet(PreferenceKeys.COLOR_CHANGE_COLORS, unselectedColors).commit();
    }

    private void setupIntervalControls(View v){
        //setup change interval stuff


        //setup widgets
        intervalDesc = (TextView) v.findViewById(R.id.change_interval_desc);
        intervalText = (TextView) v.findViewById(R.id.change_interval);

        //setup labels from resources
        intervalLabels = getResources().getStringArray(R.array.timed_change_intervals_display);
        intervalSeconds = getResources().getIntArray(R.array.timed_change_interval_seconds);

        intervalIndex = 3;

        //setup the interval text animation delegate
        intervalController = new TextAnimationDelegate(intervalText, null, intervalText, createColorInfo(intervalLabels[intervalIndex]));
    }

    /**
     * Color change updates
     */
    @Subscribe
    public void onContrastColorChanged(ContrastColorEvent event){
        // Unlike ColorListDialog's single tint, every event is applied here. The views exist by
        // then, because registration happens in onResume, after onCreateView.
        intervalText.setTextColor(event.primaryColor);
        intervalDesc.setTextColor(event.primaryColor);
        playButton.setIconDrawable(DrawableTint.tint(MainApplication.getContext().getResources().getDrawable(R.drawable.ic_action_av_play_arrow), event.secondaryColor));
        playButton.setColorNormal(event.primaryColor);

        container.setBackgroundColor(android.graphics.Color.argb(150, android.graphics.Color.red(event.secondaryColor), android.graphics.Color.green(event.secondaryColor), android.graphics.Color.blue(event.secondaryColor)));
    }

    public void setupColorList(View view){
        // colors must be loaded first, since the column fit and the grid height depend on how many
        // there are.
        loadColors();

        itemSize = getResources().getDimensionPixelSize(R.dimen.color_list_item_size);

        int bestFitColumns = bestFitColumns(colors.size());
        Log.d("fit", "bestFit: "+bestFitColumns);

        colorList = (RecyclerView) view.findViewById(R.id.color_list);
        ViewGroup.LayoutParams layoutParams = colorList.getLayoutParams();
        layoutParams.width = itemSize * bestFitColumns;
        // The height covers every row. For example, 12 colors in 5 columns give ceil(12/5) = 3
        // rows, so 3 × itemSize.
        layoutParams.height = (int) Math.ceil((double)colors.size() / (double)bestFitColumns) * itemSize;

        colorList.setLayoutParams(layoutParams);

        colorList.setHasFixedSize(true);
        // This uses the default vertical orientation, so bestFitColumns is the number of columns
        // here. ColorListDialog's horizontal grid uses its count as rows instead.
        gridManager = new GridLayoutManager(getActivity(), bestFitColumns);
        colorList.setLayoutManager(gridManager);
        colorAdapter = new ColorListAdapter(colors);
        colorList.setAdapter(colorAdapter);
    }

    public void loadColors(){

        //just use the color selection defined as hand picked
        int[] handPicked = getResources().getIntArray(R.array.hand_picked_colors);

        //convert to list
        List<Integer> intList = new ArrayList<Integer>();
        for(int color: handPicked) {
            // The ints are boxed into a list, because getColorInfosFor takes a List<Integer>.
            intList.add(color);
        }

        //get the color infos from the repos
        colors = ColorRepository.getInstance().getColorInfosFor(intList);

    }

    public void setupTouch(View view){

        // Swipes are read on the whole container, not only on the interval text.
        container.setOnTouchListener(createTouchListener());
    }

    /**
     * Post that the dialog closes and dismiss this dialog
     */
    @Override
    public void dismiss(){
        // Both closing paths post FlagEvent(false): this one for code calling dismiss, and
        // onCancel for back presses or outside touches.
        EventBusProvider.getBus().post(new FlagEvent(false));
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog){
        EventBusProvider.getBus().post(new FlagEvent(false));
        super.onCancel(dialog);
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
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);


    }

    @Override
    public void onResume(){
        super.onResume();
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusProvider.getBus().unregister(this);
    }

    /**
     * @param numColors - number of colors available
     * @return a suitable number of columns to display colors
     */
    public int bestFitColumns(int numColors){
        int maxColumns = Math.min((int) Math.floor(ScreenSize.getDisplayWidth(getActivity()) / itemSize), numColors);

        TreeSet<SizeRatio> possibleLayouts = new TreeSet<SizeRatio>();
        for(int x = 1; x <= maxColumns; x++) {
            possibleLayouts.add(new SizeRatio(x, numColors));
        }

        // The same column fit as in ColorListDialog. It needs a non-zero itemSize and at least one
        // color, or the set is empty and pollFirst returns null.
        return possibleLayouts.pollFirst().getMultiple();

    }

    private View.OnTouchListener createTouchListener(){
        return new IntervalSwipeListener(this);
    }

    final void decreaseInterval(){

        // Clamped at the first preset: at index 0, a downward swipe does nothing.
        if(intervalIndex > 0){
            intervalIndex--;
            applyInterval(Direction.Down);
        }
    }

    final void increaseInterval(){

        // Clamped at the last label: there, an upward swipe does nothing.
        if(intervalIndex < intervalLabels.length - 1){
            intervalIndex++;
            applyInterval(Direction.Up);
        }
    }

    /**
     * Animate to the current interval index and apply its interval.
     */
    private void applyInterval(Direction direction){
        // The direction tells the text animation which way to move. The scheduler gets the seconds
        // value stored at the same index.
        intervalController.animateToColor(createColorInfo(intervalLabels[intervalIndex]), direction);
        TimedChangeScheduler.setChangeInterval(intervalSeconds[intervalIndex]);
    }

    /**
     * Creates a temporary holder for our string labels that meet the ColorInfo type needed by the text animation delegate
     */
    private ColorInfo createColorInfo(String text){
        // Only the name is set, since the label text is the only thing the delegate needs.
        ColorInfo temp = new ColorInfo();
        temp.setName(text);
        return temp;
    }
}
