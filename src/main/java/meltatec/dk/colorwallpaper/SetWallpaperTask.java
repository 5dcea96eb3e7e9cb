/*
 * Sets the device wallpaper to a solid color on a background thread. A bitmap of the
 * WallpaperManager's desired minimum size is drawn by WallpaperBackground, written as a JPEG at
 * quality 100 to the private file "wallpaper_to_set", read back and passed to setStream. Each run
 * overwrites the same file. I/O errors are printed and the wallpaper stays unchanged.
 */
package meltatec.dk.colorwallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SetWallpaperTask extends AsyncTask<Void, Void, Void> {

    /**
     * An ARGB color int, passed to WallpaperBackground.drawBackground.
     */
    int color;

    public SetWallpaperTask(int color) {
        super();
        this.color = color;
    }

    @Override
    public void onPreExecute() {}

    @Override
    public Void doInBackground(Void... params) {
        setWallpaper();
        return null;
    }

    /**
     * Runs on the AsyncTask worker thread, so the encoding and file I/O stay off the UI thread.
     */
    private void setWallpaper() {
        final WallpaperManager manager = WallpaperManager.getInstance(MainApplication.getContext());
        Bitmap bitmap = Bitmap.createBitmap(
                manager.getDesiredMinimumWidth(), manager.getDesiredMinimumHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas colorCanvas = new Canvas(bitmap);
        WallpaperBackground.drawBackground(colorCanvas, color);
        FileOutputStream outputStream;
        try {
            outputStream = MainApplication.getContext().openFileOutput("wallpaper_to_set", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The output stream is closed before the file is reopened for reading, so the full
            // JPEG is written first.
            outputStream.close();
            FileInputStream inputStream = MainApplication.getContext().openFileInput("wallpaper_to_set");
            manager.setStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
                e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPostExecute(Void result) {
    }
}
