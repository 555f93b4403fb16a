/*
 * Shows a menu over the drawing that changes tools, symbol and color, and opens the discard, save,
 * load and share dialogs. Each choice is sent to the IMenuAction and IFileUpdate listeners held in
 * static lists, and most choices are also stored through SharedPrefsHelper. The selected symbol,
 * color pattern, color and mode flags are static, so they outlast each opening of the menu and can
 * be read by getUsedSymbolItem and getUsedColorPattern. The color swatches are built in an
 * AsyncTask, then passed through mColorListHandler to fillColorList, which puts them in the
 * scrolling strip. closeMenu ends the activity and can tell listeners to go back to drawing.
 */
package raldadex.android.pixiart.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import raldadex.android.pixiart.GlobalMembers;
import raldadex.android.pixiart.IColorPlate;
import raldadex.android.pixiart.IFileUpdate;
import raldadex.android.pixiart.IMenuAction;
import raldadex.android.pixiart.R;
import raldadex.android.pixiart.UserTools;
import raldadex.android.pixiart.helper.AnalyticHelper;
import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.helper.SymbolHelper;
import raldadex.android.pixiart.objects.ColorObject;
import raldadex.android.pixiart.objects.ColorPlate;
import raldadex.android.pixiart.objects.MenuButton;
import raldadex.android.pixiart.objects.SymbolButton;
import raldadex.android.pixiart.types.ActionType;
import raldadex.android.pixiart.types.ColorPatternType;
import raldadex.android.pixiart.types.MenuFunctionsType;
import raldadex.android.pixiart.types.SymbolItemType;

import java.util.ArrayList;

/**
 * Implements IFileUpdate so it can pass itself to LoadFileDialog, and then relay the file chosen
 * there to the registered file listeners through loadFile.
 */
