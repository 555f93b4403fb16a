/*
 * Supplies a small palette of 27 named colors grouped by hue, built into a ColorObject list once,
 * when getInstance is first called. Index lookups outside the list return opaque white instead of
 * failing.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateEasy extends ColorPlate {
    private static ColorPlateEasy mInstance;
    /**
     * Rows are {name, hex without '#'}; row order becomes list index, so index 0 is Silver
     * (0xFFC0C0C0) and index 26 is Crimson.
     */
    private final String[][] mColors = new String[][]{
        { "Silver", "C0C0C0" }, { "Gray", "808080" }, { "Charcoal", "464646" }, //Grays
        { "NavyBlue", "000080" }, { "RoyalBlue", "084C9E" }, { "MediumBlue", "0000CD" }, { "Azure", "007FFF" }, //Blues
        { "Cyan", "00FFFF" }, { "Aquamarine", "7FFFD4" }, //Cyans
        { "Teal", "008080" }, { "ForestGreen", "228B22" }, //Teal
        { "Olive", "808000" }, { "Chartreuse", "7FFF00" }, { "Lime", "BFFF00" }, //Greens
        { "Golden", "FFD700" }, { "Goldenrod", "DAA520" }, //Yellows
        { "Coral", "FF7F50" }, { "Salmon", "FA8072" }, { "HotPink", "FC0FC0" }, { "Fuchsia", "FF77FF" }, { "Puce", "CC8899" }, //Pinks
        { "Mauve", "E0B0FF" }, { "Lavender", "B57EDC" }, { "Plum", "843179" }, { "Indigo", "4B0082" }, //Purples
        { "Maroon", "800000" }, { "Crimson", "DC143C" }, //Reds
    };

    private ArrayList<ColorObject> mColorList;
    private String mColorPlateName;

    private ColorPlateEasy() {
        // Field initializers run before this body, so mColors is already filled when init reads
        // it.
        mColorList = init(mColors);
        COLOR_PLATE_TYPE = ColorPatternType.EASY_COLORS;
        mColorPlateName = ColorPatternType.EASY_COLORS.getName();
    }

    public static ColorPlateEasy getInstance() {
        if (mInstance == null) mInstance = new ColorPlateEasy();
        return mInstance;
    }

    public ColorPatternType getPlateType() { return COLOR_PLATE_TYPE; }

    public int getColorCount() {
        return mColorList.size();
    }
    public String getColorPlateName() { return mColorPlateName; }

    public int getColor(int num) {
        // Valid indexes are 0..26; for -1 or 27 a fresh default ColorObject supplies 0xFFFFFFFF.
        return (num >= 0) && (num < mColorList.size()) ? mColorList.get(num).getColor() : new ColorObject().getColor();
    }

    /**
     * Hands out the internal list itself, so a caller that edits it changes the palette for every
     * later user.
     */
    public ArrayList<ColorObject> getColorList() { return mColorList; }
}
