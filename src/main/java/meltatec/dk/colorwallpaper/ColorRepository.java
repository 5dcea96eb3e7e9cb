/*
 * Loads the app's color categories once from the raw colors JSON resource and serves them. The
 * first getInstance call builds the single instance, whose constructor reads the resource, parses
 * it with Gson and drops categories that have no colors. Later calls return the same object and
 * list.
 */
package meltatec.dk.colorwallpaper;

import android.content.Context;
import android.util.Log;

import meltatec.dk.colorwallpaper.model.ColorCategory;
import meltatec.dk.colorwallpaper.model.ColorInfo;
import dk.meltatec.nuance.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ColorRepository {

    private static ColorRepository instance;
    private List<ColorCategory> categories;

    private ColorRepository() {
        this.loadColors();
    }

    public static ColorRepository getInstance() {
        if (instance == null) {
            instance = new ColorRepository();
        }
        return instance;
    }

    /**
     * Collects the ColorInfo entries whose color is in colorValues, in repository order rather
     * than input order. A value present in two categories yields both entries, and values with no
     * match are skipped.
     */
    public List<ColorInfo> getColorInfosFor(List<Integer> colorValues) {
        List<ColorInfo> fetchedColors = new ArrayList<>();
        for (ColorCategory colorCategory : categories) {
            for (ColorInfo colorInfo : colorCategory.getColorInfos()) {
                if (colorValues.contains(colorInfo.getColor())) {
                    fetchedColors.add(colorInfo);
                }
            }
        }
        return fetchedColors;
    }

    public List<ColorCategory> getCategories() {
        // Returns the live list, not a copy.
        return this.categories;
    }


    private void loadColors() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type type = new ColorCategoryTypeToken(this).getType();
        String content = readColorJson();
        categories = gson.fromJson(content, type);
        Log.d("ColorSingleton", "Found " + categories.size() + " color categories");
        Log.d("ColorSingleton", "First category: ");
        Log.d("ColorSingleton", "" + categories.get(0));

        int count = 0;

        // The iterator's remove lets entries be dropped during the loop without a
        // ConcurrentModificationException, and a removed category adds 0 to count.
        Iterator<ColorCategory> iterator = categories.iterator();
        while (iterator.hasNext()) {
            ColorCategory category = iterator.next();

            if(category.getColorInfos().size() == 0) {
                // Remove empty
                iterator.remove();
            }

            count += category.getColorInfos().size();
        }

        Log.d("ColorSingleton", "Loaded " + count + " colors");
    }

    private String readColorJson() {
        String jsonString = null;
        try {
            Context applicationContext = MainApplication.getContext();
            InputStream is = applicationContext.getResources().openRawResource(R.raw.colors);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, "UTF-8");

            Log.d("ColorSingleton", "JSON:\n" + jsonString);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Returns null if opening or reading throws an IOException; the stack trace is printed
        // instead.
        return jsonString;
    }

}
