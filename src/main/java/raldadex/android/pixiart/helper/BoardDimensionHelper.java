/*
 * Keeps one lazily created board-geometry object. It reads the display size, swaps width and
 * height for the orientation it tracks, subtracts the status bar and ad banner heights, and
 * divides by the cell size into column and row counts, centring the leftover pixels as gaps
 * published in leftGap and topGap. Every change (orientation toggle, cell size, pinch resize,
 * min/max toggle) goes through update, which recomputes and passes the new counts to
 * DrawFieldHelper. Static helpers turn touch pixels into 1-based cell numbers and back into
 * 0-based rows and columns, and turn a swipe between two cells into a direction and offset
 * forwarded to DrawFieldHelper.
 */
package raldadex.android.pixiart.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import raldadex.android.pixiart.GlobalMembers;
import raldadex.android.pixiart.IGridUpdate;
import raldadex.android.pixiart.Util;
import raldadex.android.pixiart.types.MenuFunctionsType;
import raldadex.android.pixiart.types.ScreenActionType;

public class BoardDimensionHelper implements IGridUpdate {
	public static final int STANDARD_CELL_SIZE = 30;
	public static final int MIN_CELL_SIZE = 15;
	public static final int MAX_CELL_SIZE = 40;
	
	/**
	 * Captured once, by the first measurement, after the status bar is subtracted but before the
	 * ad banner height is.
	 */
	public static int DEVICE_SCREEN_WIDTH = 0;
	public static int DEVICE_SCREEN_HEIGHT = 0;
	
	//logical screen offsets (x and y where screen drawing starts
	public static int topGap = 0;
	public static int leftGap = 0;
	
	/*
	 * mCellMoveHorizontalOffset is number of cells moved towards not visible area
	 * on left or right of screen
	 */
	private int mCellMoveHorizontalOffset;
	private ScreenActionType mCellMoveHorizontalType;
	
	/*
	 * mCellMoveVerticalOffset is number of cells moved towards not visible area
	 * on top or down of screen
	 */
	private int mCellMoveVerticalOffset;
	private ScreenActionType mCellMoveVerticalType;

	/**
	 * Read only during measurement, so setStatusbarHeight must run before the first
	 * getInstance(Activity) to affect the MAX counts.
	 */
	private static int mStatusbarHeight = 20;
	/**
	 * Swipe tracking kept across transformMove calls so a drag reported in several steps shares
	 * one start cell.
	 */
	private static int mSwipeStartCell;
	private static boolean mIsSwipeContinued;
	private static int mSwipeLastCell;
	private static int _startRow;
	private static int _startCol;
	private static int _deltaCol;
	private static int _deltaRow;
	private static int _endCol;
	private static int _endRow;

	private static int mSwipeMinDirectionCellDelta = 2;
	
	private static int boardWidthGapLeft;
	
	/**
	 * Grid size at MIN_CELL_SIZE, i.e. the largest column and row counts the screen allows; set
	 * once in the constructor.
	 */
	public static int MAX_COLUMN_COUNT;
	public static int MAX_ROW_COUNT;
	
	private final int mDeviceDefaultOrientation; 
	private int mLastOrientation; 
	
	private static BoardDimensionHelper mInstance = null;
	private static int mBoardWidth;
	
	private int mBoardHeight;
	private int boardHeightGapTop;
	
	private int mColumnCount; 
	private int mRowCount;

	private boolean mIsInResizeMode = false;	
	private Activity mActivty;
	private int mCellSize = MIN_CELL_SIZE;
	private int mCellSizePreResize;
	/**
	 * Size that cellSizeRestore returns to; stays 25 until a toggle starts from a size that is
	 * neither minimum nor maximum.
	 */
	private int mCellSizePreToggle = 25;
	private DrawFieldHelper mDrawFieldHelper;
	
	
    /**
     * Measures first at MIN_CELL_SIZE to record the largest grid, then switches to
     * STANDARD_CELL_SIZE: on a 480-pixel-wide portrait board that gives 480/15 = 32 max columns
     * and 480/30 = 16 visible columns.
     */
    @SuppressLint("NewApi")
	private BoardDimensionHelper(Activity activity) {
    	mActivty = activity;
    	mDeviceDefaultOrientation = getDeviceDefaultOrientation();
    	mLastOrientation = mDeviceDefaultOrientation; 
    	mCellSize = MIN_CELL_SIZE;
    	updateScreenDimensions();
    	MAX_COLUMN_COUNT = mColumnCount;
    	MAX_ROW_COUNT = mRowCount;
    	mDrawFieldHelper = DrawFieldHelper.getInstance();
    	mCellSize = STANDARD_CELL_SIZE;
    	update();
    }
    
