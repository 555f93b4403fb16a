/*
 * Lists the symbol shapes, each with a code, a menu icon, a selected menu icon, a name string and
 * the drawable for the symbol itself. get finds a constant by code through a static SparseArray
 * and returns null when the code is absent. findType scans by code and falls back to DEFAULT.
 * getByDrawableId finds a constant by its menu icon id. size reports the nine entries of that
 * SparseArray.
 */
package raldadex.android.pixiart.types;

import android.util.SparseArray;

import raldadex.android.pixiart.R;

import java.util.EnumSet;

public enum SymbolItemType {
	
	/**
	 * DEFAULT has zero for both menu icons, but it borrows the rubber title string and has its own
	 * symbol drawable, ic_symbol_default.
	 */
	DEFAULT(		0, 0, 0, R.string.menu_action_rubber_title, 		R.drawable.ic_symbol_default),
	
	RECTANGLE(		1, R.drawable.ic_menu_symbol_rectangle, 	R.drawable.ic_menu_symbol_rectangle_selected,
			R.string.menu_action_symbol_rectangle,			R.drawable.ic_symbol_rectangle),
	
	CIRCLE(			2, R.drawable.ic_menu_symbol_circle, 		R.drawable.ic_menu_symbol_circle_selected,
			R.string.menu_action_symbol_circle,				R.drawable.ic_symbol_circle),
	
	STAR(			3, R.drawable.ic_menu_symbol_star, 			R.drawable.ic_menu_symbol_star_selected,
			R.string.menu_action_symbol_star,				R.drawable.ic_symbol_star),
	
	HEXAGON(		4, R.drawable.ic_menu_symbol_hexagon, 		R.drawable.ic_menu_symbol_hexagon_selected,
			R.string.menu_action_symbol_hexagon, 			R.drawable.ic_symbol_hexagon),
	
	HEART(			5, R.drawable.ic_menu_symbol_heart, 		R.drawable.ic_menu_symbol_heart_selected,
			R.string.menu_action_symbol_heart, 				R.drawable.ic_symbol_heart),
	
	TRIANGLE(		6, R.drawable.ic_menu_symbol_triangle, 		R.drawable.ic_menu_symbol_triangle_selected,
			R.string.menu_action_symbol_triangle, 			R.drawable.ic_symbol_triangle),
	
	PENTAGON(		7, R.drawable.ic_menu_symbol_pentagon, 		R.drawable.ic_menu_symbol_pentagon_selected,
			R.string.menu_action_symbol_pentagon, 			R.drawable.ic_symbol_pentagon),
	
	DIAMOND(		8, R.drawable.ic_menu_symbol_diamond, 		R.drawable.ic_menu_symbol_diamond_selected,
			R.string.menu_action_symbol_diamond, 			R.drawable.ic_symbol_diamond);
	
	private static final SparseArray<SymbolItemType> lookup = new SparseArray<SymbolItemType>();

    static {
        for (SymbolItemType t : EnumSet.allOf(SymbolItemType.class))
           lookup.put(t.getCode(), t);
    }

	private int code;
	private int idDrawable;
	private int idDrawableSelected;
	private int idName;
	private int idDrawableSymbol;
	
	/**
	 * The parameter order differs from MenuFunctionsType in the last slot: the fifth argument is a
	 * symbol drawable, not a text string.
	 */
	private SymbolItemType(int c, int drawableId, int drawableSelected, int name, int symbol) {
        code = c;
        idDrawable = drawableId;
        idDrawableSelected = drawableSelected;
        idName = name;
        idDrawableSymbol = symbol;
    }

    public int getCode() {
        return code;
    }
    
    public int getDrawableId(){
    	return idDrawable;
    }
    
    public int getDrawableSelectedId(){
    	return idDrawableSelected;
    }
    
    public int getDrawableSymbolId(){
    	return idDrawableSymbol;
    }
    
    public int getNameID(){
    	return idName;
    }
    
    /**
     * Scans by code with DEFAULT as the fallback, e.g. findType(9) gives DEFAULT whereas get(9)
     * gives null.
     */
    public static SymbolItemType findType(int value) {

        for (SymbolItemType zone: EnumSet.allOf(SymbolItemType.class)) {
            if(zone.code == value) {
                return zone;
            }
        }
        return DEFAULT;
    }
    
    public static SymbolItemType get(int code) {
        return lookup.get(code);
    }
    
    /**
     * Finds the symbol type by its menu icon drawable resource id
     * @param drawableId the drawable resource id
     * @return the symbol type, or DEFAULT if none matches
     */
    public static SymbolItemType getByDrawableId(int drawableId){
    	
    	// DEFAULT's own idDrawable is zero, so the loop would also return DEFAULT here; this check
    	// only skips the scan.
    	if(drawableId == 0) return DEFAULT;
    	
    	for(SymbolItemType s: EnumSet.allOf(SymbolItemType.class)){
    		// Only the unselected icon is compared: ic_menu_symbol_star gives STAR, while
    		// ic_menu_symbol_star_selected matches nothing and falls through to DEFAULT.
    		if(s.idDrawable == drawableId){
    			return s;
    		}
    	}
    	return DEFAULT;
    }
    
    public String toString(){
    	return String.valueOf(code);
    }
    
    public static int size(){
    	return lookup.size();
    }
}
