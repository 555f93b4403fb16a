/*
 * Reads and writes app settings and counters through Android SharedPreferences. By default one
 * store is a private file named by PREFS_NAME, holding cell size, start counts, rating state,
 * drawing choices and board history. isMenuButtonEnabled alone reads the default preference store.
 * getInstance caches both stores in a singleton, and the static accessors fall back to fetching
 * them from the passed context, so they work before getInstance is called. Every setter writes
 * with commit and returns its result.
 */
package raldadex.android.pixiart.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import raldadex.android.pixiart.GlobalMembers;
import raldadex.android.pixiart.R;
import raldadex.android.pixiart.types.ColorPatternType;
import raldadex.android.pixiart.types.SymbolItemType;

import java.util.ArrayList;

public class SharedPrefsHelper {
	private static final String TAG = "SharedPrefsHelper";
	private static final String PREFS_NAME = "sharedPrefs";

	private static SharedPrefsHelper mInstance;
	
	private Context mContext = null;
	private SharedPreferences mPreferences = null;
	private SharedPreferences mDefaultPreferences = null;
	
	private SharedPrefsHelper(){}
	
	/**
	 * The context is stored only on first creation; the stores are loaded whenever the cached
	 * named store is missing.
	 */
	public static SharedPrefsHelper getInstance(Context ctx){
		if(mInstance==null){
			mInstance = new SharedPrefsHelper();
			mInstance.mContext = ctx;
		}
		if(mInstance.mPreferences==null){
			Log.i(TAG, "prefs_name:" +PREFS_NAME);
			mInstance.mPreferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			mInstance.mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		}
		
		return mInstance;
	}
	
	public void firstPrefsInit(){
	}
	
