/*
 * Builds a fixed palette of 48 unnamed colors in eight hue groups of six and serves it through a
 * lazily created singleton. ColorPlate.getColorList reaches it for OFFICE_METRO, and index lookups
 * outside 0..47 return opaque white.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateOfficeMetro extends ColorPlate {
    private static ColorPlateOfficeMetro mInstance;
    /**
     * Each row is one group of six, so index i falls in group i / 6 at position i % 6; for example
     * index 13 is DFF5D7, position 1 of group 2 counting from zero. Names are empty strings, which
     * ColorObject keeps because they are not null.
     */
    private final String[][] mColors = new String[][]{
        { "", "CEEDFF" }, { "", "90D7FF" }, { "", "00B6FF" }, { "", "007EEE" }, { "", "003C77" }, { "", "00122B" }, //Blues
        { "", "465B70" }, { "", "D8DEE5" }, { "", "B1BDCC" }, { "", "889CB1" }, { "", "324253" }, { "", "1F2934" }, //grays
        { "", "3CD21F" }, { "", "DFF5D7" }, { "", "BDEDAE" }, { "", "9BE485" }, { "", "18A300" }, { "", "0E6C00" },
        /*Green Colors, end*/   { "", "FF0D7D" }, { "", "FFD1E6" }, { "", "FFA2CC" }, { "", "FF73B3" }, { "", "CD065C" }, { "", "89043C" }, //Pink colors
        /*Pink Colors, end*/    { "", "FFB900" }, { "", "FFF0CD" }, { "", "FFE39A" }, { "", "FFD563" }, { "", "D88D00" }, { "", "905D00" }, //Yellow Colors
        /*Yellow Colors, end*/  { "", "00AFDF" }, { "", "B1F2FF" }, { "", "40E7FF" }, { "", "00DAFF" }, { "", "0082A8" }, { "", "00556F" },
        /*Blue Colors, end*/    { "", "688BCB" }, { "", "E1E8F5" }, { "", "C5D1EB" }, { "", "A6B9E0" }, { "", "2E5EAD" }, { "", "1B3D73" },
        /*Blue Colors, end*/    { "", "00B5A0" }, { "", "B4F7F1" }, { "", "4EEFE3" }, { "", "00E8D5" }, { "", "008777" }, { "", "00594D" }
        /*Green Colors, end*/
    };

    private ArrayList<ColorObject> mColorList;
    private String mColorPlateName;

    private ColorPlateOfficeMetro() {
        // Relies on mColors being set by its field initializer before this body runs.
        mColorList = init(mColors);
        COLOR_PLATE_TYPE = ColorPatternType.OFFICE_METRO;
        mColorPlateName = ColorPatternType.OFFICE_METRO.getName();
    }

    public static ColorPlateOfficeMetro getInstance() {
        if (mInstance == null) mInstance = new ColorPlateOfficeMetro();
        return mInstance;
    }

    @Override
    public ColorPatternType getPlateType() { return COLOR_PLATE_TYPE; }

    @Override
    public int getColorCount() {
        return mColorList.size();
    }

    @Override
    public String getColorPlateName() { return mColorPlateName; }

    @Override
    public int getColor(int num) {
        // For 48 or -1 the result is 0xFFFFFFFF from a default ColorObject.
        return (num >= 0) && (num < mColorList.size()) ? mColorList.get(num).getColor() : new ColorObject().getColor();
    }

    @Override
    public ArrayList<ColorObject> getColorList() { return mColorList; }
}