public class MenuButtonsActivity extends Activity implements OnClickListener, IFileUpdate {
	/**
	 * Static lists, so registered listeners are kept across activity instances until they
	 * unregister. The register methods skip a listener that is already in the list, so each
	 * listener is called at most once per event.
	 */
	private static ArrayList<IMenuAction> mMenuListener = new ArrayList<IMenuAction>();
	private static ArrayList<IFileUpdate> mFileListener = new ArrayList<IFileUpdate>();
	/**
	 * Toggled by the RUBBER button and read by onSymbolClick. onResume clears it and deselects the
	 * button each time the menu comes back.
	 */
	private static boolean isRubberActive = false;
	private ArrayList<MenuButton> mMenuButtons;
	private ArrayList<SymbolButton> mSymbolMenuButtons;
	/**
	 * Given in dp and turned into pixels in onCreate. For example, 50 dp on a 2.0 density screen
	 * gives 100 px. The field is per instance, so the conversion runs once on the starting value.
	 */
	private float mSymbolButtonsSize = 50;
	private LinearLayout.LayoutParams mSymbolButtonsParams;
	/**
	 * Both screen-mode flags are turned on by their buttons and set back to false in every
	 * onResume.
	 */
	private static boolean isSeekResizeActive = false;
	private static boolean isDrawingMoveActive = false;
	/**
	 * True after a save or a load, or after setIsDrawing(false). While true, discard and load skip
	 * the prompt that asks whether to save first.
	 */
	private static boolean isCurrendSaved = false;
	private static SymbolItemType mLastSymbolSelected;
	/**
	 * The pattern of the last swatch build that was started. updateColorList compares against it
	 * to decide whether to rebuild.
	 */
	private static ColorPatternType mPrevColorPattern;
	private LinearLayout mSymbolsFirstRowLl;
	private LinearLayout mSymbolsSecondRowLl;
	private LinearLayout mColorsLl;
	private HorizontalScrollView mHorizontalColorsSv;
	private ArrayList<ColorObject> mColorPickerList;
	/**
	 * True from the start of a swatch build until fillColorList has filled the strip.
	 * updateColorList drops any request made while it is true.
	 */
	private static boolean isInColorListJob = false;
	private static boolean isColorListJobDone = false;
	/**
	 * The color in use. The swatch with this color gets a white background, and tapping it again
	 * does nothing.
	 */
	private static int mPrevColor;
	/**
	 * The tag of the highlighted swatch. Its id is the child index in mColorsLl, used to set that
	 * swatch back to black.
	 */
	private static ColorListTag mPrevColorSelection;
	/**
	 * The name last used for sharing, shown again in the share dialog.
	 */
	private static String mLastPicName;
	/**
	 * Shown while the shared picture is made, and cancelled at the end of funcCreateBigPic.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_menu);
		AnalyticHelper.init(this);
		setupIxnotro();
		DisplayMetrics _dm = getResources().getDisplayMetrics();
		// Converts the dp size to pixels for this screen. The result sets both sides of each
		// symbol button below.
		mSymbolButtonsSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mSymbolButtonsSize, _dm);
		mSymbolButtonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are set in raw pixels, not dp.
		mSymbolButtonsParams.setMargins(2, 2, 2, 2);
		mSymbolButtonsParams.height = (int) mSymbolButtonsSize;
		mSymbolButtonsParams.width = (int) mSymbolButtonsSize;
		mSymbolsFirstRowLl = (LinearLayout) findViewById(R.id.menu_symbols_first_ll);
		mSymbolsSecondRowLl = (LinearLayout) findViewById(R.id.menu_symbols_second_ll);
		mHorizontalColorsSv = (HorizontalScrollView) findViewById(R.id.menu_colors_sv);
		mColorsLl = (LinearLayout)findViewById(R.id.menu_colors_ll);
		RelativeLayout _rl = (RelativeLayout) findViewById(R.id.menu_root_rl);
		// A tap on the background layout, outside the child views that handle their own clicks,
		// closes the menu and returns to drawing.
		_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeMenu(true);
			}
		});

		// These fields are static, so the stored plate and the default symbol apply only when the
		// menu is first created in the process. Later openings keep the previous values. The
		// plate is taken here because onResume's request is dropped while this build runs.
		if (mPrevColorPattern == null) {
			mPrevColorPattern = ColorPatternType.get(SharedPrefsHelper.getColorPatternType(this));
		}

		if (mLastSymbolSelected == null) {
			mLastSymbolSelected = SymbolItemType.RECTANGLE;
		}

		// The order matters. The menu buttons must exist before their visibility is set. The
		// symbol buttons need mSymbolButtonsParams and mLastSymbolSelected from above.
		createMenuButtons(this);
		updateMenuButtonVisibility(true);
		createSymbolButtons(this);
		// mPrevColorPattern already equals the argument here, so the build starts only because the
		// new strip has no children yet.
		updateColorList(mPrevColorPattern, SymbolItemType.RECTANGLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopening the menu always leaves both screen modes, so their buttons start unselected.
		isSeekResizeActive = false;
		isDrawingMoveActive = false;
		int res = SharedPrefsHelper.getDrawSymbolItem(this);
		mLastSymbolSelected = SymbolItemType.get(res);
		updateSymbolButtonSelection(mLastSymbolSelected, true);
		// Sends the stored symbol code to the listeners, so the drawing side matches the
		// highlighted button.
		notifyMenuActionListener(ActionType.SYMBOL_CHANGE, res, 0);
		
		res = SharedPrefsHelper.getColorPatternType(this);
		// Rebuilds the swatches only if the stored pattern differs from the last one built and no
		// build is running.
		updateColorList(ColorPatternType.get(res), mLastSymbolSelected);
		
		// Restores the stored color. The swatch build compares against mPrevColor, so this sets
		// which swatch gets the highlight.
		res = SharedPrefsHelper.getColor(this);
		mPrevColor = res;
		notifyMenuActionListener(ActionType.COLOR_CHAGE, res, 0);
			
		notifyMenuActionListener(ActionType.MENU, 1, 0);

		// If the rubber was on, it is set off here and its button deselected, without a RUBBER
		// event to the listeners.
		if (isRubberActive) {
			updateMenuButtonSelection(MenuFunctionsType.RUBBER, false);
			isRubberActive = false;
		}
	}

	@Override
	public void onBackPressed() {
		// Sends DRAW to the listeners before the default back handling closes the activity.
		closeMenu(true);
		super.onBackPressed();
	}

	/**
	 * The list is static, so a listener stays registered after this activity finishes until
	 * unregisterMenuListener is called.
	 */
	public static void registerMenuListener(IMenuAction listener) {
		if (!mMenuListener.contains(listener)) {
			mMenuListener.add(listener);
		}
	}

	/**
	 * Does nothing for a listener that is not in the list.
	 */
	public static void unregisterMenuListener(IMenuAction listener) {
		if (mMenuListener.contains(listener)) {
			mMenuListener.remove(listener);
		}
	}

	public static void registerFileListener(IFileUpdate listener) {
		if (!mFileListener.contains(listener)) {
			mFileListener.add(listener);
		}
	}

	public static void unregisterFileListener(IFileUpdate listener) {
		if (mFileListener.contains(listener)) {
			mFileListener.remove(listener);
		}
	}

	public static SymbolItemType getUsedSymbolItem() {
		return mLastSymbolSelected;
	}
	
	public static ColorPatternType getUsedColorPattern() {
		return mPrevColorPattern;
	}

	/**
	 * Handles only the menu buttons, whose tags are MenuFunctionsType values. Views with a null
	 * tag are ignored.
	 */
	@Override
	public void onClick(View view) {
		if (view != null) {
			MenuFunctionsType funcType = null;
			try {
				funcType = (MenuFunctionsType) view.getTag();
				if (funcType != null) {
					onMenuButtonClick(view, funcType);
				}
			} catch (ClassCastException e) {
				if (funcType != null) {
					updateMenuButtonSelection(funcType, false);
				}
			}
		}
	}

