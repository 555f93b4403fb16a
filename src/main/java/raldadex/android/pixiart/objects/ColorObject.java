/*
 * Pairs a color name with an ARGB int; null inputs fall back to "default" and to opaque white
 * 0xFFFFFFFF.
 */
package raldadex.android.pixiart.objects;

import android.graphics.Color;

public class ColorObject {
    private int mColor;
    private String mColorName = "default";


    public ColorObject() {
        mColorName = "default";
        mColor = 0xFFFFFFFF;
    }

    public ColorObject (String name, String color) {
        mColorName = (name == null) ? "default" : name;
        // Six hex digits get full alpha, so "C0C0C0" gives 0xFFC0C0C0; a malformed string makes
        // Color.parseColor throw IllegalArgumentException.
        mColor = (color == null) ? 0xFFFFFFFF : Color.parseColor("#" + color);
    }

    public int getColor() {
        return mColor;
    }

    public String getColorName() {
        return mColorName;
    }
}
