/*
 * Shows one circle per color category in a RecyclerView, tinted with the category's middle color,
 * and animates the choice when a circle is clicked. Binding gives each row a
 * CategoryClickListener, and a click calls animateCategorySelection. When the first phase of that
 * animation ends, CategoryAnimationEndListener reports the category to the ColorSelectionListener.
 * When the whole sequence ends, FadeOtherColorsListener fades the other circles and reports
 * completion. viewCache maps each bound position to its circle view so those other circles can be
 * found later.
 */
package meltatec.dk.colorwallpaper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import meltatec.dk.colorwallpaper.model.ColorCategory;
import meltatec.dk.colorwallpaper.model.ColorInfo;
import meltatec.dk.colorwallpaper.picker.ViewAnimations;
import dk.meltatec.nuance.R;

import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    protected final List<ColorCategory> categories;
    /**
     * Static, and replaced by every new adapter, so only the latest adapter's bindings are kept;
     * the keys are held weakly.
     */
    protected static WeakHashMap<Integer, ImageView> viewCache = null;
    protected final ColorSelectionListener listener;
    private RecyclerView recyclerView;

    public CategoryAdapter(List<ColorCategory> categories, ColorSelectionListener listener, RecyclerView recyclerView) {
        this.listener = listener;
        this.categories = categories;
        this.recyclerView = recyclerView;
        viewCache = new WeakHashMap<>();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public CategoryViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_list_item, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int position) {
        bindCategory(viewHolder, position);
    }

    public void bindCategory(final CategoryViewHolder holder, final int categoryIndex) {
        final ColorCategory category = categories.get(categoryIndex);
        final List<ColorInfo> colors = category.getColorInfos();
        // The middle color represents the category
        final int colorIndex = colors.size() / 2;
        // With 5 colors the index is 2, and with 4 it is also 2, the upper of the two middle
        // entries. An empty color list would make this get throw; ColorRepository.loadColors
        // removes empty categories when it loads them.
        final ColorInfo selectedColor = colors.get(colorIndex);

        final ImageView colorShadow = holder.colorShadow;
        final ImageView circleView = holder.colorContainer;

        // A recycled holder brings a circle view that may still be mapped under its old position.
        // Removing that entry first keeps each view under one position, so fadeOtherCategories
        // never fades the row that now shows the chosen category.
        viewCache.values().remove(circleView);
        viewCache.put(categoryIndex, circleView);

        // SRC_ATOP keeps the drawable's shape and alpha and paints the category color over it.
        circleView.getDrawable().setColorFilter(selectedColor.getColor(), PorterDuff.Mode.SRC_ATOP);

        holder.clickableContainer.setOnClickListener(new CategoryClickListener(this, colorShadow, circleView, category, colorIndex, categoryIndex));
    }

    /**
     * Two phases run back to back over 300 ms. For 70 ms the circle goes from scale 1 to 0.4 and
     * alpha 1 to 0.5 while the shadow fades out. For the next 230 ms it goes from scale 0.4 to 10
     * and alpha 0.5 to 0. The choice is reported when the first phase ends, and the other circles
     * fade after the whole sequence.
     */
    public void animateCategorySelection(final View colorShadow, final View circleView, final ColorCategory category, final int colorIndex, final int categoryIndex) {
        final int totalDuration = 300;
        final int expandDuration = 70;
        final int fadeDuration = totalDuration - expandDuration;
        final float expandScale = 10f;

        final AnimatorSet scaleExpandAnimator = ViewAnimations.createScaleAnimator(circleView, 1f, 0.4f);
        final Animator expandFadeAnimator = ObjectAnimator.ofFloat(circleView, View.ALPHA, 1f, 0.5f);
        final Animator hideShadowAnimator = ObjectAnimator.ofFloat(colorShadow, View.ALPHA, 0f);

        scaleExpandAnimator.play(expandFadeAnimator).with(hideShadowAnimator);
        // Setting the duration on the set applies it to every child animator, the shadow fade
        // included.
        scaleExpandAnimator.setDuration(expandDuration);
        scaleExpandAnimator.setInterpolator(new AccelerateInterpolator());
        scaleExpandAnimator.addListener(new CategoryAnimationEndListener(this, category, colorIndex, circleView));

        final AnimatorSet scaleColorAnimator = ViewAnimations.createScaleAnimator(circleView, 0.4f, expandScale);
        final Animator fadeOutAlphaAnimator = ObjectAnimator.ofFloat(circleView, View.ALPHA, 0.5f, 0f);
        fadeOutAlphaAnimator.setInterpolator(new AccelerateInterpolator());
        scaleColorAnimator.setInterpolator(new DecelerateInterpolator());
        scaleColorAnimator.play(fadeOutAlphaAnimator);
        scaleColorAnimator.setDuration(fadeDuration);
        final AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(scaleExpandAnimator, scaleColorAnimator);
        sequence.start();
        sequence.addListener(new FadeOtherColorsListener(this, categoryIndex));
    }

    /**
     * Fades every cached circle except the one at categoryIndex, and each fade waits 300 ms before
     * it starts.
     */
    public void fadeOtherCategories(int categoryIndex) {
        Set<Integer> keys = viewCache.keySet();
        for (Integer key : keys) {
            if (!key.equals(categoryIndex)) {
                ImageView view = viewCache.get(key);
                Animator animator = fadeOut(view);
                animator.setStartDelay(300);
                animator.start();
            }
        }
    }

    public Animator fadeOut(ImageView imageView) {
        final float fadeFromOpacity = 1f;
        final float fadeToOpacity = 0f;
        return createAlphaAnimator(imageView, fadeFromOpacity, fadeToOpacity);
    }

    public Animator createAlphaAnimator(ImageView view, float opacityFrom, float opacityTo) {
        // Both ends are raised to at least 0.8, so fadeOut's 1 to 0 becomes 1 to 0.8 over 200 ms.
        opacityFrom = Math.max(0.8f, opacityFrom);
        opacityTo = Math.max(0.8f, opacityTo);
        // Alpha is set right away, so the view already shows the start value during any start
        // delay.
        view.setAlpha(opacityFrom);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, opacityFrom, opacityTo);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        return animator;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
