/*
 * Launches the board activity under Robolectric and checks what the first screen shows. The view
 * is laid out, the grid edge labels read "1" and "visible/maximum", the menu activity is started
 * next, the bottom bar holds a single banner with height, and analytics events reach the log. The
 * edge labels are read through the static size helper, which is set during the launch.
 */
package raldadex.android.pixiart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.ui.MenuButtonsActivity;
import raldadex.android.pixiart.ui.PixiArtActivity;

public class StartTest extends AppTest {

	/**
	 * Reads a TextView's text by id, so a missing view or one of another type fails the test with
	 * an exception.
	 */
	private static String text(PixiArtActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartShowsBoardWithLabelsAndOpensMenu() {
		final PixiArtActivity a = launch(PixiArtActivity.class).get();

		assertTrue(a.findViewById(R.id.pixiArtView).getHeight() > 0);
		final BoardDimensionHelper size = PixiArtActivity.mBoardSizeHelper;
		assertEquals("1", text(a, R.id.pixiart_grid_x_start_tv));
		// The end label joins the visible column count and MAX_COLUMN_COUNT with a slash; the row
		// label below follows the same pattern.
		assertEquals(size.getCellColumnCount() + "/" + BoardDimensionHelper.MAX_COLUMN_COUNT, text(a, R.id.pixiart_grid_x_end_tv));
		assertEquals("1", text(a, R.id.pixiart_grid_y_start_tv));
		assertEquals(size.getCellRowCount() + "/" + BoardDimensionHelper.MAX_ROW_COUNT, text(a, R.id.pixiart_grid_y_end_tv));
		// Right after launch, the next started activity must be the menu.
		assertEquals(MenuButtonsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adBannerSitsInTheBottomBar() {
		startBoard();
		closeMenu(menu);
		closeMenu(openMenu(board));

		final ViewGroup bar = (ViewGroup) board.findViewById(R.id.pixiart_ad_bottom_v);
		assertEquals("one banner", 1, bar.getChildCount());
		assertTrue(bar.getChildAt(0) instanceof AdView);
		assertTrue(bar.getChildAt(0).getHeight() > 0);
	}

	@Test
	public void analyticsEventsReachTheStandIn() throws Exception {
		final PixiArtActivity a = launch(PixiArtActivity.class).get();
		// Following into the menu is what sends the symbolType event.
		follow(a, MenuButtonsActivity.class);

		// AnalyticHelper hands every event to a thread of its own.
		for (int i = 0; i < 50 && !logged("symbolType"); i++)
			Thread.sleep(100);
		assertTrue(logged("session start"));
		assertTrue(logged("symbolType {SYMBOL_TYPE=1}"));
	}

	/**
	 * Looks for an exact message match among log entries under the "FlurryAgent" tag.
	 */
	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
			if (item.msg.equals(msg))
				return true;
		return false;
	}
}
