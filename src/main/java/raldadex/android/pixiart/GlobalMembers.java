/*
 * Holds app-wide settings as static fields: feature flags, store and page links, the analytics
 * key, ad banner size, screen size, version tracking and image output settings. Most are
 * compile-time constants, but the screen size, version and image output fields are mutable shared
 * state. STORAGE_MEDIA is computed once, at class load, from the external storage directory.
 */
package raldadex.android.pixiart;

import android.os.Environment;

public class GlobalMembers {

	public static final boolean USE_ANALYCIC_FLURRY = true; 
	public static final boolean USE_ANALYTICS = true;
	public static final boolean DEVELOPER_MODE = false;
	public static final boolean SHOW_LOG = true;       
	public static final boolean SHOW_RATING = true;
	public static final boolean SHOW_ADS = true;
	
	public static final int minAppStartsForRateDialog = 3;

	public static final String MARKET_LINK = "market://search?q=pub:\"Garage+bits\"";
	public static final String MARKET_URL = "market://details?id=raldadex.android.pixiart";
	public static final String LINK_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=raldadex.android.pixiart";
	public static final String LINK_FACEBOOK_LIKE = "https://www.facebook.example/pages/Sample-Page";

	public static final String KEY_FLURRY = "YOUR_FLURRY_API_KEY";
	
/** ************ Banners ********************** */
	
	public static final int adBannerWidth = 320;
	public static final int adBannerHeight = 52;
	
/** ************ Screen ********************** */
	
	public static int displayWidth = 0;
	/**
	 * Both start at 0, so code that reads them before they are set gets a zero size.
	 */
	public static int displayHeight = 0;
	
/** ************ App Data ********************** */
	
	public static final int APP_DATA_SAVE_VERSION = 1;
	/**
	 * Not final and with no initializer, so both start at 0 until assigned.
	 */
	public static int mCurrVersion;
	public static int mVersionLastLaunched;
	
/** ************ Color menu ********************** */
	
	public static int MENU_COLOR_PREVIEW_SIZE = 60;
	
/** ************ Image output file ********************** */
	
	public static String STORAGE_MEDIA = Environment.getExternalStorageDirectory() + "/PixiArt";
	/**
	 * These are non-final, so a change made at runtime is seen by every later reader in the
	 * process.
	 */
	public static String IMAGE_EXTENSION = ".jpg"; 
	public static int IMAGE_COMPRESS_VALUE = 95; 
}
