/*
 * A text span that applies one given Typeface both when drawing and when measuring, so layout
 * widths match the glyphs drawn. The family name goes only to the TypefaceSpan superclass, and the
 * stored Typeface is what gets applied.
 */
package meltatec.dk.colorwallpaper.custom_views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;

        // A paint with no typeface counts as style 0, so nothing is faked.
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }
        // Styles the new typeface lacks are simulated on the paint
        int fakeStyle = oldStyle & ~tf.getStyle();
        // Example: the old style is BOLD_ITALIC (3) and the new one is BOLD (1). Then fakeStyle =
        // 3 & ~1 = 2, so only italic is faked, by a -0.25 horizontal skew, and no fake bold is
        // set.
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
