package raldadex.android.pixiart;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
