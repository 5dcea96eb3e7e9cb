/*
 * A rating dialog where a slider chooses between rating the app in the store and sending feedback
 * instead. Moving the slider scales a heart and a second image in opposite directions. Crossing
 * the midpoint slides the button text out and back in with new wording. The stored progress tells
 * the feedback button which callback to call. Every outcome goes through RateDialogCallbacks,
 * which is also registered as the dismiss listener. The header and app-name texts come from the
 * ContentSource.
 */
package dk.meltatec.ratedialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dk.meltatec.rateapp.R;

public class RateDialog extends Dialog {

    protected ContentSource contentSource;
    public Context context;

    protected final RateDialogCallbacks callbacks;

    private TextView headerText;
    private TextView appNameText;
    private ImageView pooView;
    private ImageView heartView;
    /**
     * Package-private so that ButtonTextAnimatorListener can change its text.
     */
    TextView buttonText;

    /**
     * Last slider value seen. RateSeekBarListener compares new values against it to detect a
     * crossing of 50, and isPositive reads it.
     */
    int progress = 0;
    private AnimatorSet animatorSet;
    /**
     * Button width cached for the slide animations, kept once it is non-zero.
     */
    private int buttonWidth;

    public RateDialog(Context context, ContentSource contentSource, RateDialogCallbacks callbacks) {
        super(context);
        this.contentSource = contentSource;
        this.callbacks = callbacks;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView. The views are looked up before
        // the bind and setup helpers that use them.
        setContentView(R.layout.rate_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        headerText = (TextView) findViewById(R.id.rate_text_header);
        appNameText = (TextView) findViewById(R.id.rate_text_app_name);
        buttonText = (TextView) findViewById(R.id.rate_text_button);

        bindTexts();
        setupSeekBar();
        applyFonts();
        setupFeedbackButton();
        setupCloseButton();
        // The callbacks also learn of every dismissal, including one through the close button.
        this.setOnDismissListener(callbacks);
    }

    private void bindTexts() {
        headerText.setText(contentSource.getHeaderText());
        appNameText.setText(contentSource.getAppName());
    }

    private void setupFeedbackButton() {
        RelativeLayout feedbackButton = (RelativeLayout) findViewById(R.id.rate_button_feedback);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
    }

    final void sendFeedback(){
        callbacks.onSendFeedback();
    }

    final void rateOnPlayStore() {
        callbacks.onRateOnPlayStore();
    }

    final boolean isPositive() {
		// Strictly above 50: 51 counts as positive and 50 as negative.
		return progress > 50;
	}

    private void setupCloseButton() {
        ImageView closeButton = (ImageView) findViewById(R.id.rate_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void setupSeekBar() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.rate_seekBar);
        // Starts at 51, just on the positive side. progress is set to match so the first change is
        // compared against 51. The listener is attached afterwards, so this setProgress triggers
        // no text animation.
        seekBar.setProgress(51);
        progress = 51;
        pooView = (ImageView) findViewById(R.id.rate_poo);
        heartView = (ImageView) findViewById(R.id.rate_heart);
        updateImageScales(seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(createSeekBarListener());
    }

    private SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new RateSeekBarListener(this);
    }

    void animateButtonText(String newText) {
        // end() jumps a running set to its final state. That returns the button to its resting X
        // and applies the pending text, so getX below reads the resting position.
        if (animatorSet != null)
            animatorSet.end();
        animatorSet = new AnimatorSet();

        final float buttonX = buttonText.getX();
        // Before layout getWidth returns 0, so the value is kept only once it is non-zero and a
        // later call tries again.
        if (buttonWidth == 0)
            buttonWidth = buttonText.getWidth();

        // Slides from the current X to -buttonWidth, fully past the left edge. The text animator
        // runs alongside it, then inAnimator slides the button back.
        final ObjectAnimator outAnimator = ObjectAnimator.ofFloat(buttonText, View.X, buttonX, -buttonWidth);
        final ValueAnimator animator = createTextAnimator(newText);
        final ObjectAnimator inAnimator = ObjectAnimator.ofFloat(buttonText, View.X, -buttonWidth, buttonX);
        animatorSet.play(outAnimator)
                .with(animator)
                .before(inAnimator);
        animatorSet.setInterpolator(new OvershootInterpolator());
        // The duration applies to each child, so the slide out and the slide in take 150 ms each,
        // about 300 ms in total.
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    private ValueAnimator createTextAnimator(String text) {
        final ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ButtonTextAnimatorListener(this, text));
        return animator;
    }

    void updateImageScales(int progress) {
        // Maps progress linearly to a scale from 0.2 at 0 to 0.6 at 100. At 51 the heart is
        // 51*0.004+0.2 = 0.404 and the other image 49*0.004+0.2 = 0.396. At 100 they are 0.6 and
        // 0.2.
        final float heartScale = progress * 0.8f / 200f + 0.2f;
        final float pooScale = (100 - progress) * 0.8f / 200f + 0.2f;
        heartView.setScaleX(heartScale);
        heartView.setScaleY(heartScale);
        pooView.setScaleX(pooScale);
        pooView.setScaleY(pooScale);
    }

    private void applyFonts() {
        final Typeface appNameFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        final Typeface headerFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        final Typeface buttonFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        headerText.setTypeface(headerFont);
        appNameText.setTypeface(appNameFont);
        buttonText.setTypeface(buttonFont);
    }
}
