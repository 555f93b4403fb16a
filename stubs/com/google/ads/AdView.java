package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the AdMob banner: a plain grey bar of the banner's size that says "Ad". It opens
 * no connection and shows no ad.
 */
public class AdView extends TextView {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		final float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText("Ad");
	}

	/**
	 * Nothing is loaded; the bar stays as it is.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
