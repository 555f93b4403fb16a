/*
 * Records a placed symbol's grid position, symbol id and colour, plus a list of related grid
 * positions.
 */
package raldadex.android.pixiart.objects;

import java.util.ArrayList;

public class FieldSymbol
{
	private int mGridPosition;
	private int mSymbolId;
	private int mColor;

	private ArrayList<Integer> mSymbolFriendsGridPositions;
	
	public FieldSymbol(int gridPosition, int symbolId, int color)
	{
		mGridPosition = gridPosition;
		mSymbolId = symbolId;
		mColor = color;

		mSymbolFriendsGridPositions = new ArrayList<Integer>();
		// The related-position list starts with the symbol's own position.
		addSymbolFriend(mGridPosition);
	}

	public int getGridPosition()
	{
		return mGridPosition;
	}

	public int getSymbolID()
	{
		return mSymbolId;
	}
	
	public int getColor()
	{
		return mColor;
	}

	/**
	 * Matches on symbol id and colour only; the grid position is ignored.
	 */
	public boolean compare(int symbolId, int color)
	{
		return (mSymbolId == symbolId && mColor == color);
	}

	public void addSymbolFriend(int gridPosition)
	{
		// Duplicates are skipped, so adding the symbol's own position again changes nothing.
		if(!mSymbolFriendsGridPositions.contains(gridPosition))
			mSymbolFriendsGridPositions.add(gridPosition);
	}

	public ArrayList<Integer> getFriendList()
	{
		return mSymbolFriendsGridPositions;
	}
}
