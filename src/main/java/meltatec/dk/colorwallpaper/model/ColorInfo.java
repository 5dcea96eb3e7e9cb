/*
 * Holds one named color with a description and a description link. The color is kept as its string
 * and turned into an int by Color.parseColor only when getColor is read, so a bad string fails at
 * read time, not when it is set. equals and hashCode both use all four string fields in the same
 * order.
 */
package meltatec.dk.colorwallpaper.model;

import android.graphics.Color;

public class ColorInfo {
    private String mColor;
    private String mName;
    private String mDescription;
    private String mDescriptionUrl;

    public int getColor() {
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB, so "#FF0000" gives
        // 0xFFFF0000. An unrecognised string throws IllegalArgumentException.
        return Color.parseColor(mColor);
    }

    public void setColor(String mColor) {
        this.mColor = mColor;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getDescriptionUrl() {
        return mDescriptionUrl;
    }

    public void setDescriptionUrl(String mDescriptionUrl) {
        this.mDescriptionUrl = mDescriptionUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ColorInfo colorInfo = (ColorInfo) o;

        // mColor is compared without a null check, so both objects need a color set. The other
        // three fields count as equal when both are null.
        if (!mColor.equals(colorInfo.mColor)) return false;
        if (mName != null ? !mName.equals(colorInfo.mName) : colorInfo.mName != null) return false;
        if (mDescription != null ? !mDescription.equals(colorInfo.mDescription) : colorInfo.mDescription != null)
            return false;
        return !(mDescriptionUrl != null ? !mDescriptionUrl.equals(colorInfo.mDescriptionUrl) : colorInfo.mDescriptionUrl != null);

    }

    @Override
    public int hashCode() {
        // Starts from mColor, which must be non-null, then folds in each remaining field with the
        // usual factor 31. A null field adds 0, which keeps the result consistent with equals.
        int result = mColor.hashCode();
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mDescriptionUrl != null ? mDescriptionUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ColorInfo{" +
                "mName='" + mName + '\'' +
                ", mColor=" + mColor +
                '}';
    }
}
