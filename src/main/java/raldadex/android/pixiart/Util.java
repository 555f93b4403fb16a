package raldadex.android.pixiart;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Util {

	/**
	 * Folder the pictures are written to, see GlobalMembers.STORAGE_MEDIA.
	 */
	public static String getStoragePath() {
		return GlobalMembers.STORAGE_MEDIA;
	}

	/**
	 * Rounds half up to the given number of decimals: 1.2345 with 3 gives 1.235.
	 */
	public static float round(float value, int decimals) {
		return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
	}
}
