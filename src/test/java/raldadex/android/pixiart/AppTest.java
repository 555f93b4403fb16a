package raldadex.android.pixiart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.ScreenActionsHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.helper.SymbolHelper;
import raldadex.android.pixiart.objects.DrawingCell;
import raldadex.android.pixiart.ui.LoadFileDialog;
import raldadex.android.pixiart.ui.MenuButtonsActivity;
import raldadex.android.pixiart.ui.PixiArtActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Base of the app's tests: Robolectric keeps static fields between tests, so every singleton and
 * static state of the app is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	@Before
	public void runAsyncTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Before
	public void resetAppStatics() throws Exception {
		set(PixiArtActivity.class, "mScreenActionHelper", null);
		set(PixiArtActivity.class, "mBoardSizeHelper", null);
		set(BoardDimensionHelper.class, "mInstance", null);
		set(BoardDimensionHelper.class, "DEVICE_SCREEN_WIDTH", 0);
		set(BoardDimensionHelper.class, "DEVICE_SCREEN_HEIGHT", 0);
		set(BoardDimensionHelper.class, "mStatusbarHeight", 20);
		set(BoardDimensionHelper.class, "mSwipeStartCell", 0);
		set(BoardDimensionHelper.class, "mSwipeLastCell", 0);
		set(DrawFieldHelper.class, "mInstance", null);
		set(SymbolHelper.class, "mInstance", null);
		set(SymbolHelper.class, "mCurrSymbol", null);
		set(SymbolHelper.class, "mPrevDrawSymbol", null);
		set(SymbolHelper.class, "mCurrSymbolColor", -1);
		set(ScreenActionsHelper.class, "mInstace", null);
		clear(ScreenActionsHelper.class, "mSwipeListeners");
		clear(ScreenActionsHelper.class, "mResizeListeners");
		clear(MenuButtonsActivity.class, "mMenuListener");
		clear(MenuButtonsActivity.class, "mFileListener");
		for (String flag : new String[] { "isRubberActive", "isSeekResizeActive", "isDrawingMoveActive", "isCurrendSaved",
				"isInColorListJob", "isColorListJobDone" })
			set(MenuButtonsActivity.class, flag, false);
		set(MenuButtonsActivity.class, "mLastSymbolSelected", null);
		set(MenuButtonsActivity.class, "mPrevColorPattern", null);
		set(MenuButtonsActivity.class, "mPrevColor", 0);
		set(MenuButtonsActivity.class, "mPrevColorSelection", null);
		set(MenuButtonsActivity.class, "mLastPicName", null);
		set(SharedPrefsHelper.class, "mInstance", null);
		set(LoadFileDialog.class, "mListener", null);
		GlobalMembers.mCurrVersion = 0;
		GlobalMembers.mVersionLastLaunched = 0;
		GlobalMembers.STORAGE_MEDIA = Environment.getExternalStorageDirectory() + "/PixiArt";
	}

	private static void set(Class<?> cls, String name, Object value) throws Exception {
		final Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static void clear(Class<?> cls, String name) throws Exception {
		final Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		((List<?>) f.get(null)).clear();
	}

	/** Runs the work posted to the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the given time pass on the main looper. */
	protected static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the activity the way the launcher does: created, started, resumed and laid out. */
	protected static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
		final ActivityController<T> c = Robolectric.buildActivity(cls).setup();
		idle();
		return c;
	}

	/** Starts the activity that the given one asked for. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		final Intent next = shadowOf(from).getNextStartedActivity();
		final T a = Robolectric.buildActivity(cls, next).setup().get();
		idle();
		return a;
	}

	protected ActivityController<PixiArtActivity> boardController;
	protected PixiArtActivity board;
	protected MenuButtonsActivity menu;

	/** Launches the board; on a first start with an empty field it opens the menu by itself. */
	protected PixiArtActivity startBoard() {
		menu = null;
		boardController = launch(PixiArtActivity.class);
		board = boardController.get();
		final Intent next = shadowOf(board).peekNextStartedActivity();
		if (next != null && next.getComponent().getClassName().equals(MenuButtonsActivity.class.getName())) {
			boardController.pause();
			menu = follow(board, MenuButtonsActivity.class);
		}
		return board;
	}

	/** Leaves the app and starts it again as a new process would: statics gone, data kept. */
	protected PixiArtActivity restartBoard() throws Exception {
		if (menu != null && !menu.isFinishing())
			closeMenu(menu);
		boardController.pause().stop().destroy();
		resetAppStatics();
		return startBoard();
	}

	/** Opens the menu with the board's menu button; the board pauses behind it. */
	protected MenuButtonsActivity openMenu(PixiArtActivity board) {
		shadowOf(board).clearNextStartedActivities();
		board.findViewById(R.id.pixiart_menu_bt).performClick();
		boardController.pause();
		return follow(board, MenuButtonsActivity.class);
	}

	/** Closes the menu with a tap outside its buttons; the board resumes. */
	protected void closeMenu(MenuButtonsActivity menu) {
		menu.findViewById(R.id.menu_root_rl).performClick();
		boardController.resume();
		idle();
	}

	/** One touch event on the view, at view coordinates. */
	protected static void touch(View v, int action, float x, float y) {
		final long t = SystemClock.uptimeMillis();
		final MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Touches the board's visible cell at row and column and lifts the finger. */
	protected static void touchCell(PixiArtActivity board, int row, int column) {
		final View v = board.findViewById(R.id.pixiArtView);
		final int size = BoardDimensionHelper.getCellSize();
		touch(v, MotionEvent.ACTION_DOWN, column * size + size / 2f, row * size + size / 2f);
		touch(v, MotionEvent.ACTION_UP, column * size + size / 2f, row * size + size / 2f);
	}

	/** Touches the board's cells given as row, column pairs. */
	protected void drawCells(int... rowColumn) {
		for (int i = 0; i < rowColumn.length; i += 2)
			touchCell(board, rowColumn[i], rowColumn[i + 1]);
	}

	/** Closes the open menu, draws the cells given as row, column pairs and opens the menu again. */
	protected void drawThenReopenMenu(int... rowColumn) {
		closeMenu(menu);
		drawCells(rowColumn);
		menu = openMenu(board);
	}

	/** The dialog shown last, once posted work has run. */
	protected static Dialog dialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	protected static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/** Types the name into the save dialog and confirms it. */
	protected static void saveAs(Dialog save, String name) {
		((EditText) save.findViewById(R.id.dialog_save_file_name_et)).setText(name);
		click(save, R.id.dialog_save_ok_bt);
	}

	/** The field's cell at row and column. */
	protected static DrawingCell cell(int row, int column) {
		return DrawFieldHelper.getInstance().getField()[row][column];
	}
}
