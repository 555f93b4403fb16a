/*
 * Represents one grid cell that may hold a Symbol, caching that symbol's type id in mId.
 */
package raldadex.android.pixiart.objects;

import android.graphics.Bitmap;

public class DrawingCell
{
	public int row;
	public int column;

	public int mId = 0;
	private Symbol mSymbol;
	
	public void invalidate()
	{
		mId = 0;
		// Recycles the held symbol, so a symbol placed here should not also be used by another
		// cell.
		if(mSymbol != null) mSymbol.recylce();
		mSymbol = null;
	}
	
	/**
	 * mId is copied once here, and a symbol whose type id is 0 makes isCellEmpty return true.
	 */
	public void setSymbol(Symbol s) {mId = ((mSymbol = s) == null ? 0 : mSymbol.mSymbolTypeId);}

	public int getColor() { return mSymbol != null ? mSymbol.mColor : 0; }

	public Bitmap getBitmap() { return mSymbol != null ? mSymbol.getBitmap() : null; }

	public Symbol getSymbol() { return mSymbol; }

	public boolean isCellEmpty() { return mSymbol == null || mId == 0; }

}
