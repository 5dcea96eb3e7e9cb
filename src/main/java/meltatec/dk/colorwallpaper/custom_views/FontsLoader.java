/*
 * Loads every file under the assets "fonts" folder into a static map keyed by file name, the first
 * time getTypeface is called, and then serves typefaces from that map. The map and the loaded flag
 * are shared by all callers in the process.
 */
package meltatec.dk.colorwallpaper.custom_views;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;

public class FontsLoader {
    private static boolean fontsLoaded = false;
    private static HashMap<String,Typeface> fonts = new HashMap<String, Typeface>();
    private static String appendedFontPath = "fonts";

    public static Typeface getTypeface(Context context, String typefaceName){
        if(!fontsLoaded)
            loadFonts(context);

        // Lookup is by the asset file name as listed, extension included (for example "x.ttf"); an
        // unknown name returns null.
        return fonts.get(typefaceName);
    }

    private static void loadFonts(Context context) {
        String[] fontNames = getListAssetFontFiles(context, appendedFontPath);

        for(int i = 0; i < fontNames.length; i++ ){

            String fontPath =  appendedFontPath + "/" + fontNames[i];
            String fontName = fontNames[i];

            fonts.put(fontName, Typeface.createFromAsset(context.getAssets(), fontPath));

        }
        // The flag is set only after the loop finishes, so an exception while creating a typeface
        // leaves it false and the next call tries again.
        fontsLoaded = true;
    }

    private static String[] getListAssetFontFiles(Context context, String fontPath) {
        String[] fileNames = null;

        try{
            context.getAssets().list(fontPath);
            fileNames = context.getAssets().list(fontPath);

        }catch (IOException e){
            //Failed to read fonts error;
        }



        // Stays null if listing the assets throws IOException.
        return fileNames;
    }
}
