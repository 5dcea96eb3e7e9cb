/*
 * Keeps the on-screen color name, description and background in step with the selected color.
 * Background changes go to ColorAnimator and text changes to TextAnimationDelegate, while this
 * class keeps the current color. Each time that color changes, it collapses any expanded
 * description and posts a ColorInfoEvent on the Otto bus. It also subscribes to contrast changes
 * to recolor its text views.
 */
package meltatec.dk.colorwallpaper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import meltatec.dk.colorwallpaper.model.ColorInfo;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import dk.meltatec.nuance.R;

public class AnimationDelegate {
    final TextAnimationDelegate textDelegate;
    private final TextView nameView;
    private final TextView descriptionView;
    private final TextView categoryView;
    private final View background;
    private final ColorAnimator colorDelegate;
    private ColorInfo color;
    private AnimatorSet animationSet;

    public AnimationDelegate(View container, ColorInfo currentColor) {
        background = container.findViewById(R.id.background);
        nameView = (TextView) container.findViewById(R.id.name);
        descriptionView = (TextView) container.findViewById(R.id.description);
        categoryView = (TextView) container.findViewById(R.id.category_name);

        // The category label is shown only in the "flavor_wiki" build flavor; in other flavors it
        // keeps its layout visibility and showCategory does nothing.
        if(BuildConfig.FLAVOR.equals("flavor_wiki")) {
            categoryView.setVisibility(View.VISIBLE);
        }

        ViewGroup textContainer = (ViewGroup) container.findViewById(R.id.text_container);
        // This runs before textDelegate is assigned, which is why updateColor checks it for null;
        // color is still null here, so the first event is always posted.
        updateColor(currentColor);
        color = currentColor;
        colorDelegate = new ColorAnimator(background, color);
        textDelegate = new TextAnimationDelegate(nameView, descriptionView, textContainer, color);
        descriptionView.setOnClickListener(new ShowColorListClickListener(this));
    }

    /**
     * Requires a non-empty category, since the first character is upper-cased by substring; for
     * example "warm" is shown as "Warm".
     */
    public void showCategory(String category) {
        if(BuildConfig.FLAVOR.equals("flavor_wiki")) {
            categoryView.setText(category.substring(0, 1).toUpperCase() + category.substring(1));

            // The set is built once and reused: fade in to 0.7 alpha over 600 ms, wait 1000 ms,
            // then fade out over 600 ms.
            if (animationSet == null) {
                animationSet = new AnimatorSet();
                ObjectAnimator hide = ObjectAnimator.ofFloat(categoryView, View.ALPHA, 0.0f).setDuration(600);
                hide.setStartDelay(1000);
                animationSet.playSequentially(
                        ObjectAnimator.ofFloat(categoryView, View.ALPHA, 0.7f).setDuration(600),
                        hide
                );
            }
            // Cancelling first restarts the sequence when categories change quickly, so the label
            // does not fade out early.
            animationSet.cancel();
            animationSet.start();
        }
    }

    public void onColorTransition(float dist, ColorInfo left, ColorInfo right, Direction dir) {
        colorDelegate.updateColorFraction(dist, left, right);
        // The nearer color wins; for example dist 0.3 picks left, and 0.5 or more picks right.
        ColorInfo curColor = (dist < 0.5) ? left : right;
        // The text animates only when the nearer color first changes, because updateColor then
        // stores it and later frames compare equal.
        if(!curColor.equals(this.color)) {
            textDelegate.animateToColor(curColor, dir);
        }
        updateColor(curColor);
    }

    public void setColor(final ColorInfo color) {
        // The background is animated even when the color is unchanged; the text and event follow
        // only on a real change.
        colorDelegate.animateTo(color);
        if(!this.color.equals(color)) {
            textDelegate.animateToColor(color, Direction.Down);
            updateColor(color);
        }
    }

    private void updateColor(final ColorInfo color) {
        if(this.color == null || !this.color.equals(color)) {
            if(textDelegate != null) {
                textDelegate.collapseDescription();
            }
            this.color = color;
            EventBusProvider.getBus().post(produceColorChangeEvent());
        }
    }

    /**
     * As an Otto producer, it gives each new ColorInfoEvent subscriber the current color, so color
     * must already be set.
     */
    @Produce
    public ColorInfoEvent produceColorChangeEvent() {
        Log.d("AnimationDelegate", "Current color: " + color.getColor());
        return new ColorInfoEvent(color);
    }

    @Subscribe
    public void onContrastColorChanged(ContrastColorEvent event) {
        nameView.setTextColor(event.primaryColor);
        descriptionView.setTextColor(event.primaryColor);
        categoryView.setTextColor(event.primaryColor);
    }

    @Subscribe
    public void dialogOverlayShown(FlagEvent event) {
    }
}
