/*
 * Offers a flat ten-colour palette as one lazily created shared plate of type TRENDY_TEN, built by
 * passing the table to the inherited init and then read through simple getters.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateTrendyTen extends ColorPlate
{
	/**
	 * Ten ungrouped rows, ready for init because field initialisers run before the constructor
	 * body.
	 */
	private final String[][] mColors = {
            {"", "113F8C"},
            {"", "01A4A4"},
            {"", "00A1CB"},
            {"", "61AE24"},
            {"", "D0D102"},
            {"", "32742C"},
            {"", "D70060"},
            {"", "E54028"},
            {"", "F18D05"},
            {"", "616161"}
	};
	
	private static ColorPlateTrendyTen mInstance;
	private ArrayList<ColorObject> mColorList;
	private String mColorPlateName;


	private ColorPlateTrendyTen() {
		mColorList = init(mColors);
		COLOR_PLATE_TYPE = ColorPatternType.TRENDY_TEN;
		mColorPlateName = ColorPatternType.TRENDY_TEN.getName();
	}

	public static ColorPlateTrendyTen getInstance()
	{
		if(mInstance == null)
			mInstance = new ColorPlateTrendyTen();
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
		// For the ten-entry list, index 10 or any negative value returns a default ColorObject's
		// colour.
		return (index >= 0 && index < mColorList.size()) ? mColorList.get(index).getColor() : new ColorObject().getColor();
	}

	@Override
	public ArrayList<ColorObject> getColorList() {
		// The stored list itself, so edits affect the shared plate.
		return mColorList;
	}
}