	/**
	 * Only the first Activity passed is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static BoardDimensionHelper getInstance(Activity activity) {
		// ist die einzige Instanz noch nicht vorhanden?		
		if (mInstance == null) {
			mInstance = new BoardDimensionHelper(activity);
		}

		return mInstance;
	}
	
	/**
	 * Returns null until getInstance(Activity) has run.
	 */
	public static BoardDimensionHelper getInstance() {
		return mInstance;
	}
    
    /**
     * Flips the tracked orientation without querying the device, so the next measurement swaps
     * width and height.
     */
    public void toggleOrientation() {
    	if(mLastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
    		mLastOrientation = Configuration.ORIENTATION_PORTRAIT;
    	} else {
    		mLastOrientation = Configuration.ORIENTATION_LANDSCAPE;
    	}
    	
    	update();
    }
    
    
    
    public void setCellSize(int cellSize) {
    	if(mCellSize != cellSize) {
    		mCellSize = cellSize;
    		update();
    	}
    }
    
    /**
     * Recomputes counts and gaps, then resizes the drawing field to match.
     */
    public void update() {
    	updateScreenDimensions();
    	if(mDrawFieldHelper == null) {
    		mDrawFieldHelper = DrawFieldHelper.getInstance();
    	}
    	mDrawFieldHelper.setFieldSize(mColumnCount, mRowCount);
    }
    
    public static int getCellSize() {
    	return mInstance == null ? STANDARD_CELL_SIZE : mInstance.mCellSize;
    }
    
    public int getCellColumnCount() {
    	return mColumnCount;
    }
    
    public int getCellRowCount() {
    	return mRowCount;
    }
    
    public int getBoardCellOffsetLeft() {
    	return boardWidthGapLeft;
    }
    
    public int getBoardCellOffsetTop() {
    	return boardHeightGapTop;
    }
	
	public static void setStatusbarHeight(int height) {
		mStatusbarHeight = height;
	}
	
	//convert x/y coordinates to cell-number 
    public static int convertToCellNumber(int x, int y) {
    	if(mInstance == null) 
    		return -1;
    	
    	// Pixels are divided by the cell size directly, with no gap offset: cell size 30, 16
    	// columns, x=65, y=40 gives xCell 3, yCell 2 and cell 3 + 16 = 19.
    	int xCell = x / mInstance.mCellSize + 1;
    	int yCell = y / mInstance.mCellSize + 1; 

    	return (xCell + ((yCell - 1) * mInstance.mColumnCount));
    }
    
    //convert cell number to row, based on 0-offset
    public static int convertCellNrToRow(int cellNr, boolean useVisbleBoard) {
    	if(cellNr < 0)
    		return -1;
    	
    	int columns = 0;
    	if(useVisbleBoard) {
    		columns = mInstance.mColumnCount;
    	} else {
    		columns = MAX_COLUMN_COUNT;
    	}
    	
		// The loop counts the multiples of columns below cellNr, i.e. cellNr/columns rounded up;
		// with 16 columns, cellNr 19 counts i=0 and 16, giving row 1. Numbers up to columns,
		// including 0, give row 0. Passing true requires an existing instance.
		if(cellNr > columns) {
			int row = 0;
			for(int i = 0; i < cellNr; i++) {
				if(i % columns == 0) {						
					row += 1;
				}
			}
			return row - 1;
		} else {
			return 0;
		}
    }
    
    //convert cell number to column, based on 0-offset
    public static int convertCellNrToColumn(int cellNr, boolean useVisbleBoard) {
    	if(cellNr < 0)
    		return -1;
    	
    	int columns;
    	if(useVisbleBoard) {
    		columns = mInstance.mColumnCount;
    	} else {
    		columns = MAX_COLUMN_COUNT;
    	}
    	
    	// In the first row the column is cellNr - 1, so cellNr 16 with 16 columns is column 15 and
    	// cellNr 0 gives -1.
    	if(cellNr <= columns) {
    		return cellNr - 1;
    	} else {
    		// Removes full rows: cellNr 19 with 16 columns is in row 1, leaving 3, so column 2.
    		int row = convertCellNrToRow(cellNr, useVisbleBoard);
    		int coll = cellNr - (row * columns);
    		return coll - 1;
    	}
    }
    
