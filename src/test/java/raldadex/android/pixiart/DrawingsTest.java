/*
 * Robolectric tests for keeping drawings: discarding the board, saving under a name, listing,
 * loading and removing saved drawings, sharing a drawing as a JPEG picture, and restoring the
 * board on a restart. Saved drawings sit in numbered history slots of the shared preferences, and
 * the tests read them back through UserTools.loadDrawing while checking the field through the cell
 * helper. restartBoard clears statics but keeps preferences and files, which is how the tests
 * check that a drawing survives a new process. Dialogs are read as the latest one shown, after
 * posted work has run.
 */
package raldadex.android.pixiart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.objects.DrawSettings;
import raldadex.android.pixiart.types.SymbolItemType;

import java.io.File;
import java.util.ArrayList;

public class DrawingsTest extends AppTest {

	/**
	 * Clicks the swatch at that index in the menu's colour strip, so the menu must be open.
	 */
	private void pickColour(int index) {
		((ViewGroup) menu.findViewById(R.id.menu_colors_ll)).getChildAt(index).performClick();
	}

	@Test
	public void discardAsksThenEmptiesTheBoardForGood() throws Exception {
		startBoard();
		closeMenu(menu);
		// Two cells are drawn and not saved; the restart must bring them back from stored state.
		drawCells(0, 0, 3, 4);
		restartBoard();
		assertFalse(cell(3, 4).isCellEmpty());

		menu = openMenu(board);
		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		Dialog ask = dialog();
		assertEquals(menu.getString(R.string.dialog_discard_text), ((TextView) ask.findViewById(R.id.dialog_standard_text_tv)).getText().toString());
		// Backing out of the confirmation leaves the drawing untouched.
		ask.onBackPressed();
		assertFalse(ask.isShowing());
		assertFalse(cell(3, 4).isCellEmpty());

		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		// Confirming empties the field, and the next restart must restore that empty state.
		click(dialog(), R.id.dialog_standard_ok_bt);
		assertTrue(DrawFieldHelper.isFieldEmpty());
		restartBoard();
		assertTrue(DrawFieldHelper.isFieldEmpty());

		drawThenReopenMenu(1, 1);
		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		// The neutral button saves first: it opens the save dialog, and once the name is entered
		// the board is emptied and history holds one entry, slot 1, titled kept.
		click(dialog(), R.id.dialog_standard_neutral_bt);
		saveAs(dialog(), "kept");
		assertTrue(DrawFieldHelper.isFieldEmpty());
		assertEquals(1, SharedPrefsHelper.getBoardHistoryCount(board));
		assertEquals("kept", UserTools.loadDrawing(board, SharedPrefsHelper.getBoardHistory(board, 1)).getTitle());
	}

	@Test
	public void saveStoresTheDrawingWithNameAndTime() {
		startBoard();
		drawThenReopenMenu(2, 2);
		// Taken before saving, so the stored timestamp can be bounded from below.
		final long before = System.currentTimeMillis();
		menu.findViewById(R.id.menu_main_save_bt).performClick();
		// The name is kept as entered, comma included.
		saveAs(dialog(), "house, red");

		assertEquals(1, SharedPrefsHelper.getBoardHistoryCount(board));
		// History slots are numbered from 1.
		final DrawSettings saved = UserTools.loadDrawing(board, SharedPrefsHelper.getBoardHistory(board, 1));
		assertEquals("house, red", saved.getTitle());
		assertTrue(saved.getTimestamp() >= before);
		assertFalse("the board stays", cell(2, 2).isCellEmpty());
	}

	private ListView openLoadList() {
		menu.findViewById(R.id.menu_main_load_bt).performClick();
		return (ListView) dialog().findViewById(R.id.dialog_loadfile_lv);
	}

