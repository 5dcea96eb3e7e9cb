/*
 * Writes a bitmap as a full-quality JPEG into a directory, creating the directory first if needed.
 * It returns true only when no exception occurred. It then has the media scanner index the file so
 * that gallery apps can list it. Errors are printed and reported through the false result instead
 * of being thrown.
 */
package meltatec.dk.colorwallpaper;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapHelper {

    public static boolean saveBitmap(Bitmap image, String directoryPath, String file_name) {
       boolean success = false;

        FileOutputStream out = null;
        File file = null;

        try {
            File mediaStorageDir = new File(directoryPath);

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                // If the directory cannot be created, false is returned and no file or scan is
                // started.
                return success;
            }
        }

        // Create a media file name
        file = new File(mediaStorageDir.getPath() , file_name);

            // Write the image as JPEG to the file
                out = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // Success means the stream opened and compress returned without an exception.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            try {
                if (out != null) {
                    out.close();
                }

                if (file != null) {
                    // The scan starts whenever a File object was built, even if writing it then
                    // failed.
                    new SingleMediaScanner(file.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return success;
    }

   /**
    * Connects on construction, asks for the scan once connected, and disconnects when the scan
    * completes. It uses the application context, so it does not depend on any activity's lifetime.
    */
   private static class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;
        private String mPath;

        SingleMediaScanner(String p) {
            mPath = p;
            mMs = new MediaScannerConnection(MainApplication.getContext(), this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            mMs.scanFile(mPath, null);
        }

        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }
    }
}
