/*
 * Robolectric tests for the menu and the drawing surface: opening and closing the menu, drawing by
 * touch and drag, choosing symbols, colours and colour plates, the rubber, centring, and the
 * seek-resize mode with its pinch, drag, double tap and long press. Touches go straight to the
 * board view, and results are read from the field cells, from preferences and, through draw, from
 * the pixels the view renders. Several tests restart the board to check that a choice is read back
 * from storage. Gestures are timed on the main looper's clock, so the waits between events decide
 * which gesture the board sees.
 */
package raldadex.android.pixiart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.objects.ColorObject;
import raldadex.android.pixiart.objects.ColorPlate;
import raldadex.android.pixiart.types.ColorPatternType;
import raldadex.android.pixiart.types.SymbolItemType;
import raldadex.android.pixiart.ui.MenuButtonsActivity;
import raldadex.android.pixiart.ui.PixiArtActivity;

import java.util.ArrayList;

public class MenuJobsTest extends AppTest {

	/**
	 * Renders the view into a bitmap of its own size so drawn pixels can be read; a call also runs
	 * the view's draw path between later steps.
	 */
	private static Bitmap draw(View v) {
		final Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/**
	 * Swatches are expected to have a plain ColorDrawable background.
	 */
	private static int swatchColor(View swatch) {
		return ((ColorDrawable) swatch.getBackground()).getColor();
	}

	@Test
	public void menuOpensWithButtonAndMenuKeyAndClosesToDrawing() {
		startBoard();
		closeMenu(menu);
		// A tap on the menu's root closes the menu.
		assertTrue(menu.isFinishing());

		menu = openMenu(board);
		touchCell(board, 1, 1);
		// While the menu is up the board is paused, and touches must not draw.
		assertTrue("no drawing while the menu is open", cell(1, 1).isCellEmpty());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		touchCell(board, 1, 1);
		assertFalse(cell(1, 1).isCellEmpty());

		// The hardware menu key also requests the menu activity.
		board.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(MenuButtonsActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void touchAndDragDrawCurrentSymbolAndColour() {
		startBoard();
		closeMenu(menu);
		final View v = board.findViewById(R.id.pixiArtView);
		final int size = BoardDimensionHelper.getCellSize();

		// Down in cell 0, moves through the centres of cells 1 and 2, and up in cell 2: all three
		// cells fill and cell 3 stays empty.
		touch(v, MotionEvent.ACTION_DOWN, size / 2f, size / 2f);
		touch(v, MotionEvent.ACTION_MOVE, size * 1.5f, size / 2f);
		touch(v, MotionEvent.ACTION_MOVE, size * 2.5f, size / 2f);
		touch(v, MotionEvent.ACTION_UP, size * 2.5f, size / 2f);

		for (int c = 0; c < 3; c++) {
			assertEquals(SymbolItemType.RECTANGLE.getCode(), cell(0, c).getSymbol().mSymbolTypeId);
			// White and RECTANGLE are the defaults of a fresh start.
			assertEquals(Color.WHITE, cell(0, c).getColor());
		}
		assertTrue(cell(0, 3).isCellEmpty());
		final Bitmap shown = draw(v);
		// The rendered pixels must show white in cell 2 and the empty colour in cell 3.
		assertEquals(Color.WHITE, shown.getPixel(size * 2 + size / 2, size / 2));
		assertEquals(0xFFD0D0D0, shown.getPixel(size * 3 + size / 2, size / 2));
	}

	@Test
	public void symbolButtonsChooseTheSymbolAndKeepIt() throws Exception {
		startBoard();
		final ViewGroup first = (ViewGroup) menu.findViewById(R.id.menu_symbols_first_ll);
		final ViewGroup second = (ViewGroup) menu.findViewById(R.id.menu_symbols_second_ll);
		// Two rows of four symbol buttons.
		assertEquals(4, first.getChildCount());
		assertEquals(4, second.getChildCount());

		// Child 2 of the first row is the STAR button.
		first.getChildAt(2).performClick();
		closeMenu(menu);
		touchCell(board, 2, 2);
		assertEquals(SymbolItemType.STAR.getCode(), cell(2, 2).getSymbol().mSymbolTypeId);

		restartBoard();
		// After the restart the drawing comes back without a menu, so the menu is opened and
		// closed once before drawing.
		closeMenu(openMenu(board));
		touchCell(board, 0, 0);
		assertEquals(SymbolItemType.STAR.getCode(), cell(0, 0).getSymbol().mSymbolTypeId);
	}

	@Test
	public void colourSwatchFramesAndColoursNewCellsAndIsKept() throws Exception {
		startBoard();
		final ViewGroup strip = (ViewGroup) menu.findViewById(R.id.menu_colors_ll);
		final ArrayList<ColorObject> plate = ColorPlate.getColorList(ColorPatternType.DEFAULT);
		// One swatch for each colour of the DEFAULT plate.
		assertEquals(plate.size(), strip.getChildCount());

		final int red = plate.get(plate.size() - 1).getColor();
		strip.getChildAt(plate.size() - 1).performClick();
		// The chosen swatch's background turns white while swatch 0 stays black, which is how the
		// selection is marked.
		assertEquals(Color.WHITE, swatchColor(strip.getChildAt(plate.size() - 1)));
		assertEquals(Color.BLACK, swatchColor(strip.getChildAt(0)));
		assertEquals(red, SharedPrefsHelper.getColor(menu));

		closeMenu(menu);
		touchCell(board, 0, 0);
		assertEquals(red, cell(0, 0).getColor());
		final int size = BoardDimensionHelper.getCellSize();
		// The rendered pixel at cell 0's centre must match the stored colour.
		assertEquals(red, draw(board.findViewById(R.id.pixiArtView)).getPixel(size / 2, size / 2));

		restartBoard();
		closeMenu(openMenu(board));
		touchCell(board, 1, 1);
		assertEquals("the colour after a restart", red, cell(1, 1).getColor());
	}

	@Test
	public void colourPlateListRebuildsTheStripAndIsKept() throws Exception {
		startBoard();
		menu.findViewById(R.id.menu_draw_color_picker_bt).performClick();
		idle();
		final Dialog plates = ShadowDialog.getLatestDialog();
		final ListView list = (ListView) plates.findViewById(R.id.dialog_colorplates_lv);
		// Ten plates; row 6 is TRENDY_TEN and shows a non-empty strip of its colours.
		assertEquals(10, list.getAdapter().getCount());
		final View row = list.getAdapter().getView(6, null, list);
		assertEquals(ColorPatternType.TRENDY_TEN.getName(), ((TextView) row.findViewById(R.id.color_plate_title_tv)).getText().toString());
		assertTrue(((ViewGroup) row.findViewById(R.id.color_plate_colors_vetical_ll)).getChildCount() > 0);

		// Picking a plate closes the dialog and rebuilds the menu strip from that plate.
		list.performItemClick(row, 6, 6);
		idle();
		assertFalse(plates.isShowing());
		final ViewGroup strip = (ViewGroup) menu.findViewById(R.id.menu_colors_ll);
		final ArrayList<ColorObject> trendy = ColorPlate.getColorList(ColorPatternType.TRENDY_TEN);
		assertEquals(trendy.size(), strip.getChildCount());
		strip.getChildAt(1).performClick();
		assertEquals(trendy.get(1).getColor(), SharedPrefsHelper.getColor(menu));
		// Both the colour and the plate code are stored.
		assertEquals(ColorPatternType.TRENDY_TEN.getCode(), SharedPrefsHelper.getColorPatternType(menu));

		menu.findViewById(R.id.menu_draw_color_picker_bt).performClick();
		idle();
		final Dialog again = ShadowDialog.getLatestDialog();
		// Back dismisses the plate dialog without a choice.
		again.onBackPressed();
		assertFalse(again.isShowing());

		restartBoard();
		final ViewGroup kept = (ViewGroup) menu.findViewById(R.id.menu_colors_ll);
		// The field is still empty, so the restart opens the menu by itself, and its strip must
		// have the stored plate's size.
		assertEquals("the plate after a restart", trendy.size(), kept.getChildCount());
	}

	@Test
	public void rubberEmptiesCellsAndDrawingResumesAfterwards() {
		startBoard();
		((ViewGroup) menu.findViewById(R.id.menu_symbols_first_ll)).getChildAt(1).performClick();
		closeMenu(menu);
		// Child 1 of the first row was chosen above, and later assertions show it draws CIRCLE.
		touchCell(board, 0, 0);
		touchCell(board, 0, 1);

		menu = openMenu(board);
		// The rubber closes the menu at once, leaving the board in erase mode.
		menu.findViewById(R.id.menu_draw_rubber_bt).performClick();
		idle();
		assertTrue(menu.isFinishing());
		touchCell(board, 0, 1);
		assertTrue("the cell drawn last", cell(0, 1).isCellEmpty());
		assertFalse(cell(0, 0).isCellEmpty());

		// Opening and closing the menu again ends erasing, so the next touch draws a circle.
		closeMenu(openMenu(board));
		touchCell(board, 1, 0);
		assertEquals(SymbolItemType.CIRCLE.getCode(), cell(1, 0).getSymbol().mSymbolTypeId);

		// after a discard the rubber still erases, each time it is switched on
		menu = openMenu(board);
		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		click(dialog(), R.id.dialog_standard_ok_bt);
		drawThenReopenMenu(2, 2, 2, 3);
		// Runs column 3 and then column 2: each round switches the rubber on from a new menu,
		// erases one cell, renders the view and reopens the menu.
		for (int column = 3; column >= 2; column--) {
			menu.findViewById(R.id.menu_draw_rubber_bt).performClick();
			idle();
			touchCell(board, 2, column);
			draw(board.findViewById(R.id.pixiArtView));
			assertTrue(cell(2, column).isCellEmpty());
			menu = openMenu(board);
		}
	}

	@Test
	public void symbolChosenAfterADiscardStaysThroughRedraws() {
		startBoard();
		drawThenReopenMenu(5, 5);
		menu.findViewById(R.id.menu_draw_discard_bt).performClick();
		click(dialog(), R.id.dialog_standard_ok_bt);
		closeMenu(menu);
		drawCells(5, 5, 5, 6);
		assertFalse("the cell touched last", cell(5, 5).isCellEmpty());
		final View v = board.findViewById(R.id.pixiArtView);
		// The renders between steps are part of the check, because the newly chosen symbol must
		// survive redraws.
		draw(v);
		menu = openMenu(board);
		((ViewGroup) menu.findViewById(R.id.menu_symbols_first_ll)).getChildAt(1).performClick();
		closeMenu(menu);
		draw(v);
		touchCell(board, 6, 6);
		assertEquals(SymbolItemType.CIRCLE.getCode(), cell(6, 6).getSymbol().mSymbolTypeId);
	}

	@Test
	public void centreMovesTheDrawingToTheMiddleOfTheField() {
		startBoard();
		drawThenReopenMenu(0, 0);
		menu.findViewById(R.id.menu_function_center_bt).performClick();
		// A single cell at (0,0) moves to (MAX_ROW_COUNT / 2, MAX_COLUMN_COUNT / 2).
		assertTrue(cell(0, 0).isCellEmpty());
		assertFalse(cell(BoardDimensionHelper.MAX_ROW_COUNT / 2, BoardDimensionHelper.MAX_COLUMN_COUNT / 2).isCellEmpty());
	}

	/**
	 * Builds a two-finger event: finger 0 at x 40, finger 1 span pixels to its right, both at y
	 * 200, all sharing one down time so they form one gesture.
	 */
	private static MotionEvent pinch(long down, int action, float span) {
		final MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 40 + (i == 0 ? 0 : span);
			coords[i].y = 200;
		}
		// The remaining arguments are meta state 0, button state 0, precision 1 on both axes,
		// device 0, edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void doubleTap(View v) {
		for (int tap = 0; tap < 2; tap++) {
			// Each tap is held 50 ms and followed by a 100 ms gap, so the pair counts as a double
			// tap.
			touch(v, MotionEvent.ACTION_DOWN, 100, 100);
			later(50);
			touch(v, MotionEvent.ACTION_UP, 100, 100);
			later(100);
		}
	}

	@Test
	public void seekResizePinchDragDoubleTapAndLongPress() throws Exception {
		startBoard();
		// The seek-resize button closes the menu, and the board then reads gestures as zoom and
		// scroll.
		menu.findViewById(R.id.menu_function_seek_resize_bt).performClick();
		assertTrue(menu.isFinishing());
		final View v = board.findViewById(R.id.pixiArtView);
		final TextView xStart = (TextView) board.findViewById(R.id.pixiart_grid_x_start_tv);
		final TextView xEnd = (TextView) board.findViewById(R.id.pixiart_grid_x_end_tv);
		// 25 is the starting cell size.
		assertEquals(25, BoardDimensionHelper.getCellSize());

		// pinch out: the second finger moves from 40 to 240 px away from the first
		final long down = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, 40, 200);
		// Pointer index 1 goes into the action's index bits, which marks the down of the second
		// finger.
		v.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40));
		// Ten moves widen the span by 20 px each, from 60 to 240.
		for (int span = 60; span <= 240; span += 20) {
			later(20);
			v.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, span));
		}
		v.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 240));
		touch(v, MotionEvent.ACTION_UP, 40, 200);
		final int pinched = BoardDimensionHelper.getCellSize();
		// The new size must be above 25 and at most MAX_CELL_SIZE, and it must be written to
		// preferences.
		assertTrue("cell size " + pinched, pinched > 25 && pinched <= BoardDimensionHelper.MAX_CELL_SIZE);
		assertEquals(pinched, SharedPrefsHelper.getCellSize(board));
		final int columns = PixiArtActivity.mBoardSizeHelper.getCellColumnCount();
		// The end label shows the visible column count over the field's total.
		assertEquals(columns + "/" + BoardDimensionHelper.MAX_COLUMN_COUNT, xEnd.getText().toString());

		// drag from right to left moves the visible window to the right
		later(1000);
		// The drag starts 5 px inside the right edge of the last visible column and moves 20 px
		// left every 16 ms.
		touch(v, MotionEvent.ACTION_DOWN, columns * pinched - 5, 100);
		for (int x = columns * pinched - 25; x > 5; x -= 20) {
			later(16);
			touch(v, MotionEvent.ACTION_MOVE, x, 100);
		}
		touch(v, MotionEvent.ACTION_UP, 5, 100);
		final int moved = DrawFieldHelper.getInstance().getColumnStartIndex();
		assertTrue(moved > 0);
		// The start label is one-based, so a start index of 3 shows "4".
		assertEquals(String.valueOf(moved + 1), xStart.getText().toString());

		// double tap toggles smallest/largest, a long press restores the size before
		later(1000);
		doubleTap(v);
		final int toggled = BoardDimensionHelper.getCellSize();
		// A double tap jumps to one of the two size limits.
		assertTrue(toggled == BoardDimensionHelper.MIN_CELL_SIZE || toggled == BoardDimensionHelper.MAX_CELL_SIZE);
		later(1000);
		// Holding 1000 ms makes a long press, which restores the pinched size; the start label
		// must still match the column start index.
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		later(1000);
		touch(v, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(pinched, BoardDimensionHelper.getCellSize());
		assertEquals(xStart.getText().toString(), String.valueOf(DrawFieldHelper.getInstance().getColumnStartIndex() + 1));
	}

	@Test
	public void boardDrawsWhenItsWindowReachesPastTheField() {
		startBoard();
		menu.findViewById(R.id.menu_function_seek_resize_bt).performClick();
		final View v = board.findViewById(R.id.pixiArtView);
		// From 25, the double tap goes to MIN_CELL_SIZE.
		doubleTap(v);
		assertEquals(BoardDimensionHelper.MIN_CELL_SIZE, BoardDimensionHelper.getCellSize());
		final int size = BoardDimensionHelper.MIN_CELL_SIZE;
		final int lastRow = DrawFieldHelper.getInstance().getRowCount() - 1;
		// At the smallest size the window holds more rows than the field has, so its last row lies
		// past the field.
		assertTrue(lastRow >= BoardDimensionHelper.MAX_ROW_COUNT);
		// The pixel in that row must show the empty colour.
		assertEquals("past the field is empty", 0xFFD0D0D0, draw(v).getPixel(size / 2, lastRow * size + size / 2));
	}

	@Test
	public void choicesAndEditsAfterARestoreStayWhenTheMenuCloses() throws Exception {
		startBoard();
		closeMenu(menu);
		drawCells(0, 0);
		// The restart restores the drawing without a menu, so the menu is opened by hand.
		restartBoard();
		menu = openMenu(board);
		((ViewGroup) menu.findViewById(R.id.menu_symbols_first_ll)).getChildAt(1).performClick();
		// A symbol is chosen and the drawing centred in one menu visit; both must hold after the
		// menu closes.
		menu.findViewById(R.id.menu_function_center_bt).performClick();
		closeMenu(menu);
		// (0,0) is empty because the drawing moved to the centre and was not put back in its saved
		// place.
		assertTrue("centred, not put back", cell(0, 0).isCellEmpty());
		touchCell(board, 1, 1);
		assertEquals(SymbolItemType.CIRCLE.getCode(), cell(1, 1).getSymbol().mSymbolTypeId);
	}
}
