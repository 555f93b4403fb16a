package raldadex.android.pixiart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app from its launcher intent under Robolectric, lets the posted work
 * run and saves a PNG of the window to target/start.png. Not part of the test run:
 * mvn test -Dtest=StartScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshot {

	@Test
	public void start() throws Exception {
		final android.content.Context ctx = RuntimeEnvironment.getApplication();
		final Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		final Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		final View root = activity.getWindow().getDecorView();
		final Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		final File png = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start screenshot: " + png);
	}
}