	/**
	 * Drawing marks the board as unsaved. For example, setIsDrawing(true) makes discard and load
	 * ask about saving first.
	 */
	public static void setIsDrawing(boolean isDrawing) {
		isCurrendSaved = !isDrawing;
	}

	public void onMenuButtonClick(View v, final MenuFunctionsType funcType) {
		// First makes the clicked button the only selected one. The cases below then keep or clear
		// that state.
		updateMenuButtonSelection(funcType, true);
		switch (funcType) {
			case RUBBER:
				isRubberActive = !isRubberActive;
				updateMenuButtonSelection(funcType, isRubberActive);
				// Sends 1 when the rubber is turned on and 0 when it is turned off, then returns
				// to drawing.
				notifyMenuFunctionListener(MenuFunctionsType.RUBBER, isRubberActive ? 1 : 0, 0);
				closeMenu(true);
				break;

			case DISCARD:
				updateMenuButtonSelection(funcType, true);
				openDiscardDialog();
				break;

			case COLOR_PICKER:
				// The plate dialog calls updateColors with the chosen pattern. That stores the
				// pattern, rebuilds the swatches for it and deselects the button.
				final ColorPlateHelper cph = new ColorPlateHelper(this, new IColorPlate() {
				
					@Override
					public void updateColors(ColorPatternType type) {
						SharedPrefsHelper.setColorPatternType(MenuButtonsActivity.this, type);
						updateColorList(type, mLastSymbolSelected);
						updateMenuButtonSelection(funcType, false);
						AnalyticHelper.tagEvent(AnalyticHelper.analyticMsgType.COLOR_PLATE, String.valueOf(type));
					}
				});
				
				// Not cancelable, so the back key does not close it. The cancel button deselects
				// the button and dismisses the dialog.
				cph.setCancelable(false);
				cph.show();
				cph.setCancelButton(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateMenuButtonSelection(funcType, false);
						cph.dismiss();
					}
				});

				break;

			case SCREEN_SEEK_RESIZE:
				isSeekResizeActive = !isSeekResizeActive;
				updateMenuButtonSelection(funcType, isSeekResizeActive);
				// Listeners are told only when the mode turns on, and the menu then closes without
				// DRAW. Turning it off only deselects the button.
				if (isSeekResizeActive) {
					notifyMenuActionListener(ActionType.SCREEN, 1, 0);
					notifyMenuFunctionListener(MenuFunctionsType.SCREEN_SEEK_RESIZE, 1, 0);
					closeMenu(false);
				}
				break;

			case SCREEN_MOVE:
				isDrawingMoveActive = !isDrawingMoveActive;
				updateMenuButtonSelection(funcType, isDrawingMoveActive);
				if (isDrawingMoveActive) {
					notifyMenuActionListener(ActionType.SCREEN, 1, 0);
					notifyMenuFunctionListener(MenuFunctionsType.SCREEN_MOVE, 1, 0);
					closeMenu(false);
				}
				break;

			case SCREEN_CENTER:
				// Unlike the two modes above, centering passes 1 as the second argument and leaves
				// the menu open.
				notifyMenuActionListener(ActionType.SCREEN, 1, 1);
				notifyMenuFunctionListener(MenuFunctionsType.SCREEN_CENTER, 1, 0);
				updateMenuButtonSelection(funcType, false);
				break;

			case SAVE:
				openSaveFileDialog();
				break;

			case LOAD:
				int res = SharedPrefsHelper.getBoardHistoryCount(this);
				// With no stored boards the click only deselects. updateMenuButtonVisibility
				// normally hides LOAD in that case.
				if (res > 0) {
					if (isCurrendSaved || DrawFieldHelper.isFieldEmpty()) {
						// Nothing is at risk of being lost, so listeners get DISCARD to clear the
						// board before the list of saved files opens.
						notifyMenuFunctionListener(MenuFunctionsType.DISCARD, 1, 0);
						openLoadFileDialog();
					} else {
						openLoadSaveDialog();
					}
				} else {
					updateMenuButtonSelection(funcType, false);
				}

				break;

			case SHARE:
				openShareDialog();
				AnalyticHelper.tagEvent(AnalyticHelper.analyticMsgType.SHARE);
				break;

