/*
 * Robolectric tests that drive the board and menu activities through shared setup from AppTest and
 * check the edge cases behind their jobs. The cases are cell size limits, scroll clamping and
 * centring, save, share and load paths, symbol and colour lookups, round-tripping a drawing
 * string, and the standard dialog's back button. Most tests start the board first, so the static
 * helpers they read are filled in by that launch.
 */
package raldadex.android.pixiart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.helper.SymbolHelper;
import raldadex.android.pixiart.objects.ColorPlate;
import raldadex.android.pixiart.objects.ColorPlateEasy;
import raldadex.android.pixiart.objects.ColorPlateGrayShades;
import raldadex.android.pixiart.objects.ColorPlateHtmlSpec;
import raldadex.android.pixiart.objects.ColorPlateOfficeMetro;
import raldadex.android.pixiart.objects.ColorPlateRandomMix;
import raldadex.android.pixiart.objects.ColorPlateRandomMix2;
import raldadex.android.pixiart.objects.ColorPlateRandomMix3;
import raldadex.android.pixiart.objects.ColorPlateTrendyTen;
import raldadex.android.pixiart.objects.ColorPlateVintage;
import raldadex.android.pixiart.objects.ColorPlateWedding;
import raldadex.android.pixiart.objects.DrawSettings;
import raldadex.android.pixiart.objects.DrawingCell;
import raldadex.android.pixiart.objects.Symbol;
import raldadex.android.pixiart.types.ColorPatternType;
import raldadex.android.pixiart.types.ScreenActionType;
import raldadex.android.pixiart.types.SymbolItemType;
import raldadex.android.pixiart.ui.DialogStandard;
import raldadex.android.pixiart.ui.PixiArtActivity;

import java.io.File;
import java.util.ArrayList;

/** The rules and branches the jobs rest on. */
public class RulesTest extends AppTest {

	/**
	 * Walks the cell size from its starting 25: 25 + 16 would reach 41 and is refused, while 25 +
	 * 15 lands exactly on MAX_CELL_SIZE. From there −26 overshoots below the minimum and is
	 * refused, but −25 lands on MIN_CELL_SIZE. The toggle then flips between the two ends without
	 * touching the stored screen height.
	 */
	@Test
	public void cellSizeStaysBetweenSmallestAndLargest() {
		startBoard();
		final BoardDimensionHelper size = PixiArtActivity.mBoardSizeHelper;
		assertEquals(25, BoardDimensionHelper.getCellSize());
		final Point screen = new Point();
		board.getWindowManager().getDefaultDisplay().getSize(screen);
		// The message gives the rule: DEVICE_SCREEN_HEIGHT is the display height reduced by 20.
		assertEquals("screen height less the status bar", screen.y - 20, BoardDimensionHelper.DEVICE_SCREEN_HEIGHT);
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
		assertEquals(screen.y - 20, BoardDimensionHelper.DEVICE_SCREEN_HEIGHT);
	}

	/**
	 * A swipe of 100 cells is far more than the field allows, so the start index clamps to the
	 * field size less the visible count on one side. The opposite swipe clamps it to 0.
	 */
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

