/*
 * Hosts the pixel drawing board and connects shared helpers for board size, symbols, the draw
 * field model and screen gestures; the activity listens for swipe, resize, menu and file events
 * through the interfaces it implements. onCreate binds the views once, restores the stored cell
 * size and measures the status bar after layout. onResume restores the autosaved drawing from
 * history slot 0, shows the version and first-start hints, sets menu button visibility and adds
 * the ad banner. Cell touches write to DrawFieldHelper first and then redraw PixiArtView, gated by
 * mIsDrawEnabled, which menu and screen-edit actions switch off and DRAW switches back on.
 * onDestroy autosaves a non-empty board, and the back key closes only after confirmation in the
 * exit dialog or when the board is empty and the app is already rated.
 */
package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import raldadex.android.pixiart.GlobalMembers;
import raldadex.android.pixiart.IFileUpdate;
import raldadex.android.pixiart.IGridUpdate;
import raldadex.android.pixiart.IMenuAction;
import raldadex.android.pixiart.IScreenActions;
import raldadex.android.pixiart.PixiArtView;
import raldadex.android.pixiart.R;
import raldadex.android.pixiart.UserTools;
import raldadex.android.pixiart.helper.AnalyticHelper;
import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.ScreenActionsHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.helper.SymbolHelper;
import raldadex.android.pixiart.objects.DrawSettings;
import raldadex.android.pixiart.types.ActionType;
import raldadex.android.pixiart.types.MenuFunctionsType;

/**
 * Main Activity which draws the pixels on the canvas
 * 
 */
public class PixiArtActivity extends Activity implements IScreenActions, IGridUpdate, IMenuAction, IFileUpdate {

	/**
	 * Floating menu button; openMenu hides it, and onResume reapplies its visibility from
	 * mIsMenuEnabled.
	 */
	private Button mMenuBt;

	/**
	 * These four labels show the 1-based first visible column and row, and the last visible column
	 * and row over the board maximum; updateGridCoordinates fills them.
	 */
	private TextView mCellStartXTv;

	private TextView mCellEndXTv;

	private TextView mCellStartYTv;

	private TextView mCellEndYTv;

	/**
	 * Drawing view, bound and initialized once in onCreate; it is redrawn with updateGrid or
	 * updateCell after every change to the draw field model.
	 */
	private PixiArtView mBoard;

	private SymbolHelper mSymbolHelper;

	private DrawFieldHelper mDrawFieldHelper;

	private boolean mIsCurrSaved = false;

	/**
	 * Created lazily by setupAds and destroyed in onDestroy; a non-null value means the banner is
	 * already in the layout.
	 */
	private AdView mAdBannerV;

	// Screen states
	public static ScreenActionsHelper mScreenActionHelper;

	/**
	 * Static, so it outlives a single activity instance; onCreate only fetches the singletons when
	 * these are still null.
	 */
	public static BoardDimensionHelper mBoardSizeHelper;

	/**
	 * Decided on every resume: true on devices without a hardware menu key, otherwise taken from
	 * the stored preference.
	 */
	private static boolean mIsMenuEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (GlobalMembers.SHOW_LOG) {
			Log.i("PixiArtActivity.onCreate()", " ");
		}