	private static String rowText(ListView list, int pos, int id) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void loadListsDrawingsPutsOneBackAndRemovesOne() {
		startBoard();
		// With no saved drawing, the load button is hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.menu_main_load_bt).getVisibility());
		((ViewGroup) menu.findViewById(R.id.menu_symbols_first_ll)).getChildAt(2).performClick();
		pickColour(26);
		// The chosen colour is read back from preferences so the loaded cells can be compared with
		// it.
		final int crimson = SharedPrefsHelper.getColor(menu);
		drawThenReopenMenu(0, 0, 4, 3);
		menu.findViewById(R.id.menu_main_save_bt).performClick();
		saveAs(dialog(), "first");
		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		drawThenReopenMenu(5, 5);
		menu.findViewById(R.id.menu_main_save_bt).performClick();
		saveAs(dialog(), "second");
		closeMenu(menu);
		// A cell drawn after the last save leaves the board unsaved for the load below.
		drawCells(6, 6);

		// an unsaved drawing asks first; its neutral button discards
		menu = openMenu(board);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_main_load_bt).getVisibility());
		menu.findViewById(R.id.menu_main_load_bt).performClick();
		// The neutral button discards the unsaved cell, and then the file list opens.
		click(dialog(), R.id.dialog_standard_neutral_bt);
		final Dialog files = ShadowDialog.getLatestDialog();
		final ListView list = (ListView) files.findViewById(R.id.dialog_loadfile_lv);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("first", rowText(list, 0, R.id.loadfile_item_title_tv));
		// The row time must be digits, a dash, digits, a dash, four digits, two spaces, then hours
		// and minutes joined by a colon.
		assertTrue(rowText(list, 0, R.id.loadfile_item_time_tv).matches("\\d+-\\d+-\\d{4}  \\d+:\\d+"));

		// Clicking row 0 loads "first" and closes the list.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		assertFalse(files.isShowing());
		// Checks the whole 8 by 8 corner: only (0,0) and (4,3) may be filled, each with STAR and
		// the crimson colour, so nothing from "second" or from the discarded cell remains.
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				final boolean drawn = (r == 0 && c == 0) || (r == 4 && c == 3);
				assertEquals(r + "," + c, !drawn, cell(r, c).isCellEmpty());
				if (drawn) {
					assertEquals(SymbolItemType.STAR.getCode(), cell(r, c).getSymbol().mSymbolTypeId);
					assertEquals(crimson, cell(r, c).getColor());
				}
			}

		final ListView again = openLoadList();
		final View first = again.getAdapter().getView(0, null, again);
		// The long-click listener is called directly here; the next test reaches it through real
		// touches.
		again.getOnItemLongClickListener().onItemLongClick(again, first, 0, 0);
		final Dialog remove = dialog();
		assertEquals(menu.getString(R.string.dialog_loadfile_remove_text, "first"),
				((TextView) remove.findViewById(R.id.dialog_standard_text_tv)).getText().toString());
		// Removing slot 1 moves "second" down into it, so the count becomes 1 and slot 1 loads as
		// second.
		click(remove, R.id.dialog_standard_ok_bt);
		assertEquals(1, again.getAdapter().getCount());
		assertEquals("second", rowText(again, 0, R.id.loadfile_item_title_tv));
		assertEquals(1, SharedPrefsHelper.getBoardHistoryCount(board));
		assertEquals("second", UserTools.loadDrawing(board, SharedPrefsHelper.getBoardHistory(board, 1)).getTitle());
	}

	@Test
	public void longPressOnASavedDrawingOnlyAsksToRemoveIt() {
		startBoard();
		drawThenReopenMenu(0, 0);
		menu.findViewById(R.id.menu_main_save_bt).performClick();
		saveAs(dialog(), "one");
		drawThenReopenMenu(1, 1);
		menu.findViewById(R.id.menu_main_save_bt).performClick();
		saveAs(dialog(), "two");
		final ListView list = openLoadList();
		final Dialog files = ShadowDialog.getLatestDialog();
		// getChildAt(0) is the first laid-out row, so the touch coordinates fall on its centre.
		final View row = list.getChildAt(0);
		touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getHeight() / 2f);
		// Holding the finger 1000 ms on the looper clock makes the list see a long press.
		later(1000);
		touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, row.getHeight() / 2f);
		// After the removal is confirmed, the assertions check that the list stays open with one
		// row and that the field is empty, with nothing loaded.
		click(dialog(), R.id.dialog_standard_ok_bt);
		assertTrue(files.isShowing());
		assertEquals(1, list.getAdapter().getCount());
		assertTrue("nothing loaded", DrawFieldHelper.isFieldEmpty());
	}

	private static boolean near(int expected, int actual) {
		// Each channel may differ by at most 11, because the picture goes through JPEG
		// compression.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
	}

	@Test
	public void shareWritesThePictureAndOffersToSendIt() {
		startBoard();
		pickColour(26);
		final int crimson = SharedPrefsHelper.getColor(menu);
		drawThenReopenMenu(0, 0, 0, 2);
		shadowOf(menu).clearNextStartedActivities();
		menu.findViewById(R.id.menu_main_share_bt).performClick();
		saveAs(dialog(), "pic");

		// The picture is named after the entered name plus .jpg, in the storage folder.
		final File jpg = new File(Util.getStoragePath(), "pic.jpg");
		assertTrue(jpg.exists());
		final Bitmap pic = BitmapFactory.decodeFile(jpg.getPath());
		// 25 is the cell size of a fresh board, as MenuJobsTest asserts; the width is 2 + 3 + 2 =
		// 7 cells and the height is 2 + 1 + 2 = 5 cells.
		final int size = 25;
		// two empty border cells, then columns 0 to 2 of row 0, then two border cells
		assertEquals(7 * size, pic.getWidth());
		assertEquals(5 * size, pic.getHeight());
		// Picture row 2 is drawing row 0; picture cell 0 is border and must be black, cells 2 and
		// 4 hold drawing columns 0 and 2 in crimson, and cell 3 is the undrawn column 1 in
		// 0xFFD0D0D0, the colour the board also shows for empty cells.
		assertTrue(near(Color.BLACK, pic.getPixel(size / 2, 2 * size + size / 2)));
		assertTrue(near(crimson, pic.getPixel(2 * size + size / 2, 2 * size + size / 2)));
		assertTrue(near(0xFFD0D0D0, pic.getPixel(3 * size + size / 2, 2 * size + size / 2)));
		assertTrue(near(crimson, pic.getPixel(4 * size + size / 2, 2 * size + size / 2)));

		// The picture must also be registered with the media store through an insert on its
		// external images URI.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(menu.getContentResolver()).getInsertStatements().get(0).getUri());

		final Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// The subject is a fixed prefix followed by the entered name.
		assertEquals("Pixi Art: pic", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("painting", send.getStringExtra(Intent.EXTRA_TEXT));
		final ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.fromFile(jpg), files.get(0));
	}

	@Test
	public void shareAfterADiscardShowsTheNewCells() {
		startBoard();
		drawThenReopenMenu(0, 0);
		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		click(dialog(), R.id.dialog_standard_ok_bt);
		drawThenReopenMenu(1, 1);
		menu.findViewById(R.id.menu_main_share_bt).performClick();
		saveAs(dialog(), "sun");
		final Bitmap pic = BitmapFactory.decodeFile(new File(Util.getStoragePath(), "sun.jpg").getPath());
		// Only (1,1) was drawn after the discard, so the first cell past the two border cells must
		// be white, the colour of a fresh start, with nothing taken from the discarded cell.
		assertTrue(near(Color.WHITE, pic.getPixel(2 * 25 + 12, 2 * 25 + 12)));
	}

	@Test
	public void leavingKeepsTheDrawingAndStartCompactsHistory() throws Exception {
		startBoard();
		pickColour(3);
		final int navy = SharedPrefsHelper.getColor(menu);
		closeMenu(menu);
		drawCells(7, 2);
		// Slots 1 to 4 are filled, with slot 2 left empty and the count set to 4; the next start
		// drops the empty slot, giving a count of 3 with the former slots 3 and 4 moved to 2 and
		// 3.
		for (int slot = 1; slot <= 4; slot++)
			SharedPrefsHelper.setBoardHistory(board, slot == 2 ? "" : "n{d" + slot + "},t{" + slot + "}", slot);
		SharedPrefsHelper.setBoardHistoryCount(board, 4);

		restartBoard();
		// A restored drawing means the board starts without the menu, so menu stays null.
		assertNull("no menu on a restored drawing", menu);
		assertEquals(navy, cell(7, 2).getColor());
		// RECTANGLE is the symbol used when none was chosen.
		assertEquals(SymbolItemType.RECTANGLE.getCode(), cell(7, 2).getSymbol().mSymbolTypeId);
		touchCell(board, 0, 0);
		// The touch draws straight away, with no menu to close first.
		assertFalse("draws at once", cell(0, 0).isCellEmpty());
		assertEquals(3, SharedPrefsHelper.getBoardHistoryCount(board));
		assertEquals("n{d3},t{3}", SharedPrefsHelper.getBoardHistory(board, 2));
		assertEquals("n{d4},t{4}", SharedPrefsHelper.getBoardHistory(board, 3));
	}
}
