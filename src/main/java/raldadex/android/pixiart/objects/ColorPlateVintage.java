/*
 * Presents a vintage palette, split into four colour groups, as a single shared plate of type
 * VINTAGE. The constructor converts the table through the inherited init and stores the list.
 * getInstance builds the plate once, and the getters read what was stored.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateVintage extends ColorPlate
{
	/**
	 * The groups differ in size, with 7, 8, 4 and 8 rows, so the table holds 27 entries and no
	 * fixed group width can be assumed when indexing.
	 */
	private final String[][] mColors = {
            //Blue vintage
            {"", "16282E"},
            {"", "30373A"},
            {"", "04546B"},
            {"", "025872"},
            {"", "02627F"},
            {"", "328EAA"},
            {"", "DEF2ED"},

            //Red vintage
            {"", "332229"},
            {"", "6A0322"},
            {"", "8B1035"},
            {"", "A93155"},
            {"", "662520"},
            {"", "9D3730"},
            {"", "C5463D"},
            {"", "D05E56"},

            //Yellow vintage
            {"", "4C481E"},
            {"", "90893A"},
            {"", "A69D42"},
            {"", "B6AE5C"},

            //Orange vintage
            {"", "7D5A25"},
            {"", "CC9439"},
            {"", "DEA13E"},
            {"", "EAB257"},
            {"", "764B1F"},
            {"", "BE7730"},
            {"", "D68736"},
            {"", "E09850"}
	};
	
	private static ColorPlateVintage mInstance;
	private ArrayList<ColorObject> mColorList;
	private String mColorPlateName;


	private ColorPlateVintage() {
		mColorList = init(mColors);
		COLOR_PLATE_TYPE = ColorPatternType.VINTAGE;
		mColorPlateName = ColorPatternType.VINTAGE.getName();
	}

	public static ColorPlateVintage getInstance()
	{
		if(mInstance == null)
			mInstance = new ColorPlateVintage();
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
		// Guards the index: for a 27-entry list, 27 or -1 yields a default ColorObject's colour.
		return (index >= 0 && index < mColorList.size()) ? mColorList.get(index).getColor() : new ColorObject().getColor();
	}

	@Override
	public ArrayList<ColorObject> getColorList() {
		// Returns the stored list itself, so edits change the shared plate.
		return mColorList;
	}
}
