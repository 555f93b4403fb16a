package raldadex.android.pixiart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.types.ScreenActionType;
import raldadex.android.pixiart.ui.PixiArtActivity;

import java.io.File;

/** The rules and branches the jobs rest on. */
public class RulesTest extends AppTest {

	@Test
	public void cellSizeStaysBetweenSmallestAndLargest() {
		startBoard();
		final BoardDimensionHelper size = PixiArtActivity.mBoardSizeHelper;
		assertEquals(25, BoardDimensionHelper.getCellSize());
		size.cellSizeUpdate(16, false);
		assertEquals("beyond 40 is ignored", 25, BoardDimensionHelper.getCellSize());
		size.cellSizeUpdate(15, false);
		assertEquals(BoardDimensionHelper.MAX_CELL_SIZE, BoardDimensionHelper.getCellSize());
		size.cellSizeUpdate(1, true);
		size.cellSizeUpdate(-26, false);
		assertEquals("below 15 is ignored", BoardDimensionHelper.MAX_CELL_SIZE, BoardDimensionHelper.getCellSize());
		size.cellSizeUpdate(-25, false);
		assertEquals(BoardDimensionHelper.MIN_CELL_SIZE, BoardDimensionHelper.getCellSize());

		BoardDimensionHelper.cellMinMaxSizeToggle();
		assertEquals(BoardDimensionHelper.MAX_CELL_SIZE, BoardDimensionHelper.getCellSize());
		BoardDimensionHelper.cellMinMaxSizeToggle();
		assertEquals(BoardDimensionHelper.MIN_CELL_SIZE, BoardDimensionHelper.getCellSize());
	}

	@Test
	public void visibleWindowStopsAtTheFieldEdges() {
		startBoard();
		final DrawFieldHelper field = DrawFieldHelper.getInstance();
		field.moveVisibleScreen(ScreenActionType.RIGHT_TOWORDS_LEFT_SWIPE, 100, ScreenActionType.DOWN_TOWARDS_TOP_SWIPE, 100);
		assertEquals(BoardDimensionHelper.MAX_COLUMN_COUNT - field.getColumnCount(), field.getColumnStartIndex());
		assertEquals(BoardDimensionHelper.MAX_ROW_COUNT - field.getRowCount(), field.getRowStartIndex());
		field.moveVisibleScreen(ScreenActionType.LEFT_TOWORDS_RIGHT_SWIPE, 100, ScreenActionType.TOP_TOWARDS_DOWN_SWIPE, 100);
		assertEquals(0, field.getColumnStartIndex());
		assertEquals(0, field.getRowStartIndex());
	}

	@Test
	public void savedDrawingIsDiscardedWithoutAsking() {
		startBoard();
		drawThenReopenMenu(0, 0);
		menu.findViewById(R.id.menu_main_save_bt).performClick();
		final Dialog save = dialog();
		saveAs(save, "done");
		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		idle();
		assertTrue(DrawFieldHelper.isFieldEmpty());
		assertTrue("no new dialog", ShadowDialog.getLatestDialog() == save);
	}

	@Test
	public void shareWithTooShortANameWritesNothing() {
		startBoard();
		drawThenReopenMenu(0, 0);
		shadowOf(menu).clearNextStartedActivities();
		menu.findViewById(R.id.menu_main_share_bt).performClick();
		saveAs(dialog(), "a");
		assertFalse(new File(Util.getStoragePath(), "a.jpg").exists());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void removingTheOnlyDrawingClosesTheList() {
		startBoard();
		drawThenReopenMenu(0, 0);
		menu.findViewById(R.id.menu_main_save_bt).performClick();
		saveAs(dialog(), "only");
		menu.findViewById(R.id.menu_main_load_bt).performClick();
		final Dialog files = dialog();
		final ListView list = (ListView) files.findViewById(R.id.dialog_loadfile_lv);
		final View row = list.getAdapter().getView(0, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		dialog().findViewById(R.id.dialog_standard_ok_bt).performClick();
		idle();
		assertFalse(files.isShowing());
		assertEquals(0, SharedPrefsHelper.getBoardHistoryCount(board));
	}
}
