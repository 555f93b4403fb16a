/*
 * Names the palettes by an integer code from 0 to 10 and a display name, and picks the ColorPlate
 * implementation that serves a code. A static SparseArray filled from every constant backs get and
 * size, while findType scans the constants directly.
 */
package raldadex.android.pixiart.types;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import raldadex.android.pixiart.objects.ColorPlate;
import raldadex.android.pixiart.objects.ColorPlateEasy;
import raldadex.android.pixiart.objects.ColorPlateRandomMix;

import java.util.EnumSet;

@SuppressLint("UseSparseArrays")
public enum ColorPatternType {
	
	DEFAULT	(0, "Default palte"),
	EASY_COLORS	(1, "Easy colors"),
	RANDOM_COLORS	(2, "Random mix"),
	RANDOM_COLORS2	(3, "Random mix 2"),
	RANDOM_COLORS3	(4, "Random mix 3"),
	TRENDY_TEN	(5, "Trendy ten"),
	WEDDING	(6, "Wedding"),
	VINTAGE	(7, "Vintage"),
	OFFICE_METRO	(8, "Office Metro"),
	HTML_SPEC	(9, "HTML Spec"),
	GRAY_SHADOWS	(10, "Gray Shadows");
	
	private static final SparseArray<ColorPatternType> lookup = new SparseArray<ColorPatternType>();
	
	static {
        for (ColorPatternType t : EnumSet.allOf(ColorPatternType.class))
           lookup.put(t.getCode(), t);
    }
	
	private int mCode;
	/**
	 * Returned by getName; toString returns the code, not this name.
	 */
	private String mPlateName;
	
	private ColorPatternType(int code, String paletteName){
		mCode = code;
		mPlateName = paletteName;
	}
	
	public int getCode(){
		return mCode;
	}
	
	public String getName(){
		return mPlateName;
	}
	
	/**
	 * Falls back to DEFAULT for a code outside 0 to 10, e.g. 11.
	 */
	public static ColorPatternType findType(int value) {

        for (ColorPatternType zone: EnumSet.allOf(ColorPatternType.class)) {
            if(zone.mCode == value) {
                return zone;
            }
        }
        return DEFAULT;
    }
    
    public static ColorPatternType get(int code) {
        return lookup.get(code);
    }
    
    /**
     * Only DEFAULT (code 0) uses ColorPlateEasy; every other code, e.g. 5 for TRENDY_TEN, gets
     * ColorPlateRandomMix. The code must be a declared one, since get returns null for others and
     * a switch on null throws NullPointerException.
     */
    public static ColorPlate getClass(int code){
    	
    	switch(ColorPatternType.get(code)){
    	
    		case DEFAULT:		return  ColorPlateEasy.getInstance();
    		default:		return  ColorPlateRandomMix.getInstance();
    	}
    }
    
    public static ColorPlate getClass(ColorPatternType plate){
    	
    	return getClass(plate.getCode());
    }
    
    public String toString(){
    	return String.valueOf(mCode);
    }
    
    public static int size(){
    	return lookup.size();
    }
	
}
