/*
 * Lists single colors in a RecyclerView, each row tinted with its color, and collects the rows the
 * user toggles into selectedColors through ColorItemClickListener. It reuses the color_list_item
 * layout with its own view holder.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import meltatec.dk.colorwallpaper.model.ColorInfo;
import dk.meltatec.nuance.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ColorListAdapter extends RecyclerView.Adapter<ColorViewHolder> {
    /**
     * Shared with ColorItemClickListener, which adds and removes entries and always leaves at
     * least one color out.
     */
    final List<ColorInfo> selectedColors = new ArrayList<>();
    final List<ColorInfo> colors;
    /**
     * Static, and replaced by each new adapter; it maps a bound position to its circle view.
     */
    protected static WeakHashMap<Integer, ImageView> imageViewCache = null;

    public ColorListAdapter(List<ColorInfo> colors) {
        this.colors = colors;
        imageViewCache = new WeakHashMap<>();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public ColorViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_list_item, viewGroup, false);
        return new ColorViewHolder(view);
    }

    public List<ColorInfo> getSelectedColors() {
        // Returns the live list, so later clicks change what the caller holds.
        return selectedColors;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder viewHolder, int position) {
        bindColorItem(viewHolder, position);
    }

    public void bindColorItem(ColorViewHolder holder, int position) {
        final ColorInfo colorInfo = colors.get(position);
        final ImageView colorShadow = holder.colorShadow;
        final ImageView circleView = holder.colorContainer;

        imageViewCache.put(position, circleView);

        final Drawable drawable = circleView.getDrawable();
        // Tinting goes through DrawableCompat.wrap so it also works before API 21. The click
        // listener tints the same drawable again.
        Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapped, colorInfo.getColor());

        holder.clickableContainer.setOnClickListener(new ColorItemClickListener(this, colorInfo, colorShadow, circleView, drawable));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