	/**
	 * Replaces the cached named store with the default store, so after this call getPrefs and
	 * every accessor using it read and write the default preferences instead of the PREFS_NAME
	 * file.
	 */
	public void init(Context ctx){
		mContext = ctx;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	/**
	 * Falls back to a fresh lookup when no instance or cached store exists.
	 */
	private static SharedPreferences getDefPrefs(Context ctx){
		return mInstance != null && mInstance.mDefaultPreferences !=null ? mInstance.mDefaultPreferences : PreferenceManager.getDefaultSharedPreferences(ctx);  
	}
	private static SharedPreferences getPrefs(Context ctx){
		return mInstance != null && mInstance.mPreferences != null ? mInstance.mPreferences : ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isMenuButtonEnabled(Context ctx){
		SharedPreferences preferences = getDefPrefs(ctx);

		boolean res = preferences.getBoolean(ctx.getString(R.string.prefs_ui_misc_menuicon_key),true);

		return res;
	}
	
	public static int getCellSize(Context ctx){
		SharedPreferences preferences = getPrefs(ctx);
		
		// 25 is returned when no size has been stored.
		int res = preferences.getInt(ctx.getString(R.string.prefs_main_cell_size_key), 25);
		
		return res;
	}
	
	public static boolean setCellSize(Context ctx, int size){
		SharedPreferences preferences = getPrefs(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(ctx.getString(R.string.prefs_main_cell_size_key), size);
		
		// commit writes synchronously and returns false if the write failed.
		boolean res = editor.commit();
		return res;
	}
	
	/**
	 * With nothing stored, the result equals the version argument.
	 */
	public static int getLastLaunchedVersion(Context ctx, int version){
		SharedPreferences preferences = getPrefs(ctx);
		
		int res = preferences.getInt(ctx.getString(R.string.prefs_main_last_launched_version_key), version);
		
		return res;
	}
	
	public static boolean setLastLaunchedVersion(Context ctx, int version){
		SharedPreferences preferences = getPrefs(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(ctx.getString(R.string.prefs_main_last_launched_version_key), version);
		
		boolean res = editor.commit();
		return res;
	}
	
	/**
	 * getAppStarts returns -1 when nothing is stored, and the first setAppStart stores 0, so this
	 * stays true until setAppStart has run twice (-1, then 0, then 1).
	 */
	public static boolean isVeryFirstStart(Context ctx){
		int appStarts = SharedPrefsHelper.getAppStarts(ctx);
		
		return (appStarts<=0);
	}
	
	public static boolean isFirstStart(Context ctx){
		SharedPreferences preferences = getPrefs(ctx);
		
		boolean res = preferences.getBoolean(ctx.getString(R.string.prefs_main_first_start_key), true);
		
		return res;
	}
	
	public static boolean setFirstStart(Context ctx, boolean isFirstStart){
		SharedPreferences preferences = getPrefs(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(ctx.getString(R.string.prefs_main_first_start_key), isFirstStart);
		
		boolean res = editor.commit();
		return res;
	}
	
	public static boolean hasShowRate(Context ctx){
		int appStarts = SharedPrefsHelper.getAppStarts(ctx);
		
		// True only when the game is not marked rated and the start count is above
		// GlobalMembers.minAppStartsForRateDialog.
		return (!SharedPrefsHelper.isGameRated(ctx) && appStarts>GlobalMembers.minAppStartsForRateDialog);
	}
	
	public static boolean isGameRated(Context ctx){
		SharedPreferences preferences = getPrefs(ctx);
		
		boolean res = preferences.getBoolean(ctx.getString(R.string.prefs_main_rated_key), false);
		
		return res;
	}
	
	public static boolean setGameRated(Context ctx, boolean isRated){
		SharedPreferences preferences = getPrefs(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(ctx.getString(R.string.prefs_main_rated_key), isRated);
		
		boolean res = editor.commit();
		return res;
	}
	
	public static boolean setDrawSymbolItem(Context ctx, SymbolItemType symbolItemType){
		SharedPreferences preferences = getPrefs(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(ctx.getString(R.string.prefs_menu_draw_symbol_key), symbolItemType.getCode());
		
		boolean res = editor.commit();
		return res;
	}
	
	public static int getDrawSymbolItem(Context ctx){
		SharedPreferences preferences = getPrefs(ctx);
		
		// Stored as the enum's code, with RECTANGLE's code as the default.
		int res = preferences.getInt(ctx.getString(R.string.prefs_menu_draw_symbol_key), SymbolItemType.RECTANGLE.getCode());
		
		return res;
	}

	public static boolean setColorPatternType(Context ctx, ColorPatternType colorPatternType){
		SharedPreferences prefs = getPrefs(ctx);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(ctx.getString(R.string.prefs_menu_color_pattern_key), colorPatternType.getCode());

		boolean res = editor.commit();
		return res;
	}

	public static int getColorPatternType(Context ctx){
		SharedPreferences prefs = getPrefs(ctx);

		int res = prefs.getInt(ctx.getString(R.string.prefs_menu_color_pattern_key), ColorPatternType.DEFAULT.getCode());

		return res;
	}

	public static boolean setColor(Context ctx, int color){
		SharedPreferences prefs = getPrefs(ctx);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(ctx.getString(R.string.prefs_menu_color_key), color);

		boolean res = editor.commit();
		return res;
	}

	public static int getColor(Context ctx){
		SharedPreferences prefs = getPrefs(ctx);

		// -1 is returned when no color has been stored.
		int res = prefs.getInt(ctx.getString(R.string.prefs_menu_color_key), -1);

		return res;
	}
	
	/**
	 * Read-increment-write: an unset count of -1 becomes 0, and a stored 4 becomes 5.
	 */
	public static boolean setAppStart(Context ctx){
		SharedPreferences preferences = getPrefs(ctx);
		
		int res = getAppStarts(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(ctx.getString(R.string.prefs_main_starts_key), ++res);
		
		boolean bRes = editor.commit();
		return bRes;
	}
	
	public static int getAppStarts(Context ctx){
		SharedPreferences preferences = getPrefs(ctx);
		
		int res = preferences.getInt(ctx.getString(R.string.prefs_main_starts_key), -1);
		Log.i(TAG+".getAppStarts", "res:" +res);
		return res;
	}
	
	public static int getBoardHistoryCount(Context ctx){
		SharedPreferences preferences = getPrefs(ctx);
		
		// Board history slots are numbered from 1 up to this count.
		int res = preferences.getInt(ctx.getString(R.string.prefs_main_board_history_count_key), 0);
		
		Log.i(TAG+".getBoardHistoryCount", "res: " +res);
		return res;
	}
	
	public static boolean setBoardHistoryCount(Context ctx, int count){
		SharedPreferences preferences = getPrefs(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(ctx.getString(R.string.prefs_main_board_history_count_key), count);

		Log.i(TAG+".setBoardHistoryCount", "res:" +count);
		boolean bRes = editor.commit();
		return bRes;
	}
	
	/*
	 * READS history for boards
	 */
	public static String getBoardHistory(Context ctx, int pos){
		// Each slot is stored under the history key with the position appended; an empty string
		// means the slot is unset.
		SharedPreferences preferences = getPrefs(ctx);
		
		String res = preferences.getString(ctx.getString(R.string.prefs_main_board_history_key) +pos, "");

		return res;
	}
	
	/**
	 * Compacts the history by keeping entries of at least two characters from slots 1..count in
	 * order, blanking their old slots, then rewriting them to slots 1..n with the count set to n.
	 * Example: slots "ab", "", "cd" with count 3 end as "ab", "cd" with count 2 and slot 3
	 * blanked. Slots holding fewer than two characters are neither kept nor blanked.
	 */
	public static void cleanBoardHistory(Context ctx){
		/*
		 * get total history
		 */
		int historyCount = getBoardHistoryCount(ctx);
		ArrayList<String> history = new ArrayList<String>();
		
		for(int i=1;i<=historyCount;i++){
			String h = getBoardHistory(ctx, i);
			if(h!=null && h.length()>=2){
				history.add(h);
				Log.i(TAG +".cleanBoardHistory()", "read i:" +i +", history:" +h);
				setBoardHistory(ctx, "", i);
			}
		}
		
		// The count is zeroed before rewriting; each write commits on its own and its result is
		// not checked.
		setBoardHistoryCount(ctx, 0);
		
		/*
		 * re-write 
		 */
		if(history.size()>0){
			for(int i=0;i<history.size();i++){
				setBoardHistory(ctx, history.get(i), i+1);
				Log.i(TAG +".cleanBoardHistory()", "set i:" +i +", history:" +history.get(i));
			}
		}
		
		// The final count matches the number of kept entries.
		setBoardHistoryCount(ctx, history.size());
	}
	
	/*
	 * WRITES history for boards
	 */
	public static boolean setBoardHistory(Context ctx, String history, int pos){
		// Writes one slot without changing the history count; callers update the count with
		// setBoardHistoryCount.
		SharedPreferences preferences = getPrefs(ctx);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(ctx.getString(R.string.prefs_main_board_history_key) +pos, history);
		
		boolean bRes = editor.commit();
		return bRes;
	}
}
