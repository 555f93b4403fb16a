package com.google.ads;

/**
 * Stand-in for the AdMob banner size (the real SDK is not used here). Only the banner size the
 * app asks for, in dp.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
