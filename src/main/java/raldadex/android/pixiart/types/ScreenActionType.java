/*
 * Gives each touch gesture kind an integer code from 0 to 11, and maps a code back to its constant
 * through a HashMap filled in the static block.
 */
package raldadex.android.pixiart.types;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ScreenActionType {
	
	NONE(				0),
	SINGLETOUCH(		1),
	MULTITOUCH(			2),
	SINGLE_SWIPE(		3),
	MULTITOUCH_SWIPE(	4),
	
	TAP(				5),
	DOUBLE_TAP(			6),
	LONG_TAP(			7),
	
	RIGHT_TOWORDS_LEFT_SWIPE(	8),
	LEFT_TOWORDS_RIGHT_SWIPE(	9),
	DOWN_TOWARDS_TOP_SWIPE(		10),
	TOP_TOWARDS_DOWN_SWIPE(		11);
	
	private static final Map<Integer, ScreenActionType> lookup = new HashMap<Integer, ScreenActionType>();
	
    static {
        for (ScreenActionType t : EnumSet.allOf(ScreenActionType.class))
           lookup.put(t.getCode(), t);
    }
	
	private int code;
	
	private ScreenActionType(int c) {
        this.code = c;
    }

    public int getCode() {
        return code;
    }
    
    /**
     * The int is boxed to an Integer key, and a code outside 0 to 11 yields null; unlike the other
     * enums here, there is no findType fallback.
     */
    public static  ScreenActionType get(int code) {
        return lookup.get(code);
    }
    
    public String toString() {
    	return String.valueOf(code);
    }
	
}