			case SETTINGS:
				// Opens the preferences screen on top and leaves the menu open, with the button
				// deselected.
				Intent intent = new Intent(this, PrefsActivity.class);
				startActivity(intent);
				updateMenuButtonSelection(funcType, false);
				break;
		}
	}

	@SuppressLint("NewApi")
	private void createMenuButtons(Context context) {
		mMenuButtons = new ArrayList<MenuButton>();
		Button _b;

		_b = (Button) findViewById(R.id.menu_draw_rubber_bt);
		// The tag is what onClick casts back to a MenuFunctionsType. The MenuButton wrapper is
		// used for later selection and visibility changes.
		_b.setTag(MenuFunctionsType.RUBBER);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.RUBBER));

		_b = (Button) findViewById(R.id.menu_draw_discard_bt);
		_b.setTag(MenuFunctionsType.DISCARD);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.DISCARD));

		_b = (Button) findViewById(R.id.menu_draw_color_picker_bt);
		_b.setTag(MenuFunctionsType.COLOR_PICKER);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.COLOR_PICKER));

		_b = (Button) findViewById(R.id.menu_function_center_bt);
		_b.setTag(MenuFunctionsType.SCREEN_CENTER);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.SCREEN_CENTER));

		_b = (Button) findViewById(R.id.menu_function_seek_resize_bt);
		_b.setTag(MenuFunctionsType.SCREEN_SEEK_RESIZE);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.SCREEN_SEEK_RESIZE));

		_b = (Button) findViewById(R.id.menu_main_settings_bt);
		_b.setTag(MenuFunctionsType.SETTINGS);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.SETTINGS));

		_b = (Button) findViewById(R.id.menu_main_save_bt);
		_b.setTag(MenuFunctionsType.SAVE);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.SAVE));

		_b = (Button) findViewById(R.id.menu_main_load_bt);
		_b.setTag(MenuFunctionsType.LOAD);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.LOAD));

		_b = (Button) findViewById(R.id.menu_main_share_bt);
		_b.setTag(MenuFunctionsType.SHARE);
		_b.setOnClickListener(this);
		mMenuButtons.add(new MenuButton(_b, MenuFunctionsType.SHARE));

		updateMenuButtonVisibility(true);
	}

	/**
	 * With an empty field, RUBBER, DISCARD, SCREEN_CENTER, SAVE and SHARE are hidden, and the
	 * other buttons keep their current visibility. Otherwise every button follows setVisible. LOAD
	 * is then hidden if there are no stored boards. For example, with an empty field and 3 stored
	 * boards, only the five listed buttons are hidden.
	 */
	private void updateMenuButtonVisibility(boolean setVisible) {
		if (mMenuButtons != null) {
			boolean _isFieldEmpty = DrawFieldHelper.isFieldEmpty();
			int _savedCound = SharedPrefsHelper.getBoardHistoryCount(this);
			for (MenuButton b : mMenuButtons) {
				if (_isFieldEmpty) {
					switch (b.getType()) {
						case RUBBER:
						case DISCARD:
						case SCREEN_CENTER:
						case SAVE:
						case SHARE:
							b.setVisibilityGone();
							break;
						default:
							break;
					}
				} else {
					b.setVisibility(setVisible ? View.VISIBLE : View.GONE);
				}

				if (b.getType() == MenuFunctionsType.LOAD && _savedCound <= 0) {
					b.setVisibilityGone();
				}
			}
		}
	}

	/**
	 * Selection is exclusive: the matching button gets the given state and every other button is
	 * deselected, so passing false clears them all. A null type changes nothing. It needs
	 * mMenuButtons to be built first.
	 */
	private void updateMenuButtonSelection(MenuFunctionsType type, boolean selected) {
		if (type != null) {
			for (MenuButton b : mMenuButtons) {
				if (b.isEqualType(type)) {
					b.setSelected(selected);
				} else {
					b.setSelected(false);
				}
			}
		}
	}

	private void createSymbolButtons(Context context) {
		mSymbolMenuButtons = new ArrayList<SymbolButton>();
		Button _button;

		// Starts at index 1, so the type at index 0 gets no button. Indices 1 to 4 go to the first
		// row and the rest to the second.
		for (int i = 1; i < SymbolItemType.size(); i++) {
			final SymbolItemType _symbolType = SymbolItemType.get(i);
			_button = new Button(context);
			_button.setTag(_symbolType);
			_button.setLayoutParams(mSymbolButtonsParams);
			_button.setBackgroundResource(_symbolType.getDrawableId());
			_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onSymbolClick((Button)view, false);
				}
			});
			_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					onSymbolClick((Button)view, true);
				}
			});

			if (i <= 4) {
				mSymbolsFirstRowLl.addView(_button);
			} else {
				mSymbolsSecondRowLl.addView(_button);
			}

			mSymbolMenuButtons.add(new SymbolButton(_button, _symbolType));
		}

		// Highlights the symbol kept from an earlier opening, or RECTANGLE on the first run.
		updateSymbolButtonSelection(mLastSymbolSelected, true);
	}
	
	/**
	 * Works like updateMenuButtonSelection, but for the symbol buttons.
	 */
	private void updateSymbolButtonSelection(SymbolItemType type, boolean selected) {
		if (type != null) {
			for (SymbolButton b : mSymbolMenuButtons) {
				if (b.isEqualType(type)) {
					b.setSelected(selected);
				} else {
					b.setSelected(false);
				}
			}
		}
	}

	/**
	 * Choosing a symbol while the rubber is on goes through the RUBBER click. That turns the
	 * rubber off, tells the listeners 0 and calls finish. The symbol is still stored and sent
	 * below, because finish does not stop this method.
	 */
	private void onSymbolClick(Button button, boolean isLongClick) {
		if (isRubberActive) {
			onMenuButtonClick(button, MenuFunctionsType.RUBBER);
		}

		SymbolItemType object = (SymbolItemType) button.getTag();
		updateSymbolButtonSelection(object, true);
		mLastSymbolSelected = object;	
		notifyMenuActionListener(ActionType.SYMBOL_CHANGE, object.getCode(), 0);
		SharedPrefsHelper.setDrawSymbolItem(this, object);
	}

	private void updateColorList(ColorPatternType type, SymbolItemType symbol) {
		// Rebuilds only when the pattern differs from the last one started or the strip is empty.
		// A request made while a build runs is dropped, not queued.
		if (mPrevColorPattern != type || mColorsLl.getChildCount() <= 0) {
			Log.i("MenuButtonsActivity.updateColorList", "plate:" + type);
			
			if (!isInColorListJob) {
				isInColorListJob = true;
				isColorListJobDone = false;
				// The pattern is stored before the build runs, so repeated calls for the same
				// pattern are skipped from now on.
				mPrevColorPattern = type;
				CreateScrollImageList _cslist = new CreateScrollImageList(this, type,  symbol);
				_cslist.execute();
			}
		}
	}

	/**
	 * Replaces the strip's children with the new swatches, in list order, so each child index
	 * matches its ColorListTag id. An empty or null list changes nothing.
	 */
	private void fillColorList(final ArrayList<ImageView> colors) {
		if (colors != null && colors.size() > 0) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (mColorsLl.getChildCount() > 0) {
						mColorsLl.removeAllViews();
						}
					
					for (ImageView iv: colors) {
						iv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								ImageView iv = (ImageView) arg0;
								if (iv != null) {
									ColorListTag _clt = (ColorListTag) iv.getTag();
									// A tap on the color already in use does nothing. Otherwise
									// the new swatch turns white and the color is sent along with
									// the pattern code and stored.
									if (_clt != null && _clt.color != mPrevColor) {
										iv.setBackgroundColor(Color.WHITE);
										mPrevColor = _clt.color;
										notifyMenuActionListener(ActionType.COLOR_CHAGE, _clt.color, mPrevColorPattern.getCode());
										SharedPrefsHelper.setColor(MenuButtonsActivity.this, _clt.color);
										
										if (mPrevColorSelection != null) {
											
											if (mColorsLl != null && mPrevColorSelection.id >= 0) {
												// Finds the old swatch by its child index and sets
												// it back to black, then remembers the new one.
												ImageView _oldColor = (ImageView) mColorsLl.getChildAt(mPrevColorSelection.id);
												if (_oldColor != null) {
													_oldColor.setBackgroundColor(Color.BLACK);
												}
											}
											
											mPrevColorSelection = _clt;
											mPrevColorSelection.prevColorIv = iv;
										} else {
											mPrevColorSelection = _clt;
										}
									}
								}
							}
						});
						mColorsLl.addView(iv);
					}
				
					// getLeft and getTop are set only after layout, so the scroll to the
					// highlighted swatch waits 100 ms after the views are added.
					if (mPrevColorSelection != null && mPrevColorSelection.prevColorIv != null) {
						mColorsLl.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								mColorsLl.invalidate();
								mHorizontalColorsSv.scrollTo(mPrevColorSelection.prevColorIv.getLeft(), mPrevColorSelection.prevColorIv.getTop());
								
							}
						}, 100);
					}
					// Ends the build, so updateColorList can start another one.
					isColorListJobDone = true;
					isInColorListJob = false;
				}
			});
		}
		
	}

	/**
	 * Screen modes pass false, so listeners do not get a DRAW action that would replace the SCREEN
	 * action just sent. The activity ends in both cases.
	 */
	private void closeMenu(boolean inDrawMode) {
		if (inDrawMode) {
			notifyMenuActionListener(ActionType.DRAW, 1, 0);
		}
		finish();
	}

	private void setupIxnotro() {
	}

	/**
	 * Calls each registered listener in order, on the calling thread. The log entry is written
	 * only when at least one listener exists.
	 */
	private void notifyMenuActionListener(ActionType actionType, int arg0, int arg1) {
		if (mMenuListener != null && mMenuListener.size() > 0) {
			for (IMenuAction action: mMenuListener) {
				action.menuAction(actionType, arg0, arg1);
			}
			Log.i("ActionButtonsHelper.notifyMenuActionListener", "actinType:" + actionType +", arg0:" + arg0);
		}
	}
	
	private void notifyMenuFunctionListener(MenuFunctionsType functionType, int arg0, int arg1) {
		if (mMenuListener != null && mMenuListener.size() > 0) {
			for (IMenuAction action: mMenuListener) {
				action.functionAction(functionType, arg0, arg1);
			}
			Log.i("ActionButtonsHelper.notifyMenuFunctionListener", "fuctType:" + functionType +", arg0:" + arg0);
		}
	}
	
	/**
	 * Passes a chosen file to every file listener, in order.
	 */
	private void notifyFileListener(int keyId, String name, long timestamp) {
		if (mFileListener != null && mFileListener.size() > 0) {
			for (IFileUpdate file: mFileListener) {
				file.loadFile(keyId, name, timestamp);
			}
			Log.i("ActionButtonsHelper.notifyFileListener", "fuctType:");
		}
	}

	private void openDiscardDialog() {
		// An empty field shows nothing. A saved board is discarded at once. Otherwise the dialog
		// offers cancel, discard, or save then discard.
		if (!DrawFieldHelper.isFieldEmpty()) {
			if (isCurrendSaved) {
				funcDiscard();
			} else {
				final DialogStandard _ds = new DialogStandard(this);
				_ds.setCancelable(false);
				_ds.setVisibility(DialogCustom.OK_BT, View.VISIBLE);
				_ds.setVisibility(DialogCustom.NEUTRAL_BT, View.VISIBLE);
				_ds.setText(DialogCustom.OK_BT, getString(R.string.dialog_discard_ok));
				_ds.setText(DialogCustom.TEXT_TV, getString(R.string.dialog_discard_text));
				_ds.setText(DialogCustom.NEUTRAL_BT, getString(R.string.dialog_discard_save_discard));
				_ds.show();
				_ds.setCancelTopButton(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						_ds.dismiss();
						updateMenuButtonSelection(MenuFunctionsType.DISCARD, false);
					}
				});
				_ds.setOkButton(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						funcDiscard();
						_ds.dismiss();
					}
				});
				_ds.setNeutralButton(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						_ds.dismiss();
						final SaveDialog _sd = new SaveDialog(MenuButtonsActivity.this);
						_sd.setCancelable(false);
						_sd.setIcon(android.R.drawable.ic_dialog_alert);
						_sd.setVisibility(SaveDialog.OK_BT, View.VISIBLE);
						_sd.setText(SaveDialog.OK_BT, getString(R.string.dialog_save_ok));
						_sd.setText(SaveDialog.TEXT_TV, getString(R.string.dialog_save_text));
						_sd.show();
						_sd.setCancelTopButton(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								_sd.dismiss();
								updateMenuButtonSelection(MenuFunctionsType.DISCARD, false);
							}
						});
						_sd.setOkButton(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The drawing is saved before funcDiscard runs, so it is written
								// before the field is reset.
								funcSave(_sd.getFileName());
								funcDiscard();
								_sd.dismiss();
							}
						});

					}
				});
			}
		}
	}

	private void openSaveFileDialog() {
		if (!DrawFieldHelper.isFieldEmpty()) {
			final SaveDialog _sd = new SaveDialog(this);
			_sd.setCancelable(false);
			_sd.setIcon(android.R.drawable.ic_dialog_alert);
			_sd.setVisibility(SaveDialog.OK_BT, View.VISIBLE);
			_sd.setVisibility(SaveDialog.ICON_IV, View.VISIBLE);
			_sd.setText(SaveDialog.OK_BT, getString(R.string.dialog_save_ok));
			_sd.setText(SaveDialog.TEXT_TV, getString(R.string.dialog_save_text));
			_sd.show();
			_sd.setCancelTopButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					_sd.dismiss();
					updateMenuButtonSelection(MenuFunctionsType.SAVE, false);
				}
			});
			_sd.setOkButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					funcSave(_sd.getFileName());
					_sd.dismiss();
				}
			});
		}
	}

	/**
	 * Saves with the current symbol and pattern and marks the board as saved. The visibility
	 * refresh reads the stored board count again, which decides LOAD.
	 */
	public void funcSave(String fileName) {
		UserTools.saveDrawing(this, fileName, false, mLastSymbolSelected, mPrevColorPattern);
		isCurrendSaved = true;
		updateMenuButtonSelection(MenuFunctionsType.SAVE, false);
		updateMenuButtonVisibility(true);
	}

	/**
	 * Resets the field, tells the listeners DISCARD, and then sets button visibility from the
	 * field's new state.
	 */
	private void funcDiscard() {
		DrawFieldHelper.getInstance().invalidate();
		updateMenuButtonSelection(MenuFunctionsType.DISCARD, false);
		notifyMenuFunctionListener(MenuFunctionsType.DISCARD, 1, 0);
		updateMenuButtonVisibility(true);
	}

	private void openLoadFileDialog() {
		// Passes this activity as the dialog's IFileUpdate, so a file chosen there comes back
		// through loadFile.
		final LoadFileDialog _lfd = new LoadFileDialog(this, this);
		_lfd.setCancelable(false);
		_lfd.show();
		_lfd.setCancelButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MenuButtonsActivity.this.updateMenuButtonSelection(MenuFunctionsType.LOAD, false);
				_lfd.dismiss();
			}
		});
	};

	private void openLoadSaveDialog() {
		final DialogStandard _ds = new DialogStandard(this);
		_ds.setCancelable(false);
		_ds.setLayout(R.layout.dialog_standard);
		_ds.setVisibility(DialogCustom.OK_BT, View.VISIBLE);
		_ds.setVisibility(DialogCustom.NEUTRAL_BT, View.VISIBLE);
		// The labels are swapped compared with openDiscardDialog. Here OK means save then discard,
		// and neutral means discard only. Both then open the list of saved files.
		_ds.setText(DialogCustom.OK_BT, getString(R.string.dialog_discard_save_discard));
		_ds.setText(DialogCustom.NEUTRAL_BT, getString(R.string.dialog_discard_ok));
		_ds.setText(DialogCustom.TEXT_TV, getString(R.string.dialog_discard_text));
		_ds.show();
		_ds.setOkButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_ds.dismiss();
				final SaveDialog _sd = new SaveDialog(MenuButtonsActivity.this);
				_sd.setIcon(android.R.drawable.ic_dialog_alert);
				_sd.setVisibility(SaveDialog.OK_BT, View.VISIBLE);
				_sd.setText(SaveDialog.OK_BT, getString(R.string.dialog_save_ok));
				_sd.setText(SaveDialog.TEXT_TV, getString(R.string.dialog_save_text));
				_sd.show();
				_sd.setCancelTopButton(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						_sd.dismiss();
						updateMenuButtonSelection(MenuFunctionsType.LOAD, false);
					}
				});
				_sd.setOkButton(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Saves, resets the field and then opens the file list, so loading starts
						// from an empty board.
						funcSave(_sd.getFileName());
						funcDiscard();
						_sd.dismiss();
						openLoadFileDialog();
						updateMenuButtonSelection(MenuFunctionsType.LOAD, false);
					}
				});
				updateMenuButtonSelection(MenuFunctionsType.LOAD, false);
			}
		});
		_ds.setNeutralButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				funcDiscard();
				_ds.dismiss();
				openLoadFileDialog();
				updateMenuButtonSelection(MenuFunctionsType.LOAD, false);
			}
		});
		_ds.setCancelTopButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_ds.dismiss();
				updateMenuButtonSelection(MenuFunctionsType.LOAD, false);
			}
		});
	};

	private void openShareDialog() {
		// Only a board that is not empty can be shared. The name box is filled with the last name
		// used.
		if (!DrawFieldHelper.isFieldEmpty()) {
			final SaveDialog _sd = new SaveDialog(this);
			_sd.setCancelable(false);
			_sd.setVisibility(SaveDialog.OK_BT, View.VISIBLE);
			_sd.setVisibility(SaveDialog.TEXT_TV, View.VISIBLE);
			_sd.setVisibility(SaveDialog.TEXT_EV, View.VISIBLE);
			_sd.setText(SaveDialog.OK_BT, getString(R.string.dialog_share_ok));
			_sd.setText(SaveDialog.TEXT_TV, getString(R.string.dialog_share_text));
			_sd.setText(SaveDialog.TEXT_EV, getString(R.string.dialog_share_text));
			_sd.setName(mLastPicName);
			_sd.show();
			_sd.setCancelTopButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MenuButtonsActivity.this.updateMenuButtonSelection(MenuFunctionsType.SHARE, false);
					_sd.dismiss();
				}
			});
			_sd.setOkButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The progress dialog is shown before funcCreateBigPic, which cancels it when
					// it finishes.
					mProgressDialog = new ProgressDialog(MenuButtonsActivity.this);
					mProgressDialog.setMessage("Creating JPG picture, Please wait...");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
					mLastPicName = _sd.getFileName();
					funcCreateBigPic(mLastPicName);
					MenuButtonsActivity.this.updateMenuButtonSelection(MenuFunctionsType.SHARE, false);
					_sd.dismiss();
				}
			});
		}
	}

	private void funcCreateBigPic(String fileName) {
		DrawFieldHelper _dfh = DrawFieldHelper.getInstance();
		SymbolHelper _sh = SymbolHelper.getInstance();

		// Draws the full board, MAX_COLUMN_COUNT by MAX_ROW_COUNT cells at the current cell size,
		// into a single bitmap.
		Bitmap _mainPic = UserTools.crateBigPicture(_dfh.getField(), BoardDimensionHelper.MAX_COLUMN_COUNT, BoardDimensionHelper.MAX_ROW_COUNT, BoardDimensionHelper.getCellSize(), _sh.getSymbolBitmap(0));
		if (_mainPic != null) {
			String _pathRes = UserTools.movePicToSD(this, _mainPic, fileName);
			// The email intent starts only if the picture was written and a path of more than one
			// character came back.
			if (_pathRes != null && _pathRes.length() > 1) {
				Log.i("MenuButtonsActivity.funcSaveSD()", "path:" + _pathRes);
				AnalyticHelper.tagEvent(AnalyticHelper.analyticMsgType.SHARE);
				UserTools.email(this, null, "Pixi Art: " + fileName, "painting", _pathRes);
			}
		}
		// Whether the share worked or not, the progress dialog is closed and SHARE deselected.
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
		}
		
		updateMenuButtonSelection(MenuFunctionsType.SHARE, false);
	}

	void share() {
	}

	@Override
	public void loadFile(int keyId, String fileName, long timeStamp) {
		notifyFileListener(keyId, fileName, timeStamp);
		updateMenuButtonSelection(MenuFunctionsType.LOAD, false);
		updateMenuButtonVisibility(true);
		isCurrendSaved = true;
	}

	/**
	 * The tag on each swatch: its color, its child index in the strip, and, for the highlighted
	 * swatch, its view.
	 */
	private class ColorListTag {
		public ImageView prevColorIv;
		public int color = Color.BLACK;
		/**
		 * 000 is an octal literal equal to 0.
		 */
		public int id = 000;
	}
	
	/**
	 * Built with no Looper argument, so it runs messages on the thread that creates the activity.
	 * Only messages with arg1 == 1 and a list that is not empty reach fillColorList.
	 */
	private Handler mColorListHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.arg1 == 1 && msg.obj != null) {
				ArrayList<ImageView> _iv = (ArrayList<ImageView>) msg.obj; 
				if (_iv != null && _iv.size() > 0) {
					fillColorList(_iv);
				}
			}
		}
	};
	
	/**
	 * Builds one tinted swatch for each color of the pattern. onPreExecute and onPostExecute run
	 * on the UI thread, and doInBackground runs on a worker thread.
	 */
	private class CreateScrollImageList extends AsyncTask<Void, Void, Void> {
		private Context mContext;
		private ColorPatternType mPatterType;
		private Bitmap mBlackBmp;
		private LinearLayout.LayoutParams mParams;
		private ArrayList<ImageView> mColoredSymbols;
		private SymbolItemType mSymbol;
		private final Object mLock = new Object();

		public CreateScrollImageList(Context context, ColorPatternType patternType, SymbolItemType symbol) {
			mContext = context;
			mPatterType = patternType;
			mSymbol = symbol;
		}

		@Override
		protected void onPreExecute() {
			mColoredSymbols = new ArrayList<ImageView>();
			mBlackBmp = SymbolHelper.getSymbolBitmap(mContext, SymbolItemType.RECTANGLE, GlobalMembers.MENU_COLOR_PREVIEW_SIZE);
			mParams = new LinearLayout.LayoutParams(GlobalMembers.MENU_COLOR_PREVIEW_SIZE, GlobalMembers.MENU_COLOR_PREVIEW_SIZE);
			mParams.setMargins(2, 2, 2, 2);
			mParams.height = GlobalMembers.MENU_COLOR_PREVIEW_SIZE;
			mParams.width = GlobalMembers.MENU_COLOR_PREVIEW_SIZE;
		}

		@Override
		protected Void doInBackground(Void... params) {
			int _counter = 0;
			// _counter follows the list order, so each swatch's id is its later child index. For
			// example, the third color gets id 2.
			for (ColorObject co: ColorPlate.getColorList(mPatterType)) {
				int _color = co.getColor();
				
				Paint _colorFilter = SymbolHelper.getColorFilter(_color); 
				ColorListTag _clt = new ColorListTag();
				_clt.color = _color;
				_clt.id = _counter;
				Bitmap _b = SymbolHelper.getSymbolBitmap(mContext, SymbolItemType.RECTANGLE, GlobalMembers.MENU_COLOR_PREVIEW_SIZE);
				Canvas _canvas = new Canvas(_b);
				// The bitmap is drawn onto itself through the color filter paint, which tints the
				// rectangle with this color.
				_canvas.drawBitmap(_b, 0, 0, _colorFilter);
				
				ImageView _iv = new ImageView(mContext);
				_iv.setTag(_clt);
				_iv.setImageBitmap(_b);
				_iv.setPadding(3, 3, 3, 3);
				// The swatch for the color in use starts white and is recorded as the selection,
				// so fillColorList can scroll to it.
				_iv.setBackgroundColor(_color == mPrevColor ? Color.WHITE : Color.BLACK);
				_iv.setLayoutParams(mParams);
				if (_color == mPrevColor) {
					mPrevColorSelection = _clt;
					mPrevColorSelection.prevColorIv = _iv;
				}
				_counter++;
				mColoredSymbols.add(_iv);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			Message msg = new Message();
			// arg1 = 1 is the value mColorListHandler requires before it uses msg.obj.
			msg.arg1 = 1;
			msg.obj = mColoredSymbols;
			mColorListHandler.sendMessage(msg);
		}
	}
}
