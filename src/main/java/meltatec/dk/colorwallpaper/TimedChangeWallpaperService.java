package meltatec.dk.colorwallpaper;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import meltatec.dk.colorwallpaper.model.PreferenceKeys;

import java.util.Random;
import java.util.Set;

public class TimedChangeWallpaperService extends IntentService {

    public TimedChangeWallpaperService() {
        super(TimedChangeWallpaperService.class.getSimpleName());
    }

    /**
     * On handle intent:
     * 1) fetch list of available colors on phone, as defined in SharedPreferences
     * 2) randomly pick one of the colors
     * 3) repeat 2) until the picked color differs from the last set color
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("TimedChangeWallpaper", "Running timed change wallpaper service");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A null set means no colors are saved, and nothing happens. An empty set would make
        // nextInt(0) throw IllegalArgumentException.
        Set<String> colors = preferences.getStringSet(PreferenceKeys.COLOR_CHANGE_COLORS, null);
        if (colors == null)
            return;
        String[] rgbValues = colors.toArray(new String[]{});
        int lastColor = preferences.getInt(PreferenceKeys.LAST_SET_COLOR, -1);
        Random random = new Random();
        // Entries are parsed as decimal ints, and a non-numeric entry throws
        // NumberFormatException.
        Integer newColor = Integer.valueOf(rgbValues[random.nextInt(rgbValues.length)]);
        // with a single color there is no other color to pick
        while (rgbValues.length > 1 && lastColor == newColor) {
            newColor = Integer.valueOf(rgbValues[random.nextInt(rgbValues.length)]);
        }
        WallpaperSetter.setWallpaperColor(newColor);
    }
}