    /*
     * determines swipe direction and offset movement
     */
    public static void transformMove(MenuFunctionsType actionType, int startCellNr, int endCellNr) {
    	// Both axes are reset first, so a call that picks no direction still forwards NONE with
    	// zero offsets.
    	if(mInstance == null)
    		return;
    	
    	mInstance.mCellMoveHorizontalType = ScreenActionType.NONE;
    	mInstance.mCellMoveVerticalType = ScreenActionType.NONE;
    	mInstance.mCellMoveHorizontalOffset = 0;
    	mInstance.mCellMoveVerticalOffset = 0;
    	
    	// Repeating the previous start cell means the same drag continues, so the start column and
    	// row from its first call are kept.
    	if(mSwipeStartCell != startCellNr) {
    		mIsSwipeContinued = false;
    		mSwipeStartCell = startCellNr;
        	_startCol = convertCellNrToColumn(startCellNr, true);
        	_startRow = convertCellNrToRow(startCellNr, true);
    	} else {
    		mIsSwipeContinued = true;
    	}
    	
    	_endCol = convertCellNrToColumn(endCellNr, true);
    	_endRow = convertCellNrToRow(endCellNr, true);
    	_deltaCol = _startCol - _endCol;
    	_deltaRow = _startRow - _endRow;
    	
    	/*
    	 * determines swipe direction and offset movement
    	 */
    	if(Math.abs(_deltaCol) > Math.abs(_deltaRow) + mSwipeMinDirectionCellDelta) {
    		// One axis must exceed the other by more than mSwipeMinDirectionCellDelta (2):
    		// deltaCol -5 against deltaRow 1 is horizontal (5 > 3), and an end column beyond the
    		// start gives LEFT_TOWORDS_RIGHT_SWIPE, while a diagonal of 3 and 2 picks neither
    		// axis.
    		if(_deltaCol < 0) {
    			mInstance.mCellMoveHorizontalType = ScreenActionType.LEFT_TOWORDS_RIGHT_SWIPE;
    		} else if(_deltaCol > 0) {
    			mInstance.mCellMoveHorizontalType = ScreenActionType.RIGHT_TOWORDS_LEFT_SWIPE;
    		}
    		//calculate offset for scrolled position, if swipe was continued
        	if(mIsSwipeContinued) {
        		/*
        		 * offset relative to the column of the previous swipe end cell
        		 */
        		_deltaCol = convertCellNrToColumn(mSwipeLastCell, true) - _endCol;
        	}
    		// For a continued drag this is only the step since the previous end cell, e.g.
    		// previous end column 8 and current 10 give 2, so repeated calls move by increments
    		// rather than the total distance.
    		mInstance.mCellMoveHorizontalOffset = Math.abs(_deltaCol);
    	} else if(Math.abs(_deltaRow) > Math.abs(_deltaCol) + mSwipeMinDirectionCellDelta) {
    		// A positive row delta means the end row is above the start row.
    		if(_deltaRow > 0) {
    			mInstance.mCellMoveVerticalType = ScreenActionType.DOWN_TOWARDS_TOP_SWIPE;
    		} else if(_deltaRow < 0) {
    			mInstance.mCellMoveVerticalType = ScreenActionType.TOP_TOWARDS_DOWN_SWIPE;
    		}
    		//calculate offset for scrolled position, if swipe was continued
        	if(mIsSwipeContinued) {
        		/*
        		 * offset relative to the row of the previous swipe end cell
        		 */
        		_deltaRow = convertCellNrToRow(mSwipeLastCell, true) - _endRow;
        	}
    		// Offsets are reported as positive counts; the direction lives only in the swipe type.
    		mInstance.mCellMoveVerticalOffset = Math.abs(_deltaRow);
    	}
    	
    	if(mInstance.mDrawFieldHelper == null) {
    		mInstance.mDrawFieldHelper = DrawFieldHelper.getInstance();
    	}
    	/*
    	 * forward move/ swipe to DrawFieldHelper
    	 */
    	switch(actionType) {
	    	// Only these two actions are forwarded; any other action only updates the swipe state.
	    	case SCREEN_SEEK_RESIZE: 
            	mInstance.mDrawFieldHelper.moveVisibleScreen(
						mInstance.mCellMoveHorizontalType, 
						mInstance.mCellMoveHorizontalOffset, 
						mInstance.mCellMoveVerticalType, 
						mInstance.mCellMoveVerticalOffset);
            	break;
	    	case SCREEN_MOVE: 
            	mInstance.mDrawFieldHelper.moveDrawingOnScreen(
						mInstance.mCellMoveHorizontalType, 
						mInstance.mCellMoveHorizontalOffset, 
						mInstance.mCellMoveVerticalType, 
						mInstance.mCellMoveVerticalOffset);
            	break;
            default: break;		
    	}
    	
    	// Stored on every call, so the next continued step measures from here.
    	mSwipeLastCell = endCellNr;
    }
    
