/*
 * Callback with no arguments that reports a change in the grid's cell size.
 */
package raldadex.android.pixiart;

public interface IGridConfigUpdate {

	void cellSizeUpdate();

}
