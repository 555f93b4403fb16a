/*
 * Provides 33 unnamed grays from black to white as a singleton palette; each entry keeps an
 * empty-string name because ColorObject only replaces null names.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateGrayShades extends ColorPlate {
    private static ColorPlateGrayShades mInstace;

    /**
     * Each step adds 0x08 per channel, so index i holds 8*i in each channel up to index 31
     * (F8F8F8); index 32 jumps by 7 to FFFFFF.
     */
    private final String[][] mColors = new String[][]{
        { "", "000000" }, { "", "080808" }, { "", "101010" }, { "", "181818" },
        { "", "202020" }, { "", "282828" }, { "", "303030" }, { "", "383838" },
        { "", "404040" }, { "", "484848" }, { "", "505050" }, { "", "585858" },
        { "", "606060" }, { "", "686868" }, { "", "707070" }, { "", "787878" },
        { "", "808080" }, { "", "888888" }, { "", "909090" }, { "", "989898" },
        { "", "A0A0A0" }, { "", "A8A8A8" }, { "", "B0B0B0" }, { "", "B8B8B8" },
        { "", "C0C0C0" }, { "", "C8C8C8" }, { "", "D0D0D0" }, { "", "D8D8D8" },
        { "", "E0E0E0" }, { "", "E8E8E8" }, { "", "F0F0F0" }, { "", "F8F8F8" },
        { "", "FFFFFF" }
    };

    private ArrayList<ColorObject> mColorList;
    private String mColorPlateName;

    private ColorPlateGrayShades() {
        mColorList = init(mColors);
        // The enum constant is GRAY_SHADOWS; ColorPlate.getColorList maps that type back to this
        // class.
        COLOR_PLATE_TYPE = ColorPatternType.GRAY_SHADOWS;
        mColorPlateName = ColorPatternType.GRAY_SHADOWS.getName();
    }

    public static ColorPlateGrayShades getInstance() {
        if (mInstace == null) mInstace = new ColorPlateGrayShades();
        return mInstace;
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
        // Index 32 and any out-of-range index both yield 0xFFFFFFFF, so a white result does not
        // show whether the index was valid.
        return (num >= 0) && (num < mColorList.size()) ? mColorList.get(num).getColor() : new ColorObject().getColor();
    }

    @Override
    public ArrayList<ColorObject> getColorList() { return mColorList; }
 }
