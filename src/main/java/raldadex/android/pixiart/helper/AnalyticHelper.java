/*
 * Sends analytics session starts, session ends and named events to the FlurryAgent library,
 * starting a new background thread for each call so the caller returns at once. The nested enum
 * pairs a numeric code with the event name that the event methods send. Because every call runs on
 * its own thread, the order in which session start, events and session end reach the library is
 * not bound to the order of the calls.
 */
package raldadex.android.pixiart.helper;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import raldadex.android.pixiart.GlobalMembers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class AnalyticHelper {

	/**
	 * Codes are grouped in blocks of ten (0–4, 10–15, 20, 30–32), so the code numbers are not
	 * contiguous and cannot be used as array indexes.
	 */
	public enum analyticMsgType 
	{
		NEW_PAINTING(0, "newPainting"),
		CONTINUE_PAINTING(1, "continuePainting"),
		SETTINGS(2, "settings"),
		HELP(3, "help"),
		EXIT(4, "exit"),
		
		MORE_APPS(10, "moreApps"),
		FACEBOOK_LIKE(11, "facebookLike"),
		FACEBOOK_MSG(12, "facebookMsg"),
		SHARE(13, "share"),
		CONTACT_DEV(14, "devContact"), 
		RATE(15, "rateApp"), 
		
		HIDE_MENU_ICON(20, "hideMenuIcon"),

		RESIZE(30, "resize"),
		SYMBOL_TYPE(31, "symbolType"), 
		COLOR_PLATE(32, "colorPlate");;

		private int code;
	    private String msgName;

	    private analyticMsgType(int code, String msgName) {
	      this.code = code;
	      this.msgName = msgName;
	    }

	    public int getCode() { 
	    	return code; 
	    }
	    
	    public String getMsgName() { 
	    	return msgName; 
	    }

	    /**
	     * Filled once in the static block below from all constants, so get(code) is a map lookup
	     * rather than a scan.
	     */
	    private static final Map<Integer, analyticMsgType> lookup = new HashMap<Integer, analyticMsgType>();

	    static {
	      for(analyticMsgType s : EnumSet.allOf(analyticMsgType.class))
	           lookup.put(s.getCode(), s);
	    }

	    /**
	     * Returns null for any code no constant carries, e.g. get(5).
	     */
	    public static analyticMsgType get(int code) { 
	    	return lookup.get(code); 
	    }
	    
	    /**
	     * Yields the numeric code rather than the name, so RATE concatenated into a string reads
	     * "15", not "RATE" or "rateApp".
	     */
	    @Override
	    public String toString() {
	    	return String.valueOf(code);
	    }
	};
	
	
	
	private AnalyticHelper() {
		/*
		 * no instances, static helper only
		 */
	}
	
	/**
	 * The lock only covers starting the worker thread; the session start itself runs later on that
	 * thread.
	 */
	public static synchronized void init(Activity activity) {
		AnalyticHelper.flurryStart(activity);
	}
	
	public static void open(final Context context) {		
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onStartSession(context, GlobalMembers.KEY_FLURRY);
			}
		}).start();
	}
	
	public static void close(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onEndSession(context);
			}
		}).start();
	}
	
	/**
	 * A null type sends nothing; otherwise the enum's message name, e.g. "share" for SHARE, is the
	 * event name.
	 */
	public static void tagEvent(final analyticMsgType type)	{
		if(type != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					FlurryAgent.onEvent(type.getMsgName());
				}
			}).start();
		}
	}
	
	public static void tagEvent(analyticMsgType type, String paramValue) {
		if(type != null) {
			HashMap<String, String> flurryParams = new HashMap<String, String>();
			// The parameter key is the constant's name, not its message name: tagEvent(SHARE,
			// "mail") sends event "share" with {"SHARE": "mail"}.
			flurryParams.put(type.name(), paramValue);
			
			AnalyticHelper.tagEvent(type, flurryParams);
		}
	}
	
	public static void tagEvent(final analyticMsgType event, final Map<String, String> attributes) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onEvent(event.getMsgName(), attributes);
			}
		}).start();
    }
	
	public static void flurryStart(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onStartSession(context, GlobalMembers.KEY_FLURRY);
			}
		}).start();
	}
	

	public static void flurryStop(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onEndSession(context);
			}
		}).start();
	}

	public static void flurryEvent(final String name, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onEvent(name, params);
			}
		}).start();
	}
}
