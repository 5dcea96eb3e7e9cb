package meltatec.dk.colorwallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import dk.meltatec.nuance.R;

/**
 * The static bitmaps are decoded when the class loads, so MainApplication must already exist.
 */
public class WallpaperBackground {

    private static final Bitmap noiseBitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), R.drawable.noisetile);
    private static final BitmapShader noiseShader = new BitmapShader(noiseBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    /**
     * One shared Paint, with its shader and transfer mode reapplied on every call.
     */
    private static final Paint overlayPaint = new Paint();

    /**
     * Draws the wallpaper background which includes a gradient and a grain pattern - and optionally a flat color
     *
     * @param canvas        the canvas to draw on
     * @param fillWithColor color to fill the canvas with first, or null
     */
    public static void drawBackground(Canvas canvas, Integer fillWithColor) {
        // With null the layers are drawn over whatever the canvas already holds.
        if (fillWithColor != null)
            canvas.drawColor(fillWithColor);
        overlayPaint.setShader(noiseShader);
        // MULTIPLY can only darken, so the noise adds grain without ever lightening the color. The
        // order is fill, then noise, then gradient.
        overlayPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), overlayPaint);

        Paint paint = new Paint();
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.MULTIPLY));
        paint.setDither(false);

        // Decoded on every call and stretched over the whole canvas, since a null source rect
        // means the entire bitmap.
        Bitmap fade = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), R.drawable.gradient);
        canvas.drawBitmap(fade, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }
}
