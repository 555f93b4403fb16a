/*
 * Exposes the named web colors as a singleton palette whose list index follows the table order.
 * The table is parsed once, on the first getInstance call, and later calls return that same
 * instance and list. Out-of-range indexes fall back to opaque white, and getColorList returns the
 * live list that every caller shares.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateHtmlSpec extends ColorPlate {
    /**
     * Created on the first getInstance call and kept for the life of the class; the constructor is
     * private, so getInstance is the only way in.
     */
    private static ColorPlateHtmlSpec mInstace;
    /**
     * Rows are sorted by non-decreasing hex value, so black sits at index 0 and white last;
     * several hex values appear twice under alternate names, such as Aqua and Cyan (00FFFF),
     * Fuchsia and Magenta (FF00FF), and the Gray/Grey spellings, and each copy counts as a
     * separate entry.
     */
    private final String[][] mColors = new String[][]{
        { "Black", "000000" }, { "Navy", "000080" }, { "DarkBlue", "00008B" }, { "MediumBlue", "0000CD" }, { "Blue", "0000FF" }, //black, blue shades
        { "DarkGreen", "006400" }, { "Green", "008000" }, { "Teal", "008080" }, { "DarkCyan", "008B8B" }, { "DeepSkyBlue", "00BFFF" }, { "DarkTurquoise", "00CED1" },
        { "MediumSpringGreen", "00FA9A" }, { "Lime", "00FF00" }, { "SpringGreen", "00FF7F" }, { "Aqua", "00FFFF" }, { "Cyan", "00FFFF" }, // greens, cyans
        { "MidnightBlue", "191970" }, { "DodgerBlue", "1E90FF" }, { "LightSeaGreen", "20B2AA" }, { "ForestGreen", "228B22" }, { "SeaGreen", "2E8B57" },
        { "DarkSlateGray", "2F4F4F" }, { "DarkSlateGrey", "2F4F4F" }, { "LimeGreen", "32CD32" }, { "MediumSeaGreen", "3CB371" }, { "Turquoise", "40E0D0" },
        { "RoyalBlue", "4169E1" }, { "SteelBlue", "4682B4" }, { "DarkSlateBlue", "483D8B" }, { "MediumTurquoise", "48D1CC" }, { "Indigo ", "4B0082" },
        { "DarkOliveGreen", "556B2F" }, { "CadetBlue", "5F9EA0" }, { "CornflowerBlue", "6495ED" }, { "MediumAquaMarine", "66CDAA" }, { "DimGray", "696969" },
        { "DimGrey", "696969" }, { "SlateBlue", "6A5ACD" }, { "OliveDrab", "6B8E23" }, { "SlateGray", "708090" }, { "SlateGrey", "708090" }, { "LightSlateGray", "778899" },
        { "LightSlateGrey", "778899" }, { "MediumSlateBlue", "7B68EE" }, { "LawnGreen", "7CFC00" }, { "Chartreuse", "7FFF00" }, { "Aquamarine", "7FFFD4" },
        { "Maroon", "800000" }, { "Purple", "800080" }, { "Olive", "808000" }, { "Gray", "808080" }, { "Grey", "808080" }, { "SkyBlue", "87CEEB" },
        { "LightSkyBlue", "87CEFA" }, { "BlueViolet", "8A2BE2" }, { "DarkRed", "8B0000" }, { "DarkMagenta", "8B008B" }, { "SaddleBrown", "8B4513" },
        { "DarkSeaGreen", "8FBC8F" }, { "LightGreen", "90EE90" }, { "MediumPurple", "9370D8" }, { "DarkViolet", "9400D3" }, { "PaleGreen", "98FB98" },
        { "DarkOrchid", "9932CC" }, { "YellowGreen", "9ACD32" }, { "Sienna", "A0522D" }, { "Brown", "A52A2A" }, { "DarkGray", "A9A9A9" }, { "DarkGrey", "A9A9A9" },
        { "LightBlue", "ADD8E6" }, { "GreenYellow", "ADFF2F" }, { "PaleTurquoise", "AFEEEE" }, { "LightSteelBlue", "B0C4DE" }, { "PowderBlue", "B0E0E6" },
        { "FireBrick", "B22222" }, { "DarkGoldenRod", "B8860B" }, { "MediumOrchid", "BA55D3" }, { "RosyBrown", "BC8F8F" }, { "DarkKhaki", "BDB76B" }, { "Silver", "C0C0C0" },
        { "MediumVioletRed", "C71585" }, { "IndianRed ", "CD5C5C" }, { "Peru", "CD853F" }, { "Chocolate", "D2691E" }, { "Tan", "D2B48C" }, { "LightGray", "D3D3D3" },
        { "LightGrey", "D3D3D3" }, { "PaleVioletRed", "D87093" }, { "Thistle", "D8BFD8" }, { "Orchid", "DA70D6" }, { "GoldenRod", "DAA520" }, { "Crimson", "DC143C" },
        { "Gainsboro", "DCDCDC" }, { "Plum", "DDA0DD" }, { "BurlyWood", "DEB887" }, { "LightCyan", "E0FFFF" }, { "Lavender", "E6E6FA" }, { "DarkSalmon", "E9967A" },
        { "Violet", "EE82EE" }, { "PaleGoldenRod", "EEE8AA" }, { "LightCoral", "F08080" }, { "Khaki", "F0E68C" }, { "AliceBlue", "F0F8FF" },
        { "HoneyDew", "F0FFF0" }, { "Azure", "F0FFFF" }, { "SandyBrown", "F4A460" }, { "Wheat", "F5DEB3" }, { "Beige", "F5F5DC" }, { "WhiteSmoke", "F5F5F5" },
        { "MintCream", "F5FFFA" }, { "GhostWhite", "F8F8FF" }, { "Salmon", "FA8072" }, { "AntiqueWhite", "FAEBD7" }, { "Linen", "FAF0E6" },
        { "LightGoldenRodYellow", "FAFAD2" }, { "OldLace", "FDF5E6" }, { "Red", "FF0000" }, { "Fuchsia", "FF00FF" }, { "Magenta", "FF00FF" }, //red, magenta
        { "DeepPink", "FF1493" }, { "OrangeRed", "FF4500" }, { "Tomato", "FF6347" }, { "HotPink", "FF69B4" }, { "Coral", "FF7F50" }, //pinks
        { "Darkorange", "FF8C00" }, { "LightSalmon", "FFA07A" }, { "Orange", "FFA500" }, { "LightPink", "FFB6C1" }, //oranges
        { "Pink", "FFC0CB" }, { "Gold", "FFD700" }, { "PeachPuff", "FFDAB9" }, { "NavajoWhite", "FFDEAD" }, { "Moccasin", "FFE4B5" },
        { "Bisque", "FFE4C4" }, { "MistyRose", "FFE4E1" }, { "BlanchedAlmond", "FFEBCD" }, { "PapayaWhip", "FFEFD5" },
        { "LavenderBlush", "FFF0F5" }, { "SeaShell", "FFF5EE" }, { "Cornsilk", "FFF8DC" }, { "LemonChiffon", "FFFACD" },
        { "FloralWhite", "FFFAF0" }, { "Snow", "FFFAFA" }, { "Yellow", "FFFF00" }, { "LightYellow", "FFFFE0" }, { "Ivory", "FFFFF0" }, { "White", "FFFFFF" }
    };

    /**
     * One ColorObject per table row, in the same order; getColorCount and getColor read it.
     */
    private ArrayList<ColorObject> mColorList;
    private String mColorPlateName;

    private ColorPlateHtmlSpec() {
        // init reads mColors, which its field initializer has already set before this constructor
        // body runs; if the table were only assigned later, init would see null and build an empty
        // list.
        mColorList = init(mColors);
        COLOR_PLATE_TYPE = ColorPatternType.HTML_SPEC;
        // The plate name comes from the enum rather than from the table.
        mColorPlateName = ColorPatternType.HTML_SPEC.getName();
    }

    public static ColorPlateHtmlSpec getInstance() {
        // The first call parses the whole table through init; every later call skips that work and
        // returns the cached object.
        if (mInstace == null) mInstace = new ColorPlateHtmlSpec();
        return mInstace;
    }

    @Override
    public ColorPatternType getPlateType() { return COLOR_PLATE_TYPE; }

    @Override
    public int getColorCount() {
        // Counts list entries, so duplicate hex values under different names each add one.
        return mColorList.size();
    }

    @Override
    public String getColorPlateName() { return mColorPlateName; }

    @Override
    public int getColor(int num) {
        // Index 0 returns 0xFF000000 (Black) and the last index 0xFFFFFFFF (White); a negative or
        // too-large index also returns 0xFFFFFFFF from a new default ColorObject, matching White.
        return (num >= 0) && (num < mColorList.size()) ? mColorList.get(num).getColor() : new ColorObject().getColor();
    }

    /**
     * Returns the same mutable list each time, so edits by one caller are seen by all, including
     * getColor and getColorCount.
     */
    @Override
    public ArrayList<ColorObject> getColorList() { return mColorList; }
}
