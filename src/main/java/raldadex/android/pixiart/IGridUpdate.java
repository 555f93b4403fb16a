/*
 * Cell size callbacks, either with no data or with a size and a redraw flag.
 */
package raldadex.android.pixiart;

public interface IGridUpdate {
	
	void cellSizeUpdate();
	void cellSizeUpdate(int mCellSize, boolean needRedraw);
}
