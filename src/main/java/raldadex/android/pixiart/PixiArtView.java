package raldadex.android.pixiart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.objects.DrawingCell;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * View that draws the pixel grid from DrawFieldHelper. A full pass draws every cell; a partial
 * pass draws only the queued cells.
 */
public class PixiArtView extends View {

	private DrawFieldHelper mDrawFieldHelper;
	private boolean mIsPartialInvalidate = false;

	ArrayList<CellUpdate> mCellsToRedraw = new ArrayList<CellUpdate>();
	Iterator<CellUpdate> mIterCellsToRedraw;

	public PixiArtView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A partial pass drains the queue, so each queued cell is drawn once. The flag is reset
		// afterwards so the next plain invalidate() redraws everything.
		if (mIsPartialInvalidate) {
			Log.i("PixiArtView.onDraw()", "invalidate partial");
			mIterCellsToRedraw = mCellsToRedraw.iterator();
			while (mIterCellsToRedraw.hasNext()) {
				drawGridCell(mIterCellsToRedraw.next(), canvas);
				
				// Removing through the iterator empties the queue without a
				// ConcurrentModificationException.
				mIterCellsToRedraw.remove();
			}
			mIsPartialInvalidate = false;
		} else {
			drawGrid(canvas);
			mIsPartialInvalidate = false;
		}
	}

	/**
	 * Initialisation. Must be called before anything else.
	 * 
	 * @param pSizeHelper board dimension helper
	 */
	@SuppressLint("UseSparseArrays")
	public void init(BoardDimensionHelper pSizeHelper) {

		// Until this runs mDrawFieldHelper is null, and any draw or update would throw.
		mDrawFieldHelper = DrawFieldHelper.getInstance();
		updateGrid();
	}

	/**
	 * Creates new drawing field, without change sizes
	 */
	public void clearBoard(){
		mDrawFieldHelper.invalidate();
		invalidate(); 
	}
	
	/**
	 * Redraws the whole view. See also {@link #updateCell(int)}.
	 */
	public void updateGrid() {
		mIsPartialInvalidate = false;
		invalidate();
	}

	/**
	 * Refresh grid cell. Skipped if the cell is already queued for redraw,
	 * otherwise the whole grid is redrawn.
	 */
	public void updateCell(int pixelNr) {
		mIsPartialInvalidate = true;

		boolean update = true;
		
		// A cell that is already queued is left to the pending pass.
		for (CellUpdate cu : mCellsToRedraw) {
			if (cu.cellNr == pixelNr){ 
				update = false;
				break;
			}
		}
		if (update){
			DrawingCell _dc = mDrawFieldHelper.getCell(pixelNr);
			if (_dc == null) updateGrid();
			else updateGrid();
		}
	}

	/**
	 * Draw grid.
	 * 
	 * @param canvas
	 *            - canvas for draw.
	 */
	protected void drawGrid(Canvas canvas) {
		for (int _column = 0; _column < mDrawFieldHelper.getColumnCount(); _column++) {
			for (int _row = 0; _row < mDrawFieldHelper.getRowCount(); _row++) {
				drawGridCell(_row, _column, canvas);
			}
		}
	}

	/**
	 * Draw cell image into canvas. Canvas from {@link #onDraw(Canvas)}
	 * function.
	 * 
	 * @param cellNr
	 * @param canvas
	 */
	protected void drawGridCell(int cellNr, Canvas canvas) {
		DrawingCell _dc = mDrawFieldHelper.getCell(cellNr);
		
		if (_dc != null){	
			Bitmap _cellBmp = mDrawFieldHelper.getCellBitmap(_dc.row, _dc.column);
			if (_cellBmp != null && !_cellBmp.isRecycled()){
				// This path passes a null paint, so the bitmap is drawn with default settings.
				drawSprite(_dc.row, _dc.column, _cellBmp, canvas, null);
			} else log("drawSprite", "bitmap is recycled");
		}
	}

	/**
	 * Draw grid cell.
	 * @param gridCell - cell
	 * @param canvas - canvas been drawed
	 */
	protected void drawGridCell(CellUpdate gridCell, Canvas canvas) {
		Bitmap _cellBmp = mDrawFieldHelper.getCellBitmap(gridCell.row, gridCell.column);
		Paint _cellPaint = mDrawFieldHelper.getCellPaint(gridCell.row, gridCell.column);
		
		if (_cellBmp != null && !_cellBmp.isRecycled()){
			drawSprite(gridCell, _cellBmp, canvas, _cellPaint);
		}
	}

	/**
	 * Draw one grid cell from given row and column.
	 * @param row
	 * @param column
	 * @param canvas
	 */
	protected void drawGridCell(int row, int column, Canvas canvas) {
		Bitmap _cellBmp = mDrawFieldHelper.getCellBitmap(row, column);
		Paint _paint = mDrawFieldHelper.getCellPaint(row, column);
		
		if (_cellBmp != null && !_cellBmp.isRecycled())
			drawSprite(row, column, _cellBmp, canvas, _paint);
	}

	/**
	 * Draw image from bitmap into canvas, clipped to the cell's invalid rect.
	 * 
	 * @param gridCell
	 * @param bitmap
	 * @param canvas
	 * @param paint - paint for a bitmap draw
	 */
	protected void drawSprite(CellUpdate gridCell, Bitmap bitmap, Canvas canvas, Paint paint) {

		// Drawing a recycled bitmap throws, so such cells are skipped.
		if (bitmap == null || bitmap.isRecycled()) return;

		canvas.save();

		// REPLACE sets the clip to exactly the cell rect, ignoring the previous clip. save/restore
		// returns the canvas to its old clip for the next cell.
		canvas.clipRect(gridCell.invalidRect, Region.Op.REPLACE);
		// Cells are placed at (column·size, row·size). With size 20, row 2 and column 3 land at
		// (60, 40).
		canvas.drawBitmap(bitmap, ((float)gridCell.column) * BoardDimensionHelper.getCellSize(),
				((float)gridCell.row) * BoardDimensionHelper.getCellSize(), paint);

		canvas.restore();
	}

	/**
	 * @param row
	 * @param column
	 * @param bitmap
	 * @param canvas
	 * @param paint
	 */
	protected void drawSprite(int row, int column, Bitmap bitmap, Canvas canvas, Paint paint) {

		if (bitmap == null || bitmap.isRecycled()) return;

		canvas.save();
		canvas.drawBitmap(bitmap, ((float)column) * BoardDimensionHelper.getCellSize(),
				((float)row) * BoardDimensionHelper.getCellSize(), paint);
		canvas.restore();
	}

	/**
	 * One queued cell redraw; invalidRect is the area repainted on the partial pass.
	 */
	private class CellUpdate {
		public Rect invalidRect;
		public int row;
		public int column;
		public int cellNr;
		public int cellSize;
	}
	
/** ************ Debug methods ********************** */
	
	protected void log(String debug) {
		log(debug, " "); //$NON-NLS-1$
	}

	protected void log(String debug, String s) {
		// Log needs a non-null message, so null becomes a single space.
		if (s == null) s = " ";
		Log.i("PixiArtView." + debug + "()", s); //$NON-NLS-1$//$NON-NLS-2$
	}
}
