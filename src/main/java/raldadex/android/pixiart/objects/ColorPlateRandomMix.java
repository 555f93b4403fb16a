/*
 * Holds a fixed palette of 114 unnamed colors arranged in hue groups, built once into a
 * ColorObject list by the singleton constructor. Despite the RANDOM_COLORS type, nothing here
 * shuffles or picks at random; list order always matches the table. ColorPlate.getColorList
 * returns this list for that type.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateRandomMix extends ColorPlate {
    /**
     * Cached instance created by the first getInstance call; the private constructor leaves
     * getInstance as the only way to obtain one.
     */
    private static ColorPlateRandomMix mInstace;

    /**
     * Most hue groups hold nine entries, but the green group starting at index 36 has eight and
     * the gray group seven, so group starts are not multiples of nine past 36: the next group
     * starts at 44, and grays run from 107 (FFFFFF) to 113 (000000).
     */
    private final String[][] mColors = new String[][]{
        { "", "FFC6A5" }, { "", "FF9473" }, { "", "FF6342" }, { "", "FF3118" }, { "", "FF0000" }, { "", "D60000" }, //Red Colors
        { "", "AD0000" }, { "", "840000" }, { "", "630000" },
        { "", "FFE7C6" }, { "", "FFCE9C" }, { "", "FFB573" }, { "", "FF9C4A" }, { "", "FF8429" }, { "", "D66321" }, //Orange Colors
        { "", "AD4A18" }, { "", "844D18" }, { "", "632910" },
        { "", "FFFFC6" }, { "", "FFFF9C" }, { "", "FFFF6B" }, { "", "FFFF42" }, { "", "FFFF10" }, { "", "D6C610" }, //Yellow Colors
        { "", "AD9410" }, { "", "847308" }, { "", "635208" },
        { "", "F7FFCE" }, { "", "EFEFAD" }, { "", "E7F784" }, { "", "DEF763" }, { "", "D6EF39" },{ "", "B5BD31" },
        { "", "8C9429" }, { "", "6B6B21" }, { "", "524818" },
        { "", "C6EF83" }, { "", "ADDE63" }, { "", "94D639" }, { "", "7BC618" }, { "", "639C18" }, { "", "527B10" }, //Green Colors
        { "", "425A10" }, { "", "314208" },
        { "", "CEEFBD" }, { "", "A5DE94" }, { "", "7BC66B" }, { "", "52B552" }, { "", "299C39" }, { "", "218429" },
        { "", "186321" }, { "", "184A18" }, { "", "103910" },
        { "", "C6E7DE" }, { "", "94D6CE" }, { "", "63BDB5" }, { "", "31ADA5" }, { "", "089494" }, { "", "087B7B" },
        { "", "006363" }, { "", "004A4A" }, { "", "003139" },
        { "", "C6EFF7" }, { "", "94D6E7" }, { "", "63C6DE" }, { "", "31B5D6" }, { "", "00A5C6" }, { "", "0084A5" }, //Cyan Colors
        { "", "006B84" }, { "", "005263" }, { "", "00394A" },
        { "", "BDC6DE" }, { "", "949CCE" }, { "", "6373B5" }, { "", "3152A5" }, { "", "083194" }, { "", "082984" }, //Blue Colors
        { "", "08296B" }, { "", "08215A" }, { "", "00184A" },
        { "", "C6B5DE" }, { "", "9C7BBD" }, { "", "7B52A5" }, { "", "522994" }, { "", "31007B" }, { "", "29006B" }, //Purple Colors
        { "", "21005A" }, { "", "21004A" }, { "", "180042" },
        { "", "DEBDDE" }, { "", "CE84C6" }, { "", "B552AD" }, { "", "9C2994" }, { "", "8C007B" }, { "", "730063" },
        { "", "5A0052" }, { "", "4A0042" }, { "", "390031" },
        { "", "F7BDDE" }, { "", "E78CC6" }, { "", "DE5AAD" }, { "", "D63194" }, { "", "CE007B" }, { "", "A50063" }, //Pink Colors
        { "", "840052" }, { "", "6B0042" }, { "", "520031" },
        { "", "FFFFFF" }, { "", "E0E0E0" }, { "", "BFBFBF" }, { "", "A1A1A1" }, { "", "808080" }, { "", "616161" }, //Grey Colors
        { "", "000000" }
    };

    /**
     * Filled once by init and never rebuilt; its size, 114, bounds getColor.
     */
    private ArrayList<ColorObject> mColorList;
    private String mColorPlateName;

    private ColorPlateRandomMix() {
        // init needs mColors, which the field initializer has already assigned before this
        // constructor body runs.
        mColorList = init(mColors);
        COLOR_PLATE_TYPE = ColorPatternType.RANDOM_COLORS;
        mColorPlateName = ColorPatternType.RANDOM_COLORS.getName();
    }

    public static ColorPlateRandomMix getInstance() {
        if (mInstace == null) mInstace = new ColorPlateRandomMix();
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
        // Index 113 gives 0xFF000000; 114 or any negative index gives 0xFFFFFFFF, the same value
        // stored at index 107.
        return (num >= 0) && (num < mColorList.size()) ? mColorList.get(num).getColor() : new ColorObject().getColor();
    }

    @Override
    public ArrayList<ColorObject> getColorList() { return mColorList; }
}
