/*
 * Static helpers that show prompts from a calling activity: opening MoreAppsListActivity, asking
 * whether to try other games, or asking for a store rating. rateOrShowMoreAppsDialog reads the
 * "rated_pref" flag from the default shared preferences, and once the Rate button sets it, later
 * calls show the more-apps dialog instead. Every dialog button finishes the calling activity, so
 * the caller should expect to close after any choice.
 */
package com.ixnotro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class Ixnotro {
	/**
	 * Private constructor so the class is only used through its static methods.
	 */
	private Ixnotro() {}
	
	public static void showMoreApps(final Activity activity) {
		Intent i = new Intent(activity,
				MoreAppsListActivity.class);
		activity.startActivity(i);
	}
	
	public static void showMoreAppsDialog(final Activity activity) {
		AlertDialog.Builder more = new AlertDialog.Builder(activity);
		more.setTitle("Free Games?");
		more.setMessage("Would you like to try other free games?");
		more.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent i = new Intent(activity,
						MoreAppsListActivity.class);
				activity.startActivity(i);
				// The asking activity is closed once the list has been started.
				activity.finish();
			}
		});
		more.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				activity.finish();
			}
		});
		more.show();	
	}
	
	public static void rateOrShowMoreAppsDialog(final Activity activity) {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		final SharedPreferences.Editor editor = settings.edit();
		
		// Defaults to false, so a first call shows the rating prompt.
		boolean rated=settings.getBoolean("rated_pref",false);
		
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setIcon(android.R.drawable.btn_star);
		alert.setTitle("Rate App");
		alert.setMessage("Please consider rating the App to keep us motivated :)");

		alert.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				editor.putBoolean("rated_pref",true);
				// Committed before finishing, so the flag is stored before the activity goes away.
				editor.commit();		
				// The store link is built from this app's own package name.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="+activity.getPackageName()));
				activity.startActivity(marketIntent);
				activity.finish();
			}
		});

		alert.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				activity.finish();
			}
		});

		if (!rated) {
			editor.putInt("times_used_pref", settings.getInt("times_used_pref",0)+1);
			editor.commit();
			editor.putInt("times_used_pref", 0);
			editor.commit();
			alert.show();
		}
		else
			showMoreAppsDialog(activity);
	}
}
