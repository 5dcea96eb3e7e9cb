/*
 * Paints a solid color, then darkens it with a tiled noise texture and a stretched gradient, both
 * blended by multiplication over the whole canvas. The noise bitmap, its shader and its paint are
 * created when the class loads. That step reads MainApplication's context, so the context must
 * exist first.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

public class DrawColorWithOverlayHelper {
    private static final Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getContext().getResources(), R.drawable.noisetile);
    private static final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    private static final Paint mNoisePaint = new Paint();

    public static void drawColorAndOverlay(Canvas canvas, Integer color) {
        // With a null color, the canvas keeps its current pixels and only the two overlays are
        // multiplied onto them.
        if (color != null) {
            canvas.drawColor(color);
        }

        mNoisePaint.setShader(shader);
        mNoisePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mNoisePaint);

        Paint gradientPaint = new Paint();
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        gradientPaint.setDither(false);
        // The gradient is decoded on every call and scaled to fill the full canvas.
        Bitmap gradient = BitmapFactory.decodeResource(MainApplication.getContext().getResources(), R.drawable.gradient);

        Rect rectToDraw = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(gradient, null, rectToDraw, gradientPaint);
    }
}
