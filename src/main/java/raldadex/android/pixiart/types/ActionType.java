/*
 * Maps the integer action codes 1, 2, 3, 6 and 7 to enum constants and back, through a SparseArray
 * keyed by code that the static block fills once.
 */
package raldadex.android.pixiart.types;

import android.util.SparseArray;

import java.util.EnumSet;

public enum ActionType {
	
	MENU(1),
	DRAW(2),
	SCREEN(3),
	SYMBOL_CHANGE(6),
	COLOR_CHAGE(7);
	
	private static final SparseArray<ActionType> lookup = new SparseArray<ActionType>();

    static {
        for (ActionType t : EnumSet.allOf(ActionType.class))
           lookup.put(t.getCode(), t);
    }

	private int code;
	
	private ActionType(int c) {
        this.code = c;
    }

    public int getCode() {
        return code;
    }
    
    /**
     * Scans the constants directly and falls back to MENU for an unknown code, e.g. findType(4)
     * gives MENU.
     */
    public static ActionType findType(int value) {

        for (ActionType zone: EnumSet.allOf(ActionType.class)) {
            if(zone.code == value) {
                return zone;
            }
        }
        return MENU;
    }
    
    /**
     * Unlike findType, this returns null for a code with no constant, such as 4.
     */
    public static  ActionType get(int code) {
        return lookup.get(code);
    }
    
    public String toString() {
    	return String.valueOf(code);
    }
    
    public static int size(){
    	return lookup.size();
    }
}
