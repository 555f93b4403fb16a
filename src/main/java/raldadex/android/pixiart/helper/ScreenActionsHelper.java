/*
 * Turns touch events on the drawing board into either per-cell drawing notifications or grid zoom
 * and move gestures, depending on the current mode. menuAction and functionAction switch the mode
 * flags. onTouch reads those flags, feeds the scale and gesture detectors, and routes each event
 * to onResizeTouch or onSwipeTouch. Cell hits, size changes and moves are pushed to listeners held
 * in static lists, so every instance shares the same subscribers. Cell numbers and size changes
 * come from BoardDimensionHelper.
 */
package raldadex.android.pixiart.helper;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import raldadex.android.pixiart.IGridUpdate;
import raldadex.android.pixiart.IMenuAction;
import raldadex.android.pixiart.IScreenActions;
import raldadex.android.pixiart.Util;
import raldadex.android.pixiart.types.ActionType;
import raldadex.android.pixiart.types.MenuFunctionsType;

import java.util.ArrayList;

public class ScreenActionsHelper implements View.OnTouchListener, IMenuAction {
	/**
	 * Static, so listeners registered through either constructor or the static methods are shared
	 * by all instances; registering the same listener twice has no effect.
	 */
	private static ArrayList<IScreenActions> mSwipeListeners = new ArrayList<IScreenActions>();
	private static ArrayList<IGridUpdate> mResizeListeners = new ArrayList<IGridUpdate>();
	private static ScreenActionsHelper mInstace = null;
	
	private float 			mLastTouchX;
	private float           mLastTouchY;
	private static final int      INVALID_POINTER_ID = -1;
	private int             mActivePointerId = INVALID_POINTER_ID;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	/**
	 * mIsTouchEnabled gates all handling, mIsResizeEnabled sends events to the detectors and
	 * onResizeTouch, and mIsDrawEnabled allows cell drawing; mIsResizing is passed inverted to
	 * cellSizeUpdate.
	 */
	private boolean mIsTouchEnabled=true, mIsResizeEnabled=false, mIsSeekEnabled=false, mIsResizing;
	private boolean mIsDrawEnabled = true;
	
	/**
	 * Last cell reported to swipe listeners; -1 means none yet, so the next touched cell is
	 * reported.
	 */
	private int mLastCellNr = -1;
	/**
	 * Start and end cells of the last scroll passed to transformMove, used to skip repeated scroll
	 * events over the same cell pair.
	 */
	private int mStartMoveCell, mEndMoveCell;
	/**
	 * Set by functionAction to SCREEN_MOVE or SCREEN_SEEK_RESIZE and handed to
	 * BoardDimensionHelper.transformMove on scroll.
	 */
	private MenuFunctionsType mScreenAction;
	
	/**
	 * The scale and gesture detectors are created only in this constructor, which getInstance
	 * uses.
	 */
	private ScreenActionsHelper(Context ctx){
		mScaleDetector = new ScaleGestureDetector(ctx, new ScaleListener());
		mGestureDetector = new GestureDetector(ctx, new GestureListener());
	}
	
	/**
	 * Only registers the listeners in the shared static lists; it creates no detectors.
	 */
	public ScreenActionsHelper(IScreenActions actionsListener, IGridUpdate resizeListener){
		registerSwipeListener(actionsListener);
		registerResizeListener(resizeListener);
	}
	
	/**
	 * Lazily creates one shared instance; the context passed on later calls is ignored.
	 */
	public static ScreenActionsHelper getInstance(Context ctx){
		if (mInstace==null){
			mInstace = new ScreenActionsHelper(ctx);
		}
		
		return mInstace;
	}
	
	public static void registerSwipeListener(IScreenActions listener){
		if (!mSwipeListeners.contains(listener)){
			mSwipeListeners.add(listener);
		}
	}
	
	public static void unregisterTouchListener(IScreenActions listener){
		if (mSwipeListeners!=null && mSwipeListeners.contains(listener)){
			mSwipeListeners.remove(listener);
		}
	}
	
	public static void registerResizeListener(IGridUpdate listener){
		if (!mResizeListeners.contains(listener)){
			mResizeListeners.add(listener);
		}
	}
	
