/*
 * Defines the palette contract that each concrete plate implements as a lazily created singleton
 * holding a list of ColorObject. Subclass constructors feed a {name, hex} string table to init and
 * record their ColorPatternType. The static getColorList lets callers fetch a palette's list by
 * type alone, routing each enum value to the matching singleton.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public abstract class ColorPlate {

    protected int COLOR_COUNT;
    /**
     * Set by subclass constructors and returned by getPlateType; it is public and non-final, so
     * outside code can reassign it.
     */
    public ColorPatternType COLOR_PLATE_TYPE;

    abstract public ColorPatternType getPlateType();
    abstract public int getColorCount();
    abstract public String getColorPlateName();
    abstract public int getColor(int num);
    abstract public ArrayList<ColorObject> getColorList();

    /**
     * Builds one ColorObject per row in table order, reading column 0 as the name and column 1 as
     * the hex; a null table gives an empty list, while a row shorter than two throws
     * ArrayIndexOutOfBoundsException.
     */
    protected ArrayList<ColorObject> init(String[][] colors) {
        ArrayList<ColorObject> _colorList;

        if (colors == null) {
            _colorList = new ArrayList<>(0);
        } else {
            _colorList = new ArrayList<>(colors.length);
            for (int i = 0; i < colors.length; i++) {
                ColorObject co = new ColorObject(colors[i][0], colors[i][1]);
                _colorList.add(co);
            }
        }
        return _colorList;
    }

    public static ArrayList<ColorObject> getColorList(ColorPatternType type) {
        ArrayList<ColorObject> mColors;

        // Null maps to DEFAULT, which has no case of its own and so lands on the default branch
        // below, the easy plate.
        if (type == null) type = ColorPatternType.DEFAULT;

        switch (type) {
            case RANDOM_COLORS:
                mColors = ColorPlateRandomMix.getInstance().getColorList();
                break;
            case RANDOM_COLORS2:
                mColors = ColorPlateRandomMix2.getInstance().getColorList();
                break;
            case RANDOM_COLORS3:
                mColors = ColorPlateRandomMix3.getInstance().getColorList();
                break;
            case TRENDY_TEN:
                mColors = ColorPlateTrendyTen.getInstance().getColorList();
                break;
            case WEDDING:
                mColors = ColorPlateWedding.getInstance().getColorList();
                break;
            case VINTAGE:
                mColors = ColorPlateVintage.getInstance().getColorList();
                break;
            case OFFICE_METRO:
                mColors = ColorPlateOfficeMetro.getInstance().getColorList();
                break;
            case HTML_SPEC:
                mColors = ColorPlateHtmlSpec.getInstance().getColorList();
                break;
            case GRAY_SHADOWS:
                mColors = ColorPlateGrayShades.getInstance().getColorList();
                break;
            case EASY_COLORS:
            default:
                mColors = ColorPlateEasy.getInstance().getColorList();
        }
        return mColors;
    }

}
