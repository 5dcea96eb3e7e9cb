/*
 * Draws a solid color with an overlay into a bitmap the size of the launcher's desired minimum
 * wallpaper, and installs it as the device wallpaper off the UI thread. setWallpaper logs the
 * click to analytics and then starts a one-shot background task. The task draws the bitmap, writes
 * it as a JPEG at quality 100 to an app-private file, reopens that file and hands the stream to
 * WallpaperManager.
 */
package meltatec.dk.colorwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetWallpaperHelper {

	private static final String TAG = "SetWallpaperHelper";

	public static final String WALLPAPER_FILE_NAME = "wallpaper_to_set";

	public static void setWallpaper(Activity currentActivity, int color) {
		AnalyticsTrackingHelper.trackSetWallpaperClick(currentActivity, color);
		new SetWallpaperAsyncTask(color).execute();
	}

	private static class SetWallpaperAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The color stays fixed for the task's single run.
		 */
		int mColor;

		public SetWallpaperAsyncTask(int color) {
			mColor = color;
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public Void doInBackground(Void... params) {
			// Runs on a worker thread because compressing, writing and installing the image all
			// block on disk I/O.
			saveThenSetWallpaper();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {

		}

		private void setWallpaperAsBitmap() {
			WallpaperManager wpManager = WallpaperManager.getInstance(MainApplication.getContext());

			Bitmap image =
					Bitmap.createBitmap(wpManager.getDesiredMinimumWidth(), wpManager.getDesiredMinimumHeight(),
							Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(image);
			DrawColorWithOverlayHelper.drawColorAndOverlay(canvas, mColor);

			try {

				wpManager.setBitmap(image);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		private void saveThenSetWallpaper() {
			WallpaperManager wpManager = WallpaperManager.getInstance(MainApplication.getContext());

			Bitmap image =
					Bitmap.createBitmap(wpManager.getDesiredMinimumWidth(), wpManager.getDesiredMinimumHeight(),
							Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(image);
			DrawColorWithOverlayHelper.drawColorAndOverlay(canvas, mColor);

			try {
				// MODE_PRIVATE overwrites any earlier file of this name, so each run replaces the
				// previous image.
				FileOutputStream fos = MainApplication.getContext().openFileOutput(WALLPAPER_FILE_NAME, Context.MODE_PRIVATE);
				image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();

				// The file is read back only after compress and close have finished, so the stream
				// sees the complete JPEG.
				FileInputStream fis = MainApplication.getContext().openFileInput(WALLPAPER_FILE_NAME);
				wpManager.setStream(fis);
				fis.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
