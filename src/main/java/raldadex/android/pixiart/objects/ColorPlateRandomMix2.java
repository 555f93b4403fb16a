/*
 * Provides a fixed palette of shaded hues as one shared plate. The private constructor passes the
 * colour table to the inherited init, stores the returned ColorObject list, and records the
 * RANDOM_COLORS2 type and its name. getInstance builds that object on its first call and hands
 * back the same one afterwards, and the getters read what the constructor stored.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateRandomMix2 extends ColorPlate
{
	/**
	 * Field initialisers run before the constructor body, so init already sees all 48 rows: eight
	 * groups of six shades each.
	 */
	private final String[][] mColors = {
            //Greens
            {"", "ECEED1"},
            {"", "DEE1AF"},
            {"", "CACE7C"},
            {"", "9CA131"},
            {"", "4C4F14"},
            {"", "181A04"},

            //Browns
            {"", "594A39"},
            {"", "E4DCD5"},
            {"", "C8B9AA"},
            {"", "AD957E"},
            {"", "413527"},
            {"", "292017"},
            
            //Blue Greys
            {"", "8EA39A"},
            {"", "E8EDEB"},
            {"", "D2DAD7"},
            {"", "BCC8C2"},
            {"", "637D72"},
            {"", "3F524A"},

            //Deep Orange
            {"", "ED533C"},
            {"", "FEDDD9"},
            {"", "FCBBB3"},
            {"", "F9998C"},
            {"", "BC3722"},
            {"", "7D2112"},
            
            //Lime
            {"", "B9AF4B"},
            {"", "F1EFDC"},
            {"", "E3DFBA"},
            {"", "D5CF95"},
            {"", "8E8532"},
            {"", "5D571E"},
            
            //Warm Grey
            {"", "878155"},
            {"", "E8E7DD"},
            {"", "D2CFBA"},
            {"", "BCB796"},
            {"", "64603E"},
            {"", "413E26"},

            //Orange
            {"", "F9B642"},
            {"", "FEF0DB"},
            {"", "FDE2B6"},
            {"", "FCD392"},
            {"", "E09300"},
            {"", "966100"},

            //Blue Grey
            {"", "7D6C72"},
            {"", "E6E2E3"},
            {"", "CDC4C7"},
            {"", "B3A7AB"},
            {"", "5D5053"},
            {"", "3C3335"}
	};
	
	private static ColorPlateRandomMix2 mInstance;
	private ArrayList<ColorObject> mColorList;
	private String mColorPlateName;


	/**
	 * Private, so getInstance is the only way to obtain the plate.
	 */
	private ColorPlateRandomMix2() {
		mColorList = init(mColors);
		COLOR_PLATE_TYPE = ColorPatternType.RANDOM_COLORS2;
		mColorPlateName = ColorPatternType.RANDOM_COLORS2.getName();
	}

	public static ColorPlateRandomMix2 getInstance()
	{
		if(mInstance == null)
			mInstance = new ColorPlateRandomMix2();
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
		// Only indices 0 to size minus one read the list. For a 48-entry list, -1 or 48 gets the
		// colour of a new default ColorObject instead of an exception.
		return (index >= 0 && index < mColorList.size()) ? mColorList.get(index).getColor() : new ColorObject().getColor();
	}

	@Override
	public ArrayList<ColorObject> getColorList() {
		// Hands out the stored list itself, so a caller's edits change getColor and getColorCount
		// for every user of the plate.
		return mColorList;
	}
}
