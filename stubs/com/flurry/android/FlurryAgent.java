package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry analytics. Sessions and events are only written to the log under the tag
 * "FlurryAgent"; nothing is sent anywhere.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void onEvent(String eventId) {
		Log.i(TAG, eventId);
	}

	public static void onEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, eventId + " " + parameters);
	}
}
