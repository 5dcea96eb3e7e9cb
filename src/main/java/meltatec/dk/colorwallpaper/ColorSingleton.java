/*
 * Loads the color catalog once from a raw JSON resource and shares it process-wide. The first
 * getInstance call parses the file with Gson into a list of ColorCategory and drops every category
 * with no colors. As a result, the kept list holds only categories with at least one ColorInfo.
 * MainApplication's context must exist before that first call.
 */
package meltatec.dk.colorwallpaper;

import meltatec.dk.colorwallpaper.model.ColorCategory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class ColorSingleton {
    public static final String TAG = "ColorSingleton";

    private static ColorSingleton mInstance;
    private List<ColorCategory> mColorCategories;

    private ColorSingleton() {
        loadColors();
    }

    public static ColorSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new ColorSingleton();
        }
        return mInstance;
    }

    public List<ColorCategory> getColorCategories() {
        return mColorCategories;
    }

    private void loadColors() {
        Gson gson = new Gson();

        Type listType = new TypeToken<List<ColorCategory>>() {
        }.getType();

        mColorCategories = gson.fromJson(loadJSON(), listType);

        Iterator<ColorCategory> iterator = mColorCategories.iterator();
        while (iterator.hasNext()) {
            ColorCategory next = iterator.next();
            if (next.getColorInfos().size() == 0) {
                iterator.remove();
            }
        }
    }

    private String loadJSON() {
        String json = null;
        try {
            InputStream is = MainApplication.getContext()
                    .getResources()
                    .openRawResource(R.raw.colors);

            // Sizes the buffer from available() and fills it with a single read, then decodes the
            // bytes as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O failure the stack trace is printed and null is returned instead of JSON
            // text.
            return null;
        }
        return json;
    }
}
