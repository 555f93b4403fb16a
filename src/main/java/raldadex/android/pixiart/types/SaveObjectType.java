/*
 * Pairs nine constants with codes 0 to 8 and short string names, looked up by code through a
 * SparseArray or by name through a prefix scan.
 */
package raldadex.android.pixiart.types;

import android.util.SparseArray;

import java.util.EnumSet;

public enum SaveObjectType {
	
	V(0, "v"),
	X(1, "x"),
	Y(2, "y"),
	GS(3, "gs"),
	ST(4, "st"),
	CT(5, "ct"),
	GP(6, "gp"),
	N(7, "n"),
	T(8, "t");
	
	private static final SparseArray<SaveObjectType> lookup = new SparseArray<SaveObjectType>();

    static {
        for (SaveObjectType t : EnumSet.allOf(SaveObjectType.class))
           lookup.put(t.getCode(), t);
    }

	private int code;
	private String name;
	
	private SaveObjectType(int c, String s) {
        code = c;
        name = s;
    }

    public int getCode() {
        return code;
    }
    
    public String getName(){
    	return name;
    }
    
    public static SaveObjectType get(int code) {
        return lookup.get(code);
    }

    /**
     * Returns the first constant, in declaration order, whose name starts with s: "g" gives GS
     * because it comes before GP, "gp" gives GP, and "gsx" gives null.
     */
    public static SaveObjectType get(String s) {

        for (SaveObjectType zone: EnumSet.allOf(SaveObjectType.class)) {
            if(zone.getName().startsWith(s)) {
                return zone;
            }
        }
		return null;

    }
    
    /**
     * This reads the key size() - 1, which is 8 and so gives T, only because the codes run without
     * gaps from 0.
     */
    public static SaveObjectType getLastObject() {
    	return lookup.get(lookup.size() - 1);
    }
    
    public String toString(){
    	return String.valueOf(code);
    }
    
    public static int size(){
    	return lookup.size();
    }
}
