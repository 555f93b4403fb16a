/*
 * Describes each menu action by a code and four Android resource ids: the normal icon, the
 * selected icon, a title string and an explanatory text string. A stored code turns back into a
 * constant in one of two ways. get reads a static SparseArray built from all constants and returns
 * null for unknown codes. findType scans the constants and falls back to DEFAULT. The getters only
 * return the stored ids; nothing here resolves them.
 */
package raldadex.android.pixiart.types;

import android.util.SparseArray;

import raldadex.android.pixiart.R;

import java.util.EnumSet;

public enum MenuFunctionsType {
	
	/**
	 * DEFAULT stores zero for its code and for all four resource ids, and findType returns it for
	 * any unknown code.
	 */
	DEFAULT(				0, 0, 0, 0, 0),
	
	RUBBER(					1, R.drawable.ic_menu_rubber, 			R.drawable.ic_menu_rubber_selected,
			R.string.menu_action_rubber_title, 				R.string.menu_action_rubber_text),
	
	DISCARD(				2, R.drawable.ic_menu_discard, 			R.drawable.ic_menu_discard_selected,
			R.string.menu_action_delete_title, 				R.string.menu_action_delete_text),
	
	COLOR_PICKER(			3, R.drawable.ic_menu_colors, 			R.drawable.ic_menu_colors_selected,
			R.string.menu_action_color_title, 				R.string.menu_action_color_text),
	
	SCREEN_SEEK_RESIZE(		4, R.drawable.ic_menu_resize_seek, 		R.drawable.ic_menu_resize_seek_selected,
			R.string.menu_action_seekresize_title, 			R.string.menu_action_seekresize_text),
	
	SCREEN_MOVE(			5, R.drawable.ic_menu_move_drawing, 	R.drawable.ic_menu_move_drawing_selected,
			R.string.menu_action_move_title, 				R.string.menu_action_move_text),
	
	SCREEN_CROP(			6, R.drawable.ic_menu_crop, 			R.drawable.ic_menu_crop_selected,
			R.string.menu_action_crop_title, 				R.string.menu_action_crop_text),
	
	SCREEN_CENTER(			7, R.drawable.ic_menu_center, 			R.drawable.ic_menu_center_selected,
			R.string.menu_action_center_title, 				R.string.menu_action_center_text),
	
	SAVE(					8, R.drawable.ic_menu_save, 			R.drawable.ic_menu_save_selected,
			R.string.menu_action_more_save_title, 			R.string.menu_action_more_save_text),
	
	LOAD(					9, R.drawable.ic_menu_load, 			R.drawable.ic_menu_load_selected,
			R.string.menu_action_more_load_title, 			R.string.menu_action_more_load_text),
	
	SHARE(					10, R.drawable.ic_menu_share, 			R.drawable.ic_menu_share_selected,
			R.string.menu_action_more_share_title, 			R.string.menu_action_more_share_text),
	
	SETTINGS(				11, R.drawable.ic_menu_settings, 		R.drawable.ic_menu_settings_selected,
			R.string.menu_action_more_settings_title, 		R.string.menu_action_more_settings_text),
	
	HELP(					12, R.drawable.ic_menu_help, 			R.drawable.ic_menu_help_selected,
			R.string.menu_action_more_help_title, 			R.string.menu_action_more_help_text);
	
	/**
	 * Keyed by code; because the codes 0 to 12 are all distinct, it holds 13 entries, which is the
	 * number size reports.
	 */
	private static final SparseArray<MenuFunctionsType> lookup = new SparseArray<MenuFunctionsType>();

    static {
        for (MenuFunctionsType t : EnumSet.allOf(MenuFunctionsType.class))
           lookup.put(t.getCode(), t);
    }

	private int code;
	private int idDrawable;
	private int idDrawableSelected;
	private int idName;
	private int idText;
	
	/**
	 * The argument order is code, icon, selected icon, title string, text string; swapping the two
	 * drawables or the two strings would still compile but make the getters return the wrong id.
	 */
	private MenuFunctionsType(int c, int drawableId, int drawableSelected, int name, int menuTextId) {
        code = c;
        idDrawable = drawableId;
        idDrawableSelected = drawableSelected;
        idName = name;
        idText = menuTextId;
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
    
    public int getNameID(){
    	return idName;
    }
    
    public int getTextResId(){
    	return idText;
    }
    
    /**
     * For example, findType(13) returns DEFAULT, while get(13) returns null.
     */
    public static MenuFunctionsType findType(int value) {

        for (MenuFunctionsType zone: EnumSet.allOf(MenuFunctionsType.class)) {
            if(zone.code == value) {
                return zone;
            }
        }
        return DEFAULT;
    }
    
    public static MenuFunctionsType get(int code) {
        return lookup.get(code);
    }
    
    /**
     * Returns the numeric code, e.g. "8" for SAVE, not the constant name.
     */
    public String toString(){
    	return String.valueOf(code);
    }
    
    public static int size(){
    	return lookup.size();
    }
}
