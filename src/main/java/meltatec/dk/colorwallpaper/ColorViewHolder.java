/*
 * Looks up the circle, shadow and clickable container of a color_list_item row once per holder for
 * ColorListAdapter. The casts throw if those ids hold views of other types.
 */
package meltatec.dk.colorwallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dk.meltatec.nuance.R;

public class ColorViewHolder extends RecyclerView.ViewHolder {
    protected final ImageView colorContainer;
    final ViewGroup clickableContainer;
    protected final ImageView colorShadow;

    public ColorViewHolder(View view) {
        super(view);
        colorContainer = (ImageView) view.findViewById(R.id.color_container);
        clickableContainer = (ViewGroup) view.findViewById(R.id.clickable_container);
        colorShadow = (ImageView) view.findViewById(R.id.color_shadow);
    }
}
