/*
 * Holds a second shaded palette as a single shared plate of type RANDOM_COLORS3. Construction
 * feeds the colour table through the inherited init and keeps the resulting ColorObject list.
 * getInstance creates the plate lazily on its first call and returns that same object from then
 * on, and the getters read the list, type and name set during construction.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateRandomMix3 extends ColorPlate
{
	/**
	 * Initialised before the constructor body runs, so init receives all 48 rows, eight hue groups
	 * of six shades each.
	 */
	private final String[][] mColors = {
            //Yellow
            {"", "EBDFC9"},
            {"", "DFCCAB"},
            {"", "CEB17C"},
            {"", "9F7D3C"},
            {"", "4D3C19"},
            {"", "191105"},
            
            //Deep Red
            {"", "592215"},
            {"", "F4CCC4"},
            {"", "E89987"},
            {"", "D86549"},
            {"", "41170C"},
            {"", "280B05"},
            
            //Cyan
            {"", "0092A9"},
            {"", "CCEBF1"},
            {"", "94D7E3"},
            {"", "4FC3D5"},
            {"", "006C7F"},
            {"", "004653"},

            //Amber
            {"", "FFB900"},
            {"", "FFF0CD"},
            {"", "FFE39A"},
            {"", "FFD563"},
            {"", "D88D00"},
            {"", "905D00"},
            
            //Red
            {"", "E3292A"},
            {"", "FFD4D4"},
            {"", "FFA9A9"},
            {"", "FC7C7D"},
            {"", "AB1B1C"},
            {"", "710E10"},
            
            //Green
            {"", "71AC1E"},
            {"", "E4F1D2"},
            {"", "C9E5A4"},
            {"", "ADD774"},
            {"", "548013"},
            {"", "355408"},

            //Deep Orange
            {"", "AC4100"},
            {"", "FFD7BA"},
            {"", "FFB072"},
            {"", "FF8722"},
            {"", "812E00"},
            {"", "551B00"},
            
            //Blue
            {"", "3B5A90"},
            {"", "D6DDEC"},
            {"", "ACBBD9"},
            {"", "8299C6"},
            {"", "2A416B"},
            {"", "182945"}
	};
	
	private static ColorPlateRandomMix3 mInstance;
	private ArrayList<ColorObject> mColorList;
	private String mColorPlateName;


	/**
	 * Private, leaving getInstance as the only path to the plate.
	 */
	private ColorPlateRandomMix3() {
		mColorList = init(mColors);
		COLOR_PLATE_TYPE = ColorPatternType.RANDOM_COLORS3;
		mColorPlateName = ColorPatternType.RANDOM_COLORS3.getName();
	}

	public static ColorPlateRandomMix3 getInstance()
	{
		if(mInstance == null)
			mInstance = new ColorPlateRandomMix3();
		return mInstance;
	}

	@Override
	public ColorPatternType getPlateType()
	{
		return COLOR_PLATE_TYPE;
	}

	@Override
	public int getColorCount()
	{
		return mColorList.size();
	}
	
	@Override
	public String getColorPlateName()
	{
		return mColorPlateName;
	}

	@Override
	public int getColor(int index)
	{
		// Out-of-range indices such as -1 or the list size fall back to a default ColorObject's
		// colour instead of throwing.
		return (index >= 0 && index < mColorList.size()) ? mColorList.get(index).getColor() : new ColorObject().getColor();
	}

	@Override
	public ArrayList<ColorObject> getColorList() {
		// Returns the stored list itself, so caller edits show up in later lookups on the shared
		// plate.
		return mColorList;
	}
}
