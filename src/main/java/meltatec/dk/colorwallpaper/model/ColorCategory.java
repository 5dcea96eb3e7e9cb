/*
 * A named group of ColorInfo entries. Its getter sorts the stored list in place on every call and
 * returns that same list object. Anyone holding the list passed to setColorInfos therefore sees it
 * reordered. The list must be set before getColorInfos or toString is called.
 */
package meltatec.dk.colorwallpaper.model;

import android.graphics.Color;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ColorCategory {
    private String mName;
    private List<ColorInfo> mColorInfos;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setColorInfos(List<ColorInfo> mColorInfos) {
        this.mColorInfos = mColorInfos;
    }

    public List<ColorInfo> getColorInfos() {

        // Sorts by perceived luminance, brightest first
        Collections.sort(mColorInfos, new Comparator<ColorInfo>() {
            @Override
            public int compare(ColorInfo lhs, ColorInfo rhs) {
                float lhsHsv[] = new float[3];
                // getColor parses the stored string on each call, so every comparison parses both
                // colors again.
                Color.colorToHSV(lhs.getColor(), lhsHsv);

                float rhsHsv[] = new float[3];
                Color.colorToHSV(rhs.getColor(), rhsHsv);

                Float rhsHueSaturationFloat = (rhsHsv[0] * rhsHsv[1] * rhsHsv[1]);
                Float lhsHueSaturationFloat = (lhsHsv[0] * lhsHsv[1] * lhsHsv[1]);

                // The red, green and blue weights sum to 1.0 and are divided by 256. White
                // (255,255,255) gives 255/256 ≈ 0.996, while pure red gives 255*0.299/256 ≈ 0.298
                // and sorts after white.
                float rhsPerceivedLuminance = ((Color.red(rhs.getColor()) * 0.299f + Color.green(rhs.getColor()) * 0.587f + Color.blue(rhs.getColor()) * 0.114f) / 256);
                float lhsPerceivedLuminance = ((Color.red(lhs.getColor()) * 0.299f + Color.green(lhs.getColor()) * 0.587f + Color.blue(lhs.getColor()) * 0.114f) / 256);

                // Comparing rhs against lhs reverses the natural order so the higher luminance
                // comes first. Equal luminance returns 0, and Collections.sort is stable, so ties
                // keep their current relative order.
                return Float.valueOf(rhsPerceivedLuminance).compareTo(Float.valueOf(lhsPerceivedLuminance));
            }
        });

        return mColorInfos;
    }

    @Override
    public String toString() {
        return "ColorInfo{" +
                "mName='" + mName + '\'' +
                ", #mColorInfos=" + mColorInfos.size() +
                '}';
    }
}
