/*
 * Holds the settings of one drawing: timestamp, title, cell size, grid size and offset, the colour
 * pattern and symbol type used, and the list of placed symbols. Callers fill it through setters
 * and read it back through getters. invalidate resets every field so the object can be reused for
 * another drawing.
 */
package raldadex.android.pixiart.objects;

import raldadex.android.pixiart.types.ColorPatternType;
import raldadex.android.pixiart.types.SymbolItemType;

import java.util.ArrayList;

public class DrawSettings
{
	private long mTimestamp;
	
	private int mCellSize;
	
	private int mGridWidth, mGridHeight;
	private int mGridXOffset, mGridYOffset;
	
	private ColorPatternType mUsedColorPlateType;
	private SymbolItemType mUsedSymbolType;

	private String mTitle;

	private ArrayList<FieldSymbol> mColoredSymols;
	
	
	/**
	 * Clears the symbol list before dropping it, so a list obtained earlier through getSymbolList
	 * is emptied too. The title becomes an empty string, whereas a title that was never set is
	 * null.
	 */
	public void invalidate()
	{
		mUsedColorPlateType = null;
		mUsedSymbolType = null;
		if(mColoredSymols != null)
			mColoredSymols.clear();
		mColoredSymols = null;

		mTimestamp = 0;
		mTitle = "";
		mGridWidth = mGridHeight = 0;
		mGridXOffset = mGridYOffset = 0;
		mCellSize = 0;
	}
	
	
	public void setTime(long timeMillis)
	{
		mTimestamp = timeMillis;
	}
	
	public void setCellSize(int cellSize)
	{
		mCellSize = cellSize;
	}
	
	public void setGridDimensions(int gridWidth, int gridHeight)
	{
		this.mGridWidth = gridWidth;
		this.mGridHeight = gridHeight;
	}
	
	public void setGridWidth(int gridWidth)
	{
		this.mGridWidth = gridWidth;
	}
	
	public void setGridHeight(int gridHeight)
	{
		this.mGridHeight = gridHeight;
	}

	public void setGridOffset(int gridShiftX, int gridShiftY)
	{
		this.mGridXOffset = gridShiftX;
		this.mGridYOffset = gridShiftY;
	}
	
	/**
	 * Appends rather than replaces, so two calls without invalidate in between keep both sets of
	 * entries. A null argument is ignored. The list is only created here, so getSymbolList returns
	 * null until a non-null list arrives.
	 */
	public void setSymbolMap(ArrayList<FieldSymbol> coloredSymols)
	{
		if(coloredSymols != null)
		{
			if(mColoredSymols == null) mColoredSymols = new ArrayList<FieldSymbol>();
			mColoredSymols.addAll(coloredSymols);
		}
	}

	public void setColorPatternType(ColorPatternType usedColorPlateType)
	{
		this.mUsedColorPlateType = usedColorPlateType;
	}

	public void setSymbolType(SymbolItemType usedSymbolType)
	{
		this.mUsedSymbolType = usedSymbolType;
	}
	
	public long getTimestamp()
	{
		return mTimestamp;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getTitle() { return mTitle; }
	
	public ColorPatternType getUsedColorPattern()
	{
		return mUsedColorPlateType;
	}
	
	public SymbolItemType getUsedSymbol()
	{
		return mUsedSymbolType;
	}

	public ArrayList<FieldSymbol> getSymbolList()
	{
		return mColoredSymols;
	}
	
	public int getCellSize()
	{
		return mCellSize;
	}
	
	public int getGridWidth()
	{
		return mGridWidth;
	}

	public int getGridHeight()
	{
		return mGridHeight;
	}

	public int getGridOffsetX()
	{
		return mGridXOffset;
	}

	public int getGridOffsetY()
	{
		return mGridYOffset;
	}
}
