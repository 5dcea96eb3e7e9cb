/*
 * RecyclerView adapter that turns AppInfo entries into cards with an icon, title, description and
 * colors, and opens each entry's link when its card content is tapped. It keeps its own list,
 * which only setData refills. Each entry's colors are hex strings; when one is missing, the
 * adapter falls back to resource defaults read once in the constructor. Every bind resets
 * visibility, colors and the click listener, because recycled holders still carry state from
 * earlier rows.
 */
package dk.meltatec.appoverview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dk.meltatec.appoverview.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    /**
     * Final, so the instance never changes; setData replaces its contents instead.
     */
    protected final ArrayList<AppInfo> mAppInfos;
    protected Context mContext;
    protected int mCardBackgroundColor;
    protected int mTextColor;

    public RecyclerAdapter(Context context, ArrayList<AppInfo> apps) {
        mContext = context;
        mAppInfos = apps;
        // The fallback colors are resolved once here and reused for every entry without its own
        // color.
        mCardBackgroundColor = mContext.getResources().getColor(R.color.card_background);
        mTextColor = mContext.getResources().getColor(R.color.text);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view (inflate the view)
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_info_item, parent, false);

        // The view was inflated against the parent for correct layout params but not attached
        // (false); the RecyclerView attaches it itself.
        ViewHolder vh = new ViewHolder(view); // use the view holder pattern
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.ViewHolder holder, int position) {
        final ImageView appIcon = holder.mAppIcon;
        final TextView title = holder.mTitle;
        final TextView description = holder.mDescription;
        final CardView card = holder.mCard;
        final AppInfo info = mAppInfos.get(position);
        // A null entry skips all binding for that position.
        if (info != null) {
            title.setText(info.getTitle());
            setAppIcon(appIcon, info);
            setDescription(description, info);
            setCardBackgroundColor(card, info);
            setTextColor(title, description, info);
            // The listener goes on mCardContent, not the card. It is replaced on each bind, so a
            // recycled holder opens the link of the entry it now shows.
            holder.mCardContent.setOnClickListener(getCardClickListener(info));
        }
    }

    private void setAppIcon(ImageView view, AppInfo info) {
        final String icon = info.getImage();
        // Picasso's into() replaces any earlier request for the same ImageView, so a recycled row
        // does not show a late icon from its previous entry.
        Picasso.with(mContext)
                .load(icon)
                .fit()
                .centerInside()
                .into(view);
    }

    private void setTextColor(TextView title, TextView description, AppInfo info) {
        final String hexColor = info.getTextColor();
        if (hexColor != null) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on an unknown format. For example, "#FF0000" gives opaque
            // red.
            description.setTextColor(Color.parseColor(hexColor));
            title.setTextColor(Color.parseColor(hexColor));
        } else {
            // Both branches set a color, so a recycled view never keeps the previous entry's
            // color.
            description.setTextColor(mTextColor);
            title.setTextColor(mTextColor);
        }
    }

    private void setCardBackgroundColor(CardView card, AppInfo info) {
        final String backgroundColor = info.getBackgroundColor();
        // A null color falls back to the resource default rather than leaving the recycled card's
        // color.
        if (backgroundColor != null)
            card.setCardBackgroundColor(Color.parseColor(backgroundColor));
        else
            card.setCardBackgroundColor(mCardBackgroundColor);
    }

    private void setDescription(TextView description, AppInfo info) {
        final String text = info.getDescription();
        if (text != null) {
            // VISIBLE must be set again because an earlier entry without a description may have
            // left this recycled view GONE. GONE also frees its space.
            description.setVisibility(View.VISIBLE);
            description.setText(text);
        } else
            description.setVisibility(View.GONE);
    }

    private View.OnClickListener getCardClickListener(final AppInfo info) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkHelper.openLink(info.getAppID(), info.getLink(), mContext);
            }
        };
    }

    @Override
    public int getItemCount() {
        return mAppInfos.size();
    }

    public void setData(List<AppInfo> infoList) {
        // Clears, copies the references, then notifies, so the RecyclerView rebinds every row.
        // Later changes to infoList itself do not reach the adapter.
        mAppInfos.clear();
        mAppInfos.addAll(infoList);
        notifyDataSetChanged();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mDescription;
        public ImageView mAppIcon;
        protected final CardView mCard;
        public ViewGroup mCardContent;

        /**
         * Looks up each child view once per holder, so binding avoids repeated findViewById calls.
         */
        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
            mDescription = (TextView) view.findViewById(R.id.description);
            mAppIcon = (ImageView) view.findViewById(R.id.app_icon);
            mCard = (CardView) view.findViewById(R.id.card_view);
            mCardContent = (ViewGroup)view.findViewById(R.id.card_content);
        }
    }
}