		// centring in the visible window centres there and keeps symbols outside it in the field
		field.moveVisibleScreen(ScreenActionType.RIGHT_TOWORDS_LEFT_SWIPE, 100, null, 0);
		closeMenu(menu);
		touchCell(board, 0, 0);
		field.centerInScreen(true);
		// The row start is back at 0 after the earlier swipe, so only the column index needs the
		// start offset. With 19 visible columns, for example, (19 − 1) / 2 = 9 is added to the
		// column start.
		final DrawingCell centred = cell((field.getRowCount() - 1) / 2, field.getColumnStartIndex() + (field.getColumnCount() - 1) / 2);
		assertFalse(centred.isCellEmpty());
		// Puts a copy of the symbol in row 0 of the last field column, so the drawing reaches the
		// right edge of the whole field. The check below expects no room left to move toward the
		// right border.
		field.getField()[0][BoardDimensionHelper.MAX_COLUMN_COUNT - 1].setSymbol(centred.getSymbol());
		field.moveVisibleScreen(ScreenActionType.LEFT_TOWORDS_RIGHT_SWIPE, 100, null, 0);
		field.centerInScreen(true);
		assertEquals(0, field.getMaxMoveX(DrawFieldHelper.BorderType.RIGHT, false));
	}

	/**
	 * After saving under "done", discarding clears the field straight away. The newest dialog is
	 * still the same save dialog object, so no confirmation was opened.
	 */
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

	/**
	 * Clearing the recorded activities first means the null check only sees what the share click
	 * starts. A one-letter name gives neither a JPEG in storage nor a started activity.
	 */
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

	/**
	 * The row view is built by hand because the long-click listener takes one. Confirming the
	 * removal in the follow-up dialog closes the file list and leaves a history count of 0.
	 */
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

	/**
	 * Asking for a star in green returns a symbol with that type code and colour, and the current
	 * symbol object does not change.
	 */
	@Test
	public void symbolsAndColoursComeFromTheirCachesAndPlates() {
		startBoard();
		final SymbolHelper symbols = SymbolHelper.getInstance();
		final Symbol current = symbols.getCurrSymbol();
		final Symbol star = symbols.getSymbol(SymbolItemType.STAR.getCode(), Color.GREEN);
		assertEquals(SymbolItemType.STAR.getCode(), star.mSymbolTypeId);
		assertEquals(Color.GREEN, star.mColor);
		assertTrue("the current symbol stays", current == symbols.getCurrSymbol());

		for (ColorPlate plate : new ColorPlate[] { ColorPlateEasy.getInstance(), ColorPlateGrayShades.getInstance(),
				ColorPlateHtmlSpec.getInstance(), ColorPlateOfficeMetro.getInstance(), ColorPlateRandomMix.getInstance(),
				ColorPlateRandomMix2.getInstance(), ColorPlateRandomMix3.getInstance(), ColorPlateTrendyTen.getInstance(),
				ColorPlateVintage.getInstance(), ColorPlateWedding.getInstance() }) {
			// For each plate, index 0 matches the first entry of its colour list. An index equal
			// to the colour count, one past the end, yields white instead of failing.
			assertEquals(plate.getColorList().get(0).getColor(), plate.getColor(0));
			assertEquals(Color.WHITE, plate.getColor(plate.getColorCount()));
		}
	}

	/**
	 * Needs no board: an empty symbol map still writes a header that loadDrawing reads back with
	 * the same width, pattern and title.
	 */
	@Test
	public void drawingWithoutSymbolsKeepsItsHeaderThroughSaveAndLoad() {
		final DrawSettings none = new DrawSettings();
		none.setGridDimensions(40, 30);
		none.setSymbolType(SymbolItemType.STAR);
		none.setColorPatternType(ColorPatternType.WEDDING);
		none.setSymbolMap(new ArrayList<>());
		none.setTitle("none");
		final DrawSettings back = UserTools.loadDrawing(null, UserTools.createDrawingString(none));
		assertEquals(40, back.getGridWidth());
		assertEquals(ColorPatternType.WEDDING, back.getUsedColorPattern());
		assertEquals("none", back.getTitle());
	}

	@Test
	public void shareToStorageThatCannotBeWrittenSendsNothing() throws Exception {
		startBoard();
		drawThenReopenMenu(0, 0);
		// An ordinary file is created where a directory is needed, and its parent directories are
		// made first so createNewFile has somewhere to write. STORAGE_MEDIA is then pointed
		// beneath that file, so no folder can be made there and sharing must start no activity.
		final File blocker = new File(Util.getStoragePath() + ".file");
		blocker.getParentFile().mkdirs();
		blocker.createNewFile();
		GlobalMembers.STORAGE_MEDIA = blocker.getPath() + "/PixiArt";
		shadowOf(menu).clearNextStartedActivities();
		menu.findViewById(R.id.menu_main_share_bt).performClick();
		saveAs(dialog(), "pic");
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void standardDialogBackRunsTheCancelSetBeforeShowing() {
		startBoard();
		// A one-element array so the lambda can record the call while the variable stays
		// effectively final.
		final boolean[] cancelled = { false };
		final DialogStandard ask = new DialogStandard(menu);
		ask.setCancelTopButton(v -> cancelled[0] = true);
		ask.show();
		ask.onBackPressed();
		assertTrue(cancelled[0]);
	}
}