		// mSymbolHelper and mDrawFieldHelper are instance fields and are null on every new
		// activity, so each creation fetches them and invalidates the draw field before onResume
		// may restore a drawing.
		if (mBoardSizeHelper == null)
			mBoardSizeHelper = BoardDimensionHelper.getInstance(this);
		if (mSymbolHelper == null)
			mSymbolHelper = SymbolHelper.getInstance(this);
		if (mDrawFieldHelper == null) {
			mDrawFieldHelper = DrawFieldHelper.getInstance();
			mDrawFieldHelper.invalidate();
		}
		if (mScreenActionHelper == null)
			mScreenActionHelper = ScreenActionsHelper.getInstance(this);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_pixi_art);

		// Touches on the board go to the ScreenActionsHelper, and init needs mBoardSizeHelper,
		// which is why the helpers are obtained first.
		if (mBoard == null) {
			mBoard = (PixiArtView) findViewById(R.id.pixiArtView);
			mBoard.setOnTouchListener(mScreenActionHelper);
			mBoard.init(mBoardSizeHelper);
		}

		if (mMenuBt == null) {
			mMenuBt = (Button) findViewById(R.id.pixiart_menu_bt);
			mMenuBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openMenu();

				}
			});
		}

		mCellStartXTv = (TextView) findViewById(R.id.pixiart_grid_x_start_tv);
		mCellEndXTv = (TextView) findViewById(R.id.pixiart_grid_x_end_tv);
		mCellStartYTv = (TextView) findViewById(R.id.pixiart_grid_y_start_tv);
		mCellEndYTv = (TextView) findViewById(R.id.pixiart_grid_y_end_tv);

		// Register
		ScreenActionsHelper.registerSwipeListener(this);
		// Subscribes this activity and the helpers to the swipe and resize events of
		// ScreenActionsHelper and to the menu and file events of MenuButtonsActivity; the
		// activity's side arrives in the interface methods below.
		ScreenActionsHelper.registerResizeListener(mBoardSizeHelper);
		ScreenActionsHelper.registerResizeListener(this);
		ScreenActionsHelper.registerResizeListener(mSymbolHelper);
		MenuButtonsActivity.registerMenuListener(this);
		MenuButtonsActivity.registerMenuListener(mScreenActionHelper);
		MenuButtonsActivity.registerMenuListener(mSymbolHelper);
		MenuButtonsActivity.registerFileListener(this);

		// First start setup
		SharedPrefsHelper.getInstance(this);
		SharedPrefsHelper.setAppStart(this);

		// Cell Dimension
		final int _cellSize = SharedPrefsHelper.getCellSize(this);
		// A stored cell size that differs from the helper's current one is applied, and the grid
		// and symbols are rebuilt, so the saved zoom level returns.
		if (_cellSize != BoardDimensionHelper.getCellSize()) {
			mBoardSizeHelper.setCellSize(_cellSize);
			mBoard.updateGrid();
			mSymbolHelper.cellSizeUpdate();
		}

		// Set up the menu symbols
		mSymbolHelper.init();

		// Analytics
		AnalyticHelper.init(this);

		// Wait until all screen dimension are setup and calc the
		// statusbar and other hights
		mBoard.post(new Runnable() {

			@Override
			public void run() {
				// Retrieve location information about the scenographic
				// view
				final Rect rectgle = new Rect();
				final Window window = getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

				// This runs in the posted runnable after layout, when the decor view's visible
				// frame is known; its top edge is used as the status bar height, so a frame
				// starting at y=24 stores 24 px before the labels are filled.
				final int StatusBarHeight = rectgle.top;
				BoardDimensionHelper.setStatusbarHeight(StatusBarHeight);
				updateGridCoordinates();
			}
		});

	}

	@Override
	protected void onResume() {

		super.onResume();

		if (GlobalMembers.SHOW_LOG) {
			Log.i("PixiArtActivity.onResume", "...");
		}

		// getVersionCode yields -1 if the package lookup fails.
		GlobalMembers.mCurrVersion = getVersionCode();

		// A missing stored value defaults to -1. For example, with current 5 and stored 4, the
		// dialog shows and 5 is stored; on the next resume 5 > 5 is false, so it does not show
		// again.
		GlobalMembers.mVersionLastLaunched = SharedPrefsHelper.getLastLaunchedVersion(this, -1);
		// A newer version shows what is new once.
		if (GlobalMembers.mCurrVersion > GlobalMembers.mVersionLastLaunched) {
			openVersionDialog();
			SharedPrefsHelper.setLastLaunchedVersion(this, GlobalMembers.mCurrVersion);
		}

		// This stays true unless a saved drawing was restored, and it decides below whether the
		// first-start menu opens.
		boolean _showMenu = true;
		// Draw the last drawing
		final String _lastDrawing = SharedPrefsHelper.getBoardHistory(this, 0);
		// Slot 0 holds the autosave written in onDestroy; the length check skips the empty string
		// written after a restore or a discard.
		if (_lastDrawing != null && _lastDrawing.length() > 2) {
			if (funcLoadDrawing(_lastDrawing))
				_showMenu = false;
			else
				_showMenu = true;

			if (GlobalMembers.SHOW_LOG) {
				Log.i("PixiArtActivity.onResume", "begin to restor the previous drawing");
			}
			// Restored once per start; onDestroy keeps the board again.
			SharedPrefsHelper.setBoardHistory(this, "", 0);
		}

		// App started just for the first time?
		if (SharedPrefsHelper.isFirstStart(this) && DrawFieldHelper.isFieldEmpty()) {
			// The flag is cleared here but set back to true in onDestroy, onBackPressed and the
			// dialogs, so the menu hint can return on each new session with an empty board.
			SharedPrefsHelper.setFirstStart(this, false);
			if (_showMenu)
				// Open menu to let the user know where the menu is
				mMenuBt.performClick();
		}

		// Clean up files
		if (SharedPrefsHelper.getBoardHistoryCount(this) > 3)
			SharedPrefsHelper.cleanBoardHistory(this);

		// Show or hide the menu button
		try {
			// On older platforms this method does not exist and throws NoSuchMethodError, which
			// the catch below turns into a visible button.
			if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
				mIsMenuEnabled = SharedPrefsHelper.isMenuButtonEnabled(this);
				AnalyticHelper.tagEvent(AnalyticHelper.analyticMsgType.HIDE_MENU_ICON, String.valueOf(mIsMenuEnabled));
			} else
				// Permanent menu button not available
				mIsMenuEnabled = true;
			
		}
		catch (NoSuchMethodError e){
			// Older versions
			mIsMenuEnabled = true;
			
		}

		mMenuBt.setVisibility(mIsMenuEnabled ? View.VISIBLE : View.INVISIBLE);
		
		
		// Undoes the dimming applied in onPause or by the exit dialog.
		dimBackground(false, 0);

		// Only the first call adds a banner; later resumes return early.
		setupAds();

		if (GlobalMembers.SHOW_LOG) {
			Log.i("PixiArtActivity.onResume()", " ");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Dims the window to alpha 0.4 (40/100) while another activity, such as the menu, is on
		// top; onResume restores full opacity.
		dimBackground(true, 40);

	}

	@Override
	protected void onStop() {

		super.onStop();
		if (GlobalMembers.SHOW_LOG) {
			Log.i("PixiArtActivity.onStop", " ");
		}
	}

	@Override
	protected void onDestroy() {

		// Remove Ads
		if (mAdBannerV != null)
			mAdBannerV.destroy();

		// Field not empty?
		if (!DrawFieldHelper.isFieldEmpty()) {

			// Autosaves a non-empty board with an empty name and the true flag, using the symbol
			// and colors currently chosen in MenuButtonsActivity; onResume later reads history
			// slot 0.
			UserTools.saveDrawing(this, "", true, MenuButtonsActivity.getUsedSymbolItem(), MenuButtonsActivity.getUsedColorPattern());
		}

		// Resetting the flag lets the next launch show the menu hint again when the board is
		// empty.
		SharedPrefsHelper.setFirstStart(this, true);

		AnalyticHelper.flurryStop(this);
		if (GlobalMembers.SHOW_LOG) {
			Log.i("PixiArtActivity.onDestroy", " ");
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// The hardware menu key opens the menu activity and consumes the event, just like the
		// on-screen button.
		case KeyEvent.KEYCODE_MENU:
			openMenu();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Set to true by the exit dialog's OK button so that the following onBackPressed call closes
	 * at once; the rate and cancel paths and a completed close reset it to false.
	 */
	private boolean mHasClosePixiArt;

	@Override
	public void onBackPressed() {

		// Exit confirmed or empty field?
		boolean _close = false;
		// A non-empty board, or an empty board when the app is not yet rated, shows the exit
		// dialog instead of closing.
		if (mHasClosePixiArt)
			_close = true;
		else if (DrawFieldHelper.isFieldEmpty() && SharedPrefsHelper.isGameRated(this))
			_close = true;

		if (_close) {
			// Reset so that a later back press asks for confirmation again.
			mHasClosePixiArt = false;
			SharedPrefsHelper.setFirstStart(this, true);
			super.onBackPressed();
		} else {
			closePixiArtDialog();
		}
	}

	/**
	 * Drawing gate: the MENU action and the screen move, resize and crop functions clear it, and
	 * the DRAW action sets it.
	 */
	private boolean mIsDrawEnabled = true;

	@Override
	public void cellTouchAction(int cellNumber) {

		// The model is updated before the view for the same cell index, and MenuButtonsActivity is
		// told that drawing has started.
		if (mIsDrawEnabled) {
			mDrawFieldHelper.updateCell(cellNumber);
			mBoard.updateCell(cellNumber);
			MenuButtonsActivity.setIsDrawing(true);
		}
	}

	@Override
	public void cellTouchAction(int coordinateX, int coordinateY) {

		final boolean _isSwipe = !mIsDrawEnabled;

		if (!_isSwipe) {
		}
	}

	@Override
	public void cellSizeChangeUpdate(int stretchFactor) {
		// The stretch factor is not used here; the cells are recomputed, the grid is redrawn and
		// the new cell size is stored for the next onCreate.
		mDrawFieldHelper.updateCells();
		mBoard.updateGrid();
		SharedPrefsHelper.setCellSize(this, BoardDimensionHelper.getCellSize());
	}

	@Override
	public void menuAction(ActionType actionType, int value, int extra) {

		// While the menu is open, touches no longer paint; both MENU and DRAW redraw the grid so
		// the board reflects the new mode.
		switch (actionType) {
		case MENU:
			mIsDrawEnabled = false;
			mBoard.updateGrid();
			break;

		case DRAW:
			mIsDrawEnabled = true;
			mBoard.updateGrid();
			break;

		case SYMBOL_CHANGE:
			AnalyticHelper.tagEvent(AnalyticHelper.analyticMsgType.SYMBOL_TYPE, String.valueOf(value));
			break;

		default:
			break;
		}

	}

	/**
	 * All Button Menu functions
	 * 
	 * @param functionType
	 * @param value
	 * @param extra
	 */
	@Override
	public void functionAction(MenuFunctionsType functionType, int value, int extra) {

		// SAVE and LOAD do nothing here, and unhandled types fall through to default.
		switch (functionType) {
		case SAVE:
			break;

		case LOAD:
			break;

		// DISCARD clears the model, redraws, and blanks history slot 0 so the cleared drawing is
		// not restored on the next resume.
		case DISCARD:
			// Set board back to empty bord
			mDrawFieldHelper.invalidate();
			mBoard.updateGrid();

			// clean undo "backup"
			SharedPrefsHelper.setBoardHistory(this, "", 0);

			break;

		// All three screen-edit modes disable painting, so touches move or resize instead; the
		// value is sent to analytics.
		case SCREEN_SEEK_RESIZE:
		case SCREEN_MOVE:
		case SCREEN_CROP:
			mIsDrawEnabled = false;
			AnalyticHelper.tagEvent(AnalyticHelper.analyticMsgType.RESIZE, String.valueOf(value));
			break;

		case SCREEN_CENTER:

			// Centering runs only when value is 1; an extra of 1 becomes true, and any other extra
			// becomes false.
			if (value == 1) {
				final boolean centerValue = extra == 1 ? true : false;
				mDrawFieldHelper.centerInScreen(centerValue);
				mBoard.updateGrid();
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Saves under the given name with the false flag, unlike the autosave in onDestroy, using the
	 * symbol helper's current symbol and color pattern.
	 */
	public void funcSave(final String fileName) {
		// Draw picture
		UserTools.saveDrawing(this, fileName, false, mSymbolHelper.getCurrSymbol().getSymbol(), mSymbolHelper.getCurrColorPattern());

	}

	/**
	 * Order matters: symbol sizes, then model cells, then the view, then the labels that read the
	 * updated counts.
	 */
	@Override
	public void cellSizeUpdate() {
		// Do things before the resize actions

		mSymbolHelper.updateCellSize();
		mDrawFieldHelper.updateCells();
		mBoard.updateGrid();
		updateGridCoordinates();
	}

	@Override
	public void cellSizeUpdate(int cellStretchFactor, boolean isResizeFinished) {

		mSymbolHelper.updateCellSize();
		mDrawFieldHelper.updateCells();
		mBoard.updateGrid();
		updateGridCoordinates();

	}

	/**
	 * Posts to the UI thread because it is also reached from resize callbacks. For example, a
	 * column start index of 10 with 20 visible columns shows "11" and "30/" plus MAX_COLUMN_COUNT.
	 * The null checks skip labels that are not yet bound.
	 */
	private void updateGridCoordinates() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mCellStartXTv != null)
					mCellStartXTv.setText(String.valueOf(mDrawFieldHelper.getColumnStartIndex() + 1));
				if (mCellEndXTv != null)
					mCellEndXTv.setText(String.valueOf(mDrawFieldHelper.getColumnStartIndex() + mBoardSizeHelper.getCellColumnCount()) + "/"
							+ String.valueOf(BoardDimensionHelper.MAX_COLUMN_COUNT));

				if (mCellStartYTv != null)
					mCellStartYTv.setText(String.valueOf(mDrawFieldHelper.getRowStartIndex() + 1));
				if (mCellEndYTv != null)
					mCellEndYTv.setText(String.valueOf(mDrawFieldHelper.getRowStartIndex() + mBoardSizeHelper.getCellRowCount()) + "/"
							+ String.valueOf(BoardDimensionHelper.MAX_ROW_COUNT));

			}
		});

	}

	/**
	 * The button is hidden while the menu activity covers the board; onResume shows it again if it
	 * is enabled.
	 */
	private void openMenu() {
		mMenuBt.setVisibility(View.INVISIBLE);
		final Intent mMenuIntent = new Intent(this, MenuButtonsActivity.class);
		startActivity(mMenuIntent);
	}

	/**
	 * Does nothing on an empty board. After saving, the model is invalidated, slot 0 and the
	 * first-start flag are reset, and onBackPressed then closes or shows the exit dialog by its
	 * usual rules.
	 */
	private void openSaveFileDialog() {

		if (DrawFieldHelper.isFieldEmpty())
			return;

		final SaveDialog _sd = new SaveDialog(this);

		// A non-cancelable dialog can only be closed through its buttons.
		_sd.setCancelable(false);
		_sd.setIcon(android.R.drawable.ic_dialog_alert);
		_sd.setVisibility(SaveDialog.OK_BT, View.VISIBLE);
		_sd.setVisibility(SaveDialog.ICON_IV, View.VISIBLE);
		_sd.setText(SaveDialog.OK_BT, getString(R.string.dialog_save_ok));
		_sd.setText(SaveDialog.TITLE_TV, getString(R.string.dialog_save_title));

		_sd.show();

		_sd.setCancelTopButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Remove dialog
				_sd.dismiss();

			}
		});
		_sd.setOkButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				funcSave(_sd.getFileName());

				_sd.dismiss();
				// Set board back to empty bord
				mDrawFieldHelper.invalidate();
				SharedPrefsHelper.setBoardHistory(PixiArtActivity.this, "", 0);
				SharedPrefsHelper.setFirstStart(PixiArtActivity.this, true);
				onBackPressed();

			}
		});

	}

	/**
	 * When the rate prompt applies, the dialog gets a neutral button and replaces its text. The
	 * window is dimmed to 0.6 while it shows; the rate and cancel buttons restore brightness, and
	 * OK sets mHasClosePixiArt and re-enters onBackPressed, which then closes.
	 */
	private void closePixiArtDialog() {

		final boolean _showRate = SharedPrefsHelper.hasShowRate(this);
		final DialogExit _dr = new DialogExit(this);
		_dr.setVisibility(DialogCustom.OK_BT, View.VISIBLE);
		_dr.setVisibility(DialogCustom.TEXT_TV, View.VISIBLE);
		_dr.setText(DialogCustom.TEXT_TV, getString(R.string.dialog_exit_text));
		_dr.setText(DialogCustom.OK_BT, getString(R.string.dialog_exit_ok));

		if (_showRate) {
			_dr.setVisibility(DialogCustom.NEUTRAL_BT, View.VISIBLE);

			_dr.setText(DialogCustom.NEUTRAL_BT, getString(R.string.dialog_exit_rate));
			_dr.setText(DialogCustom.TEXT_TV, getString(R.string.dialog_exit_rate_text));
		}

		// Show dialog
		_dr.show();

		// Dim background
		dimBackground(true, 60);

		// Rate button actions
		if (_showRate) {
			_dr.setNeutralButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					mHasClosePixiArt = false;

					// Launch app store entry
					UserTools.ratingApp(PixiArtActivity.this);

					// Set so we don't ask again
					SharedPrefsHelper.setGameRated(PixiArtActivity.this, true);

					_dr.dismiss();
					dimBackground(false, 0);
				}
			});
		}
		_dr.setOkButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flag must be set before onBackPressed, which reads it to decide whether to
				// close.
				mHasClosePixiArt = true;
				_dr.dismiss();
				// Close the app
				SharedPrefsHelper.setFirstStart(PixiArtActivity.this, true);
				onBackPressed();

			}
		});

		_dr.setCancelTopButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mHasClosePixiArt = false;
				// Remove dialog
				_dr.dismiss();
				dimBackground(false, 0);

			}
		});
	}

	/**
	 * OK and the top cancel button only dismiss the dialog; the neutral button opens HelpActivity
	 * first. The app start is recorded when the dialog is shown.
	 */
	private void openFirstStartDialog() {

		final DialogStandard _ds = new DialogStandard(this);
		_ds.setLayout(R.layout.dialog_standard);
		_ds.setVisibility(DialogCustom.OK_BT, View.VISIBLE);
		_ds.setVisibility(DialogCustom.NEUTRAL_BT, View.VISIBLE);

		_ds.setText(DialogCustom.OK_BT, getString(R.string.app_first_launch_ok));
		_ds.setText(DialogCustom.NEUTRAL_BT, getString(R.string.app_first_launch_neutral));
		_ds.setText(DialogCustom.TITLE_TV, getString(R.string.app_first_launch_title));
		_ds.setText(DialogCustom.TEXT_TV, getString(R.string.app_first_launch_message));

		_ds.show();

		SharedPrefsHelper.setAppStart(this);
		// Cancel
		_ds.setOkButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Remove dialog
				_ds.dismiss();

			}
		});

		// Help
		_ds.setNeutralButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Intent helpIntent = new Intent(PixiArtActivity.this, HelpActivity.class);
				startActivity(helpIntent);
				// Remove dialog
				_ds.dismiss();

			}
		});

		_ds.setCancelTopButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_ds.dismiss();

			}
		});

	}

	public void openVersionDialog() {
		UserTools.getVersionDialog(this).show();
	}

	/**
	 * Returns -1 when the package info cannot be found, which onResume compares against the stored
	 * version.
	 */
	private int getVersionCode() {
		int v = -1;
		try {
			final PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			v = pi.versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			Log.e("Package name not found", e.toString());
		}
		return v;
	}

	private void setupAds() {
		// One banner per board, however often it resumes.
		if (mAdBannerV != null)
			return;

		// Show ad
		final LinearLayout layout = (LinearLayout) findViewById(R.id.pixiart_ad_bottom_v);

		// admob
		mAdBannerV = new AdView(this, AdSize.BANNER, getString(R.string.key_admob));
		// The banner is attached to the bottom layout and then loaded with a default request;
		// onDestroy releases it.
		layout.addView(mAdBannerV);

		// Create an ad request
		final AdRequest adRequest = new AdRequest();

		// Load the ad
		mAdBannerV.loadAd(adRequest);
	}

	/**
	 * Main function to load the drawing from file
	 * 
	 * @param savedFile
	 * @return boolean if drawing could be loaded
	 */
	private boolean funcLoadDrawing(final String savedFile) {

		// Success needs loaded settings with more than one symbol entry, so a list of one counts
		// as a failure. Symbol settings are applied before the field map, and updateCell(0)
		// redraws the board even when loading fails; a null argument returns false.
		boolean _fileLoadFinished = false;
		if (savedFile != null) {
			Log.i("PixiArtActivity.onResum", "history:" + savedFile);
			final DrawSettings _ds = UserTools.loadDrawing(this, savedFile);
			if (_ds != null && _ds.getSymbolList() != null && _ds.getSymbolList().size() > 1) {
				mSymbolHelper.setDrawSettings(_ds);
				mDrawFieldHelper.setFieldSymbolMap(_ds.getSymbolList());
				_fileLoadFinished = true;
			}
			mBoard.updateCell(0);
		}
		return _fileLoadFinished;
	}

	private void dimBackground(boolean dim, int value) {

		if (dim) {
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The value is a percentage: 40 gives alpha 0.4 and 60 gives 0.6, while a value of 0
			// or less falls back to 0.4; undimming always sets alpha to 1.
			lp.alpha = (value > 0 ? (float) value / (float) 100 : 0.4f);
			getWindow().setAttributes(lp);
		} else {
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1;
			getWindow().setAttributes(lp);
		}

	}

	@Override
	public void loadFile(int keyId, String fileName, long timeStamp) {

		// Accepts keyId from 0 up to and including the history count and ignores anything else.
		// fileName and timeStamp are only logged; the drawing comes from the stored history entry
		// at keyId.
		final int _fileCount = SharedPrefsHelper.getBoardHistoryCount(this.getApplicationContext());
		if (keyId > _fileCount || keyId < 0)
			return;
		if (GlobalMembers.SHOW_LOG) {
			Log.i("PixiArtActivity.loadFile()", "keyId:" + keyId + ", fileName:" + fileName + ", timeStamp" + timeStamp);
		}
		// Load the board History and set as current board
		final String _file = SharedPrefsHelper.getBoardHistory(getApplicationContext(), keyId);
		funcLoadDrawing(_file);
	}
}
