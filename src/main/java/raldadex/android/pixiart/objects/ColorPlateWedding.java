/*
 * Supplies a pale wedding palette as one shared WEDDING plate, created on the first getInstance
 * call from the table via the inherited init and read back through getters.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;

public class ColorPlateWedding extends ColorPlate
{
	/**
	 * Seventeen rows in groups of 4, 5, 5 and 3, available to init because field initialisers run
	 * before the constructor body.
	 */
	private final String[][] mColors = {
			//Greys
			{"", "817F7B"},
			{"", "A5A4AC"},
			{"", "B4B3BA"},
			{"", "E2E9EC"},

			//Blues
			{"", "C3E1EC"},
			{"", "CDE4EC"},
			{"", "D7E6EC"},
			{"", "C3D3EC"},
			{"", "E0C3EC"},

			//Reds
			{"", "ECC4C3"},
			{"", "ECD4C3"},
			{"", "ECDCC3"},
			{"", "ECE4C3"},
			{"", "ECECC3"},

			//Greens
			{"", "E0ECC3"},
			{"", "C3ECC6"},
			{"", "C3ECDE"}
	};
	
	private static ColorPlateWedding mInstance;
	private ArrayList<ColorObject> mColorList;
	private String mColorPlateName;


	private ColorPlateWedding() {
		mColorList = init(mColors);
		COLOR_PLATE_TYPE = ColorPatternType.WEDDING;
		mColorPlateName = ColorPatternType.WEDDING.getName();
	}

	public static ColorPlateWedding getInstance()
	{
		if(mInstance == null)
			mInstance = new ColorPlateWedding();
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
		// On a 17-entry list, indices outside 0 to 16 give a default ColorObject's colour.
		return (index >= 0 && index < mColorList.size()) ? mColorList.get(index).getColor() : new ColorObject().getColor();
	}

	@Override
	public ArrayList<ColorObject> getColorList() {
		// The stored list, shared with every caller.
		return mColorList;
	}
}