    /**
     * The device's natural orientation is landscape when an unrotated or upside-down screen
     * reports landscape, or a screen rotated by 90 or 270 degrees reports portrait; otherwise it
     * is portrait.
     */
    public int getDeviceDefaultOrientation() {

        WindowManager windowManager =  (WindowManager) mActivty.getSystemService(Context.WINDOW_SERVICE);

        Configuration cfg = mActivty.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();

        if ( ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                cfg.orientation == Configuration.ORIENTATION_LANDSCAPE)
                ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                        cfg.orientation == Configuration.ORIENTATION_PORTRAIT)) {
          return Configuration.ORIENTATION_LANDSCAPE;
        }
        else {
          return Configuration.ORIENTATION_PORTRAIT;
        }
    }
    
    /**
     * validates the scale factor, depending if is between Minimum and Maximum cell size 
     * 
     * @param stretchFactor - size change relative to the cell size at resize start
     * @return true if factor is in valid range
     */
    public static boolean isScaleFactorValid(float stretchFactor){
    	Log.i("isScaleFactorValid", "cellSize:" + mInstance.mCellSize + ", stretchFactor:"  + stretchFactor);
    	// Limits are inclusive and relative to the size at resize start, not the current size:
    	// base 30 with factor 12 gives 42, over MAX_CELL_SIZE 40, so false. Requires an existing
    	// instance.
    	return ((mInstance.mCellSizePreResize + stretchFactor >= MIN_CELL_SIZE)
						&&
    			(mInstance.mCellSizePreResize + stretchFactor <= MAX_CELL_SIZE)); 
    }

	@Override
	public void cellSizeUpdate() {
		// empty
	}
    
    /**
     * A zero x returns 0 instead of an infinite or undefined quotient.
     */
    public static float getSlope(float x, float y){
    	return x != 0 ? Util.round(y / x, 2) : 0;
    }
    
	/**
	 * The first unfinished call records the base size and enters resize mode; a finishing call
	 * keeps the current size as the new base, leaves resize mode and ignores its factor. Base 30
	 * with factors 5 then -3 gives 35, then 27. A finishing call outside resize mode applies its
	 * factor to the stored base.
	 */
	@Override
	public void cellSizeUpdate(int stretchFactor, boolean resizeFinished) {
		if(!mIsInResizeMode && !resizeFinished) {
			mCellSizePreResize = mCellSize;
			mIsInResizeMode = true;
		} else if(mIsInResizeMode && resizeFinished) {
			mCellSizePreResize = mCellSize;
			mIsInResizeMode = false;
			return;
		} 
		
		// An out-of-range factor leaves the size unchanged instead of clamping it.
		if(isScaleFactorValid(stretchFactor)) {
			/*
			 * new size is relative to the cell size at resize start
			 */
			mCellSize = mCellSizePreResize + stretchFactor;
			update();
			Log.i("cellSizeUpdate", "mCellSize" + mCellSize);
	    }
	}
	
	/**
	 * Sizes already at MIN_CELL_SIZE or MAX_CELL_SIZE swap to the other limit.
	 */
	public static void cellMinMaxSizeToggle() {
		if(mInstance == null)
			return;
		
		if(mInstance.mCellSize == MIN_CELL_SIZE) {
			mInstance.mCellSize = MAX_CELL_SIZE;
		} else if(mInstance.mCellSize == MAX_CELL_SIZE) {
			mInstance.mCellSize = MIN_CELL_SIZE;
		} else { //cells with non MIN or MAX size
			// Only an intermediate size is remembered for cellSizeRestore.
			mInstance.mCellSizePreToggle = mInstance.mCellSize;
			int d1 = mInstance.mCellSize - MIN_CELL_SIZE;
			int d2 = MAX_CELL_SIZE - mInstance.mCellSize;
			// Snaps to the nearer limit: 27 is 12 from 15 and 13 from 40, so it becomes 15, while
			// 28 becomes 40.
			if(d1 < d2) {
				mInstance.mCellSize = MIN_CELL_SIZE;
			} else {
				mInstance.mCellSize = MAX_CELL_SIZE;
			}
		}
		
		// The drawing field is told about the toggle before update resizes it to the new counts.
		mInstance.mDrawFieldHelper.cellSizeToggle(false);
		mInstance.update();
	}
	
	/**
	 * Returns to the last intermediate size saved by cellMinMaxSizeToggle, or 25 if none was
	 * saved.
	 */
	public static void cellSizeRestore() {
		if(mInstance == null)
			return;
		
		mInstance.mCellSize = mInstance.mCellSizePreToggle;
		mInstance.mDrawFieldHelper.cellSizeRestore();
		mInstance.update();
	}
	  
	@SuppressLint("NewApi")
	private void updateScreenDimensions() {
    	Display display = mActivty.getWindowManager().getDefaultDisplay();
    	Point size = new Point();
        
    	// Display.getSize exists from API 14; older systems use the separate width and height
    	// getters.
    	if (Build.VERSION.SDK_INT > 13){
    		display.getSize(size);
    	} else {
    		size.set(display.getWidth(), display.getHeight());
    	}
    	
    	// Landscape takes the display height as the board width, so the board follows the tracked
    	// orientation, not the display's current one. Any other orientation value keeps the
    	// previous width and height.
    	switch(mLastOrientation) {
	    	case Configuration.ORIENTATION_PORTRAIT: 
	    		mBoardWidth = size.x; 
	    		mBoardHeight = size.y - mStatusbarHeight;
	    		break;
	    	case Configuration.ORIENTATION_LANDSCAPE:
	    		mBoardWidth = size.y;
	    		mBoardHeight = size.x - mStatusbarHeight;
	    		break;
    	}
    	
    	// Both zero means no measurement has been stored yet.
    	if(DEVICE_SCREEN_HEIGHT == 0 && DEVICE_SCREEN_WIDTH == 0) {
        	DEVICE_SCREEN_HEIGHT = mBoardHeight;
        	DEVICE_SCREEN_WIDTH = mBoardWidth;
        }
    	
    	//reserved height that is not part of the board
    	mBoardHeight -= GlobalMembers.adBannerHeight;
    	
    	// Integer division drops partial cells; their pixels become the gaps computed next.
    	mColumnCount = mBoardWidth / mCellSize;
    	mRowCount = mBoardHeight / mCellSize;
    	Log.i("BoardSizeHelper.updateScreenDimensions()", "cols:" + mColumnCount + ", rows:" + mRowCount);
    	updateHorizontalGap();
    	updateVerticalGap();
    }
    
    private void updateHorizontalGap() {
		if(mBoardWidth % mCellSize == 0) {
    		boardWidthGapLeft = 0;
    	} else {
    		// Half the leftover pixels, rounded down: width 480 with cell size 35 fits 13 cells
    		// (455 pixels), leaving 25 and a gap of 12.
    		boardWidthGapLeft = (mBoardWidth - ((mBoardWidth / mCellSize) * mCellSize)) / 2;
    	}
		
		leftGap = boardWidthGapLeft;
		Log.i("BoardSizeHelper.updateHorizontalGap()", "gap:" + boardWidthGapLeft);
	}    
    
    /**
     * Same centring rule as the horizontal gap, applied to the board height after the ad banner is
     * removed.
     */
    private void updateVerticalGap() {
		if(mBoardHeight % mCellSize == 0) {
    		boardHeightGapTop = 0;
    	} else {
    		boardHeightGapTop = (mBoardHeight - ((mBoardHeight / mCellSize) * mCellSize)) / 2;
    	}
		
		topGap = boardHeightGapTop;
		Log.i("BoardSizeHelper.updateVerticalGap()", "gap:" + boardHeightGapTop);
	}
}
