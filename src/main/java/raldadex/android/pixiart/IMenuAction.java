/*
 * Receives menu actions and menu functions, each passed with x and y integers.
 */
package raldadex.android.pixiart;

import raldadex.android.pixiart.types.ActionType;
import raldadex.android.pixiart.types.MenuFunctionsType;

public interface IMenuAction {
	void menuAction(ActionType pAction, int x, int y);
	void functionAction(MenuFunctionsType pFunction, int x, int y);
}
