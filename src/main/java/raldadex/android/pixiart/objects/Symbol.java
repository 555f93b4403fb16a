/*
 * Describes one drawable symbol: type id, colour and size, plus an optional bitmap, paint and
 * SymbolItemType.
 */
package raldadex.android.pixiart.objects;

import android.graphics.Bitmap;
import android.graphics.Paint;

import raldadex.android.pixiart.types.SymbolItemType;

public class Symbol
{
	public int mSymbolTypeId;
	private Bitmap mBitmap;
	public Paint mPaint;
	
	public int mColor = 0xFF000000;
	public int mSize;
	
	private SymbolItemType mSymbol;
	
	public Symbol(int symbolCode, int color, int size)
	{
		mSymbolTypeId = symbolCode;
		mColor = color;
		mSize = size;
	}

	public void setBitmap(Bitmap b)
	{
		// The previous bitmap is recycled, so callers must stop using it once it has been
		// replaced.
		if(mBitmap != null)	mBitmap.recycle();
		mBitmap = b;
	}
	
	public void setSymbol(SymbolItemType symbol)
	{
		// A null type sets the id to -1.
		mSymbolTypeId = (mSymbol = symbol) == null ? -1 : mSymbol.getCode();
	}
	
	public void setPaint(Paint p) { mPaint = p; }
	
	public Bitmap getBitmap() { return mBitmap; }
	
	public Paint getPaint() { return mPaint; }
	
	public SymbolItemType getSymbol() { return mSymbol; }
	
	/**
	 * Copies the id, colour, size and type, and derives a new bitmap via createBitmap. The paint
	 * is not carried over, so the copy's paint is null.
	 */
	public Symbol cpy()
	{
		Symbol _s = new Symbol(mSymbolTypeId, mColor, mSize);
		_s.mSymbol = mSymbol;
		if(mBitmap != null) 
			_s.mBitmap = Bitmap.createBitmap(mBitmap);
		return _s;
	}
	
	public void recylce()
	{
		if(mBitmap != null)	mBitmap.recycle();
		mSymbol = null;
	}
}
