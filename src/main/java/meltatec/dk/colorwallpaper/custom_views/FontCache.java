/*
 * Keeps a static map from font file name to Typeface, filled lazily. The first getTypeface call
 * uses whatever Context it gets to list the fonts directory and load each file in it, and later
 * calls only look up the map. A name that isn't in the directory returns null.
 */
package meltatec.dk.colorwallpaper.custom_views;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;

// Loads every typeface in the assets font directory once, keyed by file name
public class FontCache {
    private static HashMap<String, Typeface> typefaces = new HashMap<>();
    /**
     * Set only after the loop finishes, so a load that throws part way leaves it false and the
     * next getTypeface call loads again.
     */
    private static boolean loaded = false;
    private static String fontDirectory = "fonts";

    public static Typeface getTypeface(Context context, String fileName) {
        if(!loaded) {
            loadFonts(context);
        }
        return typefaces.get(fileName);
    }

    private static void loadFonts(Context context) {
        String[] allFonts = listAssets(context, fontDirectory);
        for(int i=0;i<allFonts.length;i++) {
            typefaces.put(allFonts[i], Typeface.createFromAsset(context.getAssets(), fontDirectory +  "/" +  allFonts[i]));
        }
        loaded = true;
    }

    /**
     * Returns null instead of throwing when the asset listing raises IOException.
     */
    private static String[] listAssets(Context context, String path) {
        try {
            context.getAssets().list(path);

            return context.getAssets().list(path);
        } catch (IOException e) {

        }

        return null;
    }
}