	public static void unregisterResizeListener(IGridUpdate listener){
		if (mResizeListeners!=null && mResizeListeners.contains(listener)){
			mResizeListeners.remove(listener);
		}
	}
	
	@Override
	public void menuAction(ActionType type, int action, int position) {
		switch(type){
		case MENU:
			mIsTouchEnabled=false;
			mIsSeekEnabled=false;
			mIsResizeEnabled=false;
			break;
		case DRAW:
			mIsDrawEnabled=true;
			mIsTouchEnabled=true;
			mIsResizing=false;
			mIsResizeEnabled=false;
			mIsSeekEnabled=false;
			break;
		case SCREEN:
			mIsTouchEnabled=true;
			mIsResizeEnabled=true;
			mIsSeekEnabled=true;
			mIsResizing=true;
			mIsDrawEnabled=false;
			break;
		default:
			// nothing to do
			break;
		}
	}

	@Override
	public void functionAction(MenuFunctionsType functionType, int action, int position) {
		switch(functionType){
		case RUBBER:
			mIsDrawEnabled=true;
			mIsTouchEnabled=true;
			mIsSeekEnabled=false;
			mIsResizeEnabled=false;
			break;
		case SCREEN_MOVE:
		case SCREEN_SEEK_RESIZE:
			mScreenAction = functionType;
			mIsSeekEnabled=true;
			mIsResizeEnabled=true;
			mIsDrawEnabled=false;
			mIsTouchEnabled=true;
			break;
		default :
			// nothing
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean is = false;
		
		if(!mIsTouchEnabled) return is;
		
		if(mIsResizeEnabled){
			mScaleDetector.onTouchEvent(event);
			mGestureDetector.onTouchEvent(event);
		}
		
		if(mIsResizeEnabled || mScaleDetector.isInProgress()){
			is = onResizeTouch(v, event);
		}else{
			if(mIsDrawEnabled){
				is = onSwipeTouch(v, event);
			}
		}
		
		return is;
		
	}
	
	/**
	 * Notifies swipe listeners only when the touch lands on a different cell than last time, e.g.
	 * three MOVE events inside cell 12 give one cellTouchAction(12). mLastCellNr is set inside the
	 * loop, so with no listeners it stays unchanged.
	 */
	protected void boardGridCellTouched(float X, float Y){
		int cellNr = BoardDimensionHelper.convertToCellNumber((int)X, (int)Y);
		if(cellNr!=mLastCellNr){
			for(IScreenActions l : mSwipeListeners){
				l.cellTouchAction(cellNr);
				mLastCellNr=cellNr;
			}
		}
	}
	
	protected boolean gridCellSizeChange(){
		for(IGridUpdate l : mResizeListeners){
			l.cellSizeUpdate();
		}
		
		return true;
	}
	
	/**
	 * The float factor is truncated to int, so 1.7 becomes 1 and -1.667 becomes -1; the second
	 * cellSizeUpdate argument is true once resizing has ended.
	 */
	protected boolean gridCellSizeChange(float factor){
		for(IGridUpdate l : mResizeListeners){
			l.cellSizeUpdate((int)factor, !mIsResizing);
		}
		for(IScreenActions l : mSwipeListeners){
			l.cellSizeChangeUpdate((int)factor);
		}
		
		return true;
	}
	
	/**
	 * Accumulates the pinch scale starting from 1 at gesture begin and reports it on every scale
	 * step.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private float mScaleFactor;
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Example: steps of 1.2 then 1.5 give 1.8, which reaches listeners as 1 after
			// truncation; a pinch down to 0.5 is sent as -1/0.5 = -2, and a factor of exactly 1 is
			// sent as -1.
			mScaleFactor *= detector.getScaleFactor();
			mScaleFactor = Util.round(mScaleFactor, 3);
			// shrinking is passed on as a negative reciprocal factor
			gridCellSizeChange(mScaleFactor>1 ? mScaleFactor : -1/mScaleFactor);
			Log.i("ScaleListener.onScale", "factor:" +mScaleFactor);
			return true;
		}
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			super.onScaleEnd(detector);
			
			// Cleared before the final call so listeners receive cellSizeUpdate(1, true) marking
			// the end of the pinch.
			mIsResizing=false;
			gridCellSizeChange(1);
		}
		
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			super.onScaleBegin(detector);
			
			// Reset each gesture so the factor is relative to the size at pinch start.
			mIsResizing=true;
			mScaleFactor = 1;
			
			return true;
		}
	}
	
	private class GestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener{

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Toggles between minimum and maximum cell size, then tells resize listeners to
			// re-read it.
			BoardDimensionHelper.cellMinMaxSizeToggle();
			gridCellSizeChange();
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Restores the cell size held by BoardDimensionHelper and notifies resize listeners.
			BoardDimensionHelper.cellSizeRestore();
			gridCellSizeChange();
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// e1 is the down event of the scroll and e2 the current one, so the move is measured
			// from the gesture start.
			int startCell = BoardDimensionHelper.convertToCellNumber((int)e1.getX(), (int)e1.getY());
			int endCell = BoardDimensionHelper.convertToCellNumber((int)e2.getX(), (int)e2.getY());
			// Skips the move while the finger stays over the same cell pair, so transformMove runs
			// once per cell change.
			if(mStartMoveCell==startCell && mEndMoveCell==endCell) return false;
			BoardDimensionHelper.transformMove(mScreenAction, startCell, endCell);
			mStartMoveCell = startCell;
			mEndMoveCell = endCell;
			gridCellSizeChange();
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
    	
    }
	
	/**
	 * Tracks the active pointer and its last position; returns true except when a MOVE event no
	 * longer contains the active pointer.
	 */
	private boolean onResizeTouch(View v, MotionEvent ev) {
	    final int action = ev.getAction();
	    switch (action & MotionEvent.ACTION_MASK) {
		    case MotionEvent.ACTION_DOWN: {
		        final float x = ev.getX();
		        final float y = ev.getY();
	
		        mLastTouchX = x;
		        mLastTouchY = y;
		        mActivePointerId = ev.getPointerId(0);
		        break;
	        }
		      
		    case MotionEvent.ACTION_MOVE: {
		        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
		        
		        if(pointerIndex >= 0){
		        final float x = ev.getX(pointerIndex);
		        final float y = ev.getY(pointerIndex);
	
		        mLastTouchX = x;
		        mLastTouchY = y;
		        break;
		        }else{
		        	return false;
		        }
		    }
	        
		    case MotionEvent.ACTION_UP:{
		        mActivePointerId = INVALID_POINTER_ID;
		        break;
		    }
	        
		    case MotionEvent.ACTION_CANCEL: {
		        mActivePointerId = INVALID_POINTER_ID;
		        break;
		    }
		      
		    case MotionEvent.ACTION_POINTER_UP: {
		        final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		        final int pointerId = ev.getPointerId(pointerIndex);
		        // Example: with two fingers down, lifting the one at index 0 makes index 1 the
		        // active pointer.
		        if (pointerId == mActivePointerId) {
			        // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
			        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			        mLastTouchX = ev.getX(newPointerIndex);
			        mLastTouchY = ev.getY(newPointerIndex);
			        mActivePointerId = ev.getPointerId(newPointerIndex);
		        }
		        break;
	        }
	    }
	    return true;
	}
	
	/**
	 * Only DOWN and MOVE are handled and return true; UP and all other actions return false.
	 * Positions come from the first pointer.
	 */
	private boolean onSwipeTouch(View v, MotionEvent ev){
		boolean ret = false;
		
		final int action = ev.getAction();
	    switch (action & MotionEvent.ACTION_MASK) {
		    case MotionEvent.ACTION_DOWN: {
		        final float x = ev.getX();
		        final float y = ev.getY();

		        mLastTouchX = x;
		        mLastTouchY = y;

				// Reset so a new stroke reports its first cell even if it matches where the
				// previous stroke ended.
				mLastCellNr = -1;
				boardGridCellTouched(mLastTouchX, mLastTouchY);
				ret = true;
		        break;
	        }
		      
		    case MotionEvent.ACTION_MOVE: {
		        
		    	final float x = ev.getX();
		        final float y = ev.getY();

		        mLastTouchX = x;
		        mLastTouchY = y;

				boardGridCellTouched(mLastTouchX, mLastTouchY);
				ret = true;
		        break;
		    }
	    }
		
		return ret;
	}
}
