/*
 * Receives touches by cell number or by row and column, and cell size changes.
 */
package raldadex.android.pixiart;

public interface IScreenActions {
	void cellTouchAction(int pCell);
	void cellTouchAction(int pRow, int pColumn);
	void cellSizeChangeUpdate(int pSize);
}
