package raldadex.android.pixiart.helper;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;

import raldadex.android.pixiart.objects.DrawSettings;
import raldadex.android.pixiart.objects.DrawingCell;
import raldadex.android.pixiart.objects.FieldSymbol;
import raldadex.android.pixiart.objects.Symbol;
import raldadex.android.pixiart.types.ScreenActionType;
import raldadex.android.pixiart.types.SymbolItemType;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawFieldHelper {
    private static DrawFieldHelper mInstance;
    public int cacheSize;
    private DrawingCell[][] mCellsField;
    // visible column/row count
    private int mColumnCount;
    private int mRowCount;
    // offset of the visible screen inside the field
    private int mColumnStartIndex;
    private int mRowStartIndex;
    // use for toggle between OriginalCellSize--InGameCellSize
    private int mColumnStartIndexToggleBackup;
    private int mRowStartIndexToggleBackup;
    private SymbolHelper mSymbolHelper;
    // the field's array size
    private int mInitFieldColumnCount = 0;
    private int mInitFieldRowCount = 0;


    public enum BorderType {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private DrawFieldHelper() {
        // init the field with typical size
        initField(BoardDimensionHelper.MAX_COLUMN_COUNT, BoardDimensionHelper.MAX_ROW_COUNT);
    }

    public static DrawFieldHelper getInstance() {
        // The single instance is created on first use and builds the field with the maximum
        // dimensions.
        if (mInstance == null)
            mInstance = new DrawFieldHelper();
        return mInstance;
    }

    /**
     * ScreenActionType Values:
     * - RIGHT_TOWORDS_LEFT_SWIPE - LEFT_TOWORDS_RIGHT_SWIPE
     * - TOP_TOWARDS_DOWN_SWIPE - DOWN_TOWARDS_TOP_SWIPE
     *
     * @param moveFieldHorizontalDirection
     * @param moveFieldHorizonalAmount
     * @param moveFieldVerticalDirection
     * @param moveFieldVerticalAmount
     */
    public void moveField(ScreenActionType moveFieldHorizontalDirection,
                          int moveFieldHorizonalAmount,
                          ScreenActionType moveFieldVerticalDirection,
                          int moveFieldVerticalAmount) {
        int _maxMove = 0;
        // left <- right
        if (moveFieldHorizontalDirection == ScreenActionType.RIGHT_TOWORDS_LEFT_SWIPE) {
            _maxMove = getMaxMoveX(BorderType.LEFT, false);
            // skip if field is empty or the column for move is 0. A request larger than the free
            // space moves nothing at all; the drawing is not clamped to the border. The log still
            // runs.
            if (_maxMove != 0 && moveFieldHorizonalAmount != 0 && moveFieldHorizonalAmount <= _maxMove)
                moveToLeft(mCellsField, moveFieldHorizonalAmount);
            log("moveField.left<-right", "maxMove:" + _maxMove + ", columsCount:"
                    + moveFieldHorizonalAmount);
            // left -> right
        } else if (moveFieldHorizontalDirection == ScreenActionType.LEFT_TOWORDS_RIGHT_SWIPE) {
            _maxMove = getMaxMoveX(BorderType.RIGHT, false);
            // skip if field is empty or the column for move is 0
            if (_maxMove != 0 && moveFieldHorizonalAmount != 0 && moveFieldHorizonalAmount <= _maxMove)
                moveToRight(mCellsField, moveFieldHorizonalAmount);
            log("moveField.left->right", "maxMove:" + _maxMove + ", columsCount:"
                    + moveFieldHorizonalAmount);
        }
        // down -> top
        if (moveFieldVerticalDirection == ScreenActionType.DOWN_TOWARDS_TOP_SWIPE) {
            _maxMove = getMaxMoveY(BorderType.TOP, false);
            // Like the horizontal block, this only skips itself when blocked.
            if (_maxMove != 0 && moveFieldVerticalAmount != 0) {
                if (moveFieldVerticalAmount <= _maxMove)
                    moveToTop(mCellsField, moveFieldVerticalAmount);
                log("moveField.down->top", "maxMove:" + _maxMove + ", rowCount:"
                        + moveFieldVerticalAmount);
            }
            // down <- top
        } else if (moveFieldVerticalDirection == ScreenActionType.TOP_TOWARDS_DOWN_SWIPE) {
            _maxMove = getMaxMoveY(BorderType.BOTTOM, false);
            if (_maxMove != 0 && moveFieldVerticalAmount != 0) {
                if (moveFieldVerticalAmount <= _maxMove)
                    moveToBottom(mCellsField, moveFieldVerticalAmount);
                log("moveField.down<-top", "maxMove:" + _maxMove + ", rowCount:"
                        + moveFieldVerticalAmount);
            }
        }

    }

    /**
     * min one column will be shifted to left
     *
     * left <-- right
     */
    private void moveToLeft(DrawingCell[][] array, int moveCells) {
        // Columns are walked left to right so every target column has already been visited and a
        // moved symbol is never moved a second time. moveCells must not exceed the first occupied
        // column, or c - moveCells goes below 0; the public moveField keeps it within
        // getMaxMoveX(LEFT).
        for (int r = 0; r < mInitFieldRowCount; r++)
            for (int c = 0; c < mInitFieldColumnCount; c++) {
                if (!array[r][c].isCellEmpty()) {
                    int _symbolId = array[r][c].getSymbol().mSymbolTypeId;
                    int _color = array[r][c].getColor();
                    // set the new symbol to the new cell
                    array[r][c - moveCells].setSymbol(mSymbolHelper
                            .getSymbol(_symbolId, _color));
                    // now make the old drawing cell empty
                    array[r][c].setSymbol(null);
                }
            }
    }

    /**
     * min one column will be shifted to right
     */
    private void moveToRight(DrawingCell[][] array, int moveCells) {
        for (int r = 0; r < mInitFieldRowCount; r++)
            for (int c = (mInitFieldColumnCount - 1); c >= 0; c--) {
                if (!array[r][c].isCellEmpty()) {
                    int _symbolId = array[r][c].getSymbol().mSymbolTypeId;
                    int _color = array[r][c].getColor();
                    // set the new symbol to the new cell
                    array[r][c + moveCells].setSymbol(mSymbolHelper
                            .getSymbol(_symbolId, _color));
                    // now make the old drawing cell empty
                    array[r][c].setSymbol(null);
                }
            }
    }

    private void moveToTop(DrawingCell[][] array, int moveCells) {
        // Rows ascend for the same reason as in moveToLeft; moveCells must not exceed the first
        // occupied row.
        for (int r = 0; r < mInitFieldRowCount; r++)
            for (int c = 0; c < mInitFieldColumnCount; c++) {
                if (!array[r][c].isCellEmpty()) {
                    int _symbolId = array[r][c].getSymbol().mSymbolTypeId;
                    int _color = array[r][c].getColor();
                    // set the new symbol to the new cell
                    array[r - moveCells][c].setSymbol(mSymbolHelper
                            .getSymbol(_symbolId, _color));
                    // now make the old drawing cell empty
                    array[r][c].setSymbol(null);
                }
            }
    }

    private void moveToBottom(DrawingCell[][] array, int moveCells) {
        // Rows descend so moved symbols are not moved again; moveCells must not exceed the empty
        // rows below the last symbol.
        for (int r = mInitFieldRowCount - 1; r >= 0; r--)
            for (int c = 0; c < mInitFieldColumnCount; c++) {
                if (!array[r][c].isCellEmpty()) {
                    int _symbolId = array[r][c].getSymbol().mSymbolTypeId;
                    int _color = array[r][c].getColor();
                    // set the new symbol to the new cell
                    array[r + moveCells][c].setSymbol(mSymbolHelper
                            .getSymbol(_symbolId, _color));
                    // now make the old drawing cell empty
                    array[r][c].setSymbol(null);
                }
            }
    }

    /**
     * A negative delta shifts left or up by its absolute value, a positive one right or down; the
     * caller must keep it within the free space.
     */
    private void moveField(int xDelta, int yDelta, boolean useVisualScreen) {
        if (xDelta < 0)
            moveToLeft(mCellsField, Math.abs(xDelta));
        if (xDelta > 0)
            moveToRight(mCellsField, xDelta);
        if (yDelta < 0)
            moveToTop(mCellsField, Math.abs(yDelta));
        if (yDelta > 0)
            moveToBottom(mCellsField, yDelta);
    }

    public void centerInScreen(boolean useVisualScreen) {
        if (isFieldEmpty())
            return;
        int _xStart = getFirstSymbol(BorderType.LEFT, useVisualScreen);
        int _yStart = getFirstSymbol(BorderType.TOP, useVisualScreen);
        int _xEnd = getFirstSymbol(BorderType.RIGHT, useVisualScreen);
        int _yEnd = getFirstSymbol(BorderType.BOTTOM, useVisualScreen);

        // if useVisualScreen == true use the visible screen values,
        // otherwise the whole field size.
        int xMoveDelta = 0;
        int yMoveDelta = 0;

        int _xStartDelta;
        int _yStartDelta;
        int _xEndDelta;
        int _yEndDelta;

        if (useVisualScreen) {
            // use the StartIndex
            _xStartDelta = Math.abs(mColumnStartIndex - _xStart);
            _yStartDelta = Math.abs(mRowStartIndex - _yStart);
            // The visible-screen end gap runs to the window's last column and row, matching
            // getFirstSymbol, which scans the visible window.
            _xEndDelta = Math.abs((mColumnStartIndex + mColumnCount - _xEnd) - 1);
            _yEndDelta = Math.abs((mRowStartIndex + mRowCount - _yEnd) - 1);
        } else {
            // use the max array size
            _xStartDelta = _xStart;
            _yStartDelta = _yStart;
            _xEndDelta = Math.abs(_xEnd - mInitFieldColumnCount);
            _yEndDelta = Math.abs(_yEnd - mInitFieldRowCount);
        }
        // Splits the total free space on both sides in half and moves by the difference to the
        // current left gap. Field example: 20 columns, symbols in columns 2..10, so start gap 2
        // and end gap |10 - 20| = 10, half = 12 / 2 = 6, and the drawing shifts 6 - 2 = 4 columns
        // to the right.
        xMoveDelta = (_xStartDelta + _xEndDelta) / 2;
        yMoveDelta = (_yStartDelta + _yEndDelta) / 2;
        _xStartDelta = (xMoveDelta - _xStartDelta);
        _yStartDelta = (yMoveDelta - _yStartDelta);
        // The shift stays within the free space of the whole field, so symbols outside the
        // visible window never leave the field.
        _xStartDelta = Math.max(-getMaxMoveX(BorderType.LEFT, false), Math.min(_xStartDelta, getMaxMoveX(BorderType.RIGHT, false)));
        _yStartDelta = Math.max(-getMaxMoveY(BorderType.TOP, false), Math.min(_yStartDelta, getMaxMoveY(BorderType.BOTTOM, false)));
        log("centerInScreen", "xMoveDelta:" + _xStartDelta + ", yMoveDelta:" + _yStartDelta);
        moveField(_xStartDelta, _yStartDelta, useVisualScreen);
    }

    /**
     * Does nothing.
     *
     * @param hDirection
     * @param hAmount
     * @param vDirection
     * @param vAmount
     */
    public void moveDrawingOnScreen(ScreenActionType hDirection,
                                    int hAmount,
                                    ScreenActionType vDirection,
                                    int vAmount) {

    }

    /**
     * This is the important part for viewing the correct column/row. The
     * start index and the column/row count must be right, else the whole map
     * can't be autocentered.
     *
     * @param hDirection
     * @param hAmount
     * @param vDirection
     * @param vAmount
     */
    public void moveVisibleScreen(ScreenActionType hDirection, int hAmount, ScreenActionType vDirection, int vAmount) {
        int offset;
        // left <- right
        if (hDirection == ScreenActionType.RIGHT_TOWORDS_LEFT_SWIPE) {
            // The window may only move while its right edge stays inside the field; otherwise it
            // is pinned to the last full window. Example: 64 columns, 20 visible, start 40, swipe
            // by 10: 40 + 20 + 10 = 70 is not below 64, so start becomes 64 - 20 = 44.
            offset = mColumnStartIndex + mColumnCount + hAmount;
            if (offset < mInitFieldColumnCount)
                mColumnStartIndex += hAmount;
            else
                mColumnStartIndex = mInitFieldColumnCount - mColumnCount;
            log("moveVisibleScreen.left<-right", "colStarti:" + mColumnStartIndex
                    + ", offset:" + offset + ", columsCount:" + hAmount);
            // left -> right
        } else if (hDirection == ScreenActionType.LEFT_TOWORDS_RIGHT_SWIPE) {
            // Moving back is clamped at 0, so the start index never goes negative.
            offset = mColumnStartIndex - hAmount;
            if (offset >= 0)
                mColumnStartIndex = Math.abs(offset);
            else
                mColumnStartIndex = 0;
            log("moveVisibleScreen.left->right", "colStarti:" + mColumnStartIndex
                    + ", offset:" + offset + ", columsCount:" + hAmount);
        }

        // down -> top
        if (vDirection == ScreenActionType.DOWN_TOWARDS_TOP_SWIPE) {
            // Same clamp as the columns: the start index stays in 0..mInitFieldRowCount -
            // mRowCount.
            offset = mRowStartIndex + mRowCount + vAmount;
            if (offset < mInitFieldRowCount)
                mRowStartIndex += vAmount;
            else
                mRowStartIndex = mInitFieldRowCount - mRowCount;

            log("moveField.down->top", "colStarti:" + mColumnStartIndex + ", offset:"
                    + offset + ", rowCount:" + vAmount);
            // down <- top
        } else if (vDirection == ScreenActionType.TOP_TOWARDS_DOWN_SWIPE) {
            offset = mRowStartIndex - vAmount;
            if (offset >= 0)
                mRowStartIndex = offset;
            else
                mRowStartIndex = 0;
            log("moveField.down<-top", "colStarti:" + mColumnStartIndex + ", offset:"
                    + offset + ", rowCount:" + vAmount);
        }
    }

    public int getMaxMoveX(BorderType border, boolean useVisualScreen) {
        int _value = 0;
        // nothing to do, return
        if (isFieldEmpty())
            return _value;

        int _xStart = getFirstSymbol(BorderType.LEFT, useVisualScreen);
        int _xEnd = getFirstSymbol(BorderType.RIGHT, useVisualScreen);

        int _xStartDelta;
        int _xEndDelta;

        if (useVisualScreen) {
            // use the StartIndex
            _xStartDelta = Math.abs(mColumnStartIndex - _xStart);
            _xEndDelta = Math.abs((mColumnStartIndex + mColumnCount - _xEnd) - 1);
        } else {
            // use the max array size
            _xStartDelta = _xStart;
            // Counts the empty columns right of the last symbol. Example: 32 columns, last symbol
            // in column 29, gives (32 - 29) - 1 = 2. For LEFT the first occupied column is itself
            // the free space.
            _xEndDelta = Math.abs((mInitFieldColumnCount - _xEnd) - 1);
        }
        if (border == BorderType.LEFT)
            _value = Math.abs(_xStartDelta);
        else if (border == BorderType.RIGHT)
            _value = Math.abs(_xEndDelta);
        return _value;
    }

    public int getMaxMoveY(BorderType border, boolean useVisualScreen) {
        int _value = 0;
        // nothing to do, return
        if (isFieldEmpty())
            return _value;

        int _yStart = getFirstSymbol(BorderType.TOP, useVisualScreen);
        int _yEnd = getFirstSymbol(BorderType.BOTTOM, useVisualScreen);

        int _yStartDelta;
        int _yEndDelta;

        if (useVisualScreen) {
            // use the StartIndex
            _yStartDelta = Math.abs(mRowStartIndex - _yStart);
            _yEndDelta = Math.abs((mRowStartIndex + mRowCount - _yEnd) - 1);
        } else {
            // use the max array size
            _yStartDelta = _yStart;
            _yEndDelta = Math.abs((mInitFieldRowCount - _yEnd) - 1);
        }

        if (border == BorderType.TOP)
            _value = Math.abs(_yStartDelta);
        else if (border == BorderType.BOTTOM)
            _value = Math.abs(_yEndDelta);

        return _value;
    }

    /**
     * Sets the visible column/row count.
     *
     * @param columCount
     * @param rowCount
     */
    public void setFieldSize(int columCount, int rowCount) {
        mColumnCount = columCount;
        mRowCount = rowCount;

        log("setFieldSize", "column/Row count updated: colums:" + columCount
                + ", rows:" + rowCount);
    }

    public void invalidate() {
        // Binds SymbolHelper lazily; the move, update and map methods rely on this having run.
        if (mSymbolHelper == null)
            mSymbolHelper = SymbolHelper.getInstance();

        for (int r = 0; r < mInitFieldRowCount; r++)
            for (int c = 0; c < mInitFieldColumnCount; c++)
                mCellsField[r][c].invalidate();
    }

    public DrawingCell[][] getField() {
        return mCellsField;
    }

    /**
     * Returns the cell with correct row/column positon.
     * Note the additional column/rowStartIndex.
     *
     * @param cellNr
     * @return
     */
    public DrawingCell getCell(int cellNr) {
        int _row = BoardDimensionHelper.convertCellNrToRow(cellNr, true);
        int _column = BoardDimensionHelper.convertCellNrToColumn(cellNr, true);
        return getCell(_row, _column);
    }

    public DrawingCell getCell(int row, int column) {
        int _actuallyRow;
        int _actuallyColumn;
        DrawingCell cell = null;
        // row/column is the visible screen position; the field position is
        // row|columnStartIndex + row|column
        if (row >= 0 && column >= 0) {
            _actuallyRow = row + mRowStartIndex;
            _actuallyColumn = column + mColumnStartIndex;
            if (!checkRowColumnCoordinates(_actuallyRow, _actuallyColumn))
                return null;
            // important: insert column and row into the DrawingCell object
            // because if empty, symbol will be empty
            mCellsField[_actuallyRow][_actuallyColumn].column = _actuallyColumn;
            mCellsField[_actuallyRow][_actuallyColumn].row = _actuallyRow;
            cell = mCellsField[_actuallyRow][_actuallyColumn];
        }
        return cell;
    }

    public Bitmap getCellBitmap(int row, int column) {
        Bitmap symbolBitmap;
        DrawingCell _dc = getCell(row, column);
        if (_dc == null)
            symbolBitmap = mSymbolHelper.getSymbolBitmap(0);
        else {
            // important: insert column and row into the DrawingCell object
            // because if empty, symbol will be empty
            _dc.column = column;
            _dc.row = row;
            if (_dc.getSymbol() == null) // empty bitmap
                symbolBitmap = mSymbolHelper.getSymbolBitmap(0);
            else {
                // A missing or recycled bitmap is rebuilt from id and color; the rebuilt symbol,
                // current right after getSymbolBitmap, goes back into the cell.
                if (_dc.getBitmap() == null || _dc.getBitmap().isRecycled()) {
                    Log.i("DrawFieldHelper.getCellBitmap",
                            "bmp is recycled. get a new one");
                    int _id = _dc.getSymbol().mSymbolTypeId;
                    int _color = _dc.getColor();
                    symbolBitmap = mSymbolHelper.getSymbolBitmap(_id, _color);
                    _dc.setSymbol(mSymbolHelper.getCurrSymbol());
                } else
                    symbolBitmap = _dc.getBitmap();
            }
        }
        return symbolBitmap;
    }

    public Paint getCellPaint(int row, int column) {
        // Stays null for empty cells and negative positions, so those are drawn without a color
        // filter.
        Paint paint = null;
        DrawingCell _dc = getCell(row, column);

        if (_dc != null) {
            // important: insert column and row into the DrawingCell object
            // because if empty, symbol will be empty
            _dc.column = column;
            _dc.row = row;
            if (_dc.getSymbol() != null)
                paint = SymbolHelper.getColorFilter(_dc.getColor());
        }
        return paint;
    }

    /**
     * Reloads the symbol of every non-empty cell from its symbol id and color.
     */
    public void updateCells() {
        // Does nothing until invalidate() has bound the SymbolHelper.
        if (mSymbolHelper == null || mCellsField == null)
            return;
        for (int r = 0; r < mInitFieldRowCount; r++)
            for (int c = 0; c < mInitFieldColumnCount; c++)
                if (!mCellsField[r][c].isCellEmpty()) {
                    int _id = mCellsField[r][c].getSymbol().mSymbolTypeId;
                    int _color = mCellsField[r][c].getColor();
                    Symbol _symbol = mSymbolHelper.getSymbol(_id, _color);
                    mCellsField[r][c].setSymbol(_symbol);
                }
    }

    public void updateCell(int cellNumber) {
        // With no current symbol selected nothing changes.
        Symbol _symbol = mSymbolHelper.getCurrSymbol();

        if (_symbol != null)
            setCellColor(cellNumber, _symbol);
    }

    /**
     * Backs up the column/row start index (if no backup is set yet) and
     * resets both start indexes to 0.
     */
    public void cellSizeToggle(boolean isInZoomIn) {
        // A backup is taken only while it is still 0, so repeated toggles keep the first saved
        // position, and a saved start of 0 cannot be told apart from no backup. cellSizeRestore
        // resets the backups.
        if (mColumnStartIndexToggleBackup == 0)
            mColumnStartIndexToggleBackup = mColumnStartIndex;
        if (mRowStartIndexToggleBackup == 0)
            mRowStartIndexToggleBackup = mRowStartIndex;
        log("cellSizeToggle", "isZoomMode:" + isInZoomIn
                + ", columnStart:" + mColumnStartIndex + ", rowStart:" + mRowStartIndex);
        mColumnStartIndex = 0;
        mRowStartIndex = 0;

    }

    public void cellSizeRestore() {
        log("cellSizeRestore", "columnStart:" + mColumnStartIndex + ", rowStart:" + mRowStartIndex);
        // Returns to the indexes saved by the first cellSizeToggle since the last restore;
        // without one, both start indexes become 0.
        mColumnStartIndex = mColumnStartIndexToggleBackup;
        mRowStartIndex = mRowStartIndexToggleBackup;
        // The next toggle backs up the position it starts from.
        mColumnStartIndexToggleBackup = 0;
        mRowStartIndexToggleBackup = 0;
    }

    public void setCellColor(int cellNumber, Symbol symbol) {
        int _row = BoardDimensionHelper.convertCellNrToRow(cellNumber, true);
        int _column = BoardDimensionHelper.convertCellNrToColumn(cellNumber, true);
        // Start indexes are never negative here, so this turns the visible position into the field
        // position.
        if (mColumnStartIndex > 0)
            _column += mColumnStartIndex;
        if (mRowStartIndex > 0)
            _row += mRowStartIndex;
        // Positions outside the field and a null symbol are ignored without notice.
        if (checkRowColumnCoordinates(_row, _column) && symbol != null) {
            mCellsField[_row][_column].setSymbol(symbol);
        }

    }

    /**
     * Returns the color of the Current Symbol.
     *
     * @param row
     * @param column
     * @return Color of the symbol
     */
    public int getColor(int row, int column) {
        return mCellsField[row][column].getColor();
    }

    /**
     * Returns the symbol for Drawing.. should not get alone parsed, cause no
     * startIndex is counting. The GetCell() method should be used
     *
     * @param row
     * @param column
     * @return the Symbol Object on position row/column
     */
    public Symbol getSymbol(int row, int column) {
        return mCellsField[row][column].getSymbol();
    }

    public int getColumnStartIndex() {
        return mColumnStartIndex;
    }

    public int getRowStartIndex() {
        return mRowStartIndex;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public int getRowCount() {
        return mRowCount;
    }

    public DrawSettings getMapSettings() {
        DrawSettings _ds = new DrawSettings();
        // Stores the full field size, not the visible window.
        _ds.setGridDimensions(mInitFieldColumnCount, mInitFieldRowCount);
        _ds.setSymbolMap(getFieldSymbolMap());
        return _ds;
    }

    private ArrayList<FieldSymbol> getFieldSymbolMap() {
        // id, color
        ArrayList<FieldSymbol> _fieldMap = new ArrayList<FieldSymbol>();
        for (int _row = 0; _row < mInitFieldRowCount; _row++)
            for (int _column = 0; _column < mInitFieldColumnCount; _column++) {
                // Grid positions are 1-based and row-major. Example: 32 columns, row 2, column 3
                // gives 32 * 2 + 3 + 1 = 68.
                int _gridPos = (mInitFieldColumnCount * _row) + _column + 1;
                Symbol _currSymbol = mCellsField[_row][_column].getSymbol();
                // Empty and default cells add only their first occurrence; the other empty
                // positions are not listed, so the map records just the painted cells in detail.
                if (_currSymbol == null) {
                    // get empty symbol and add
                    _currSymbol = mSymbolHelper.getSymbol(SymbolItemType.DEFAULT.getCode());
                    if (!hasSymbol(_fieldMap, _currSymbol))
                        _fieldMap.add(new FieldSymbol(_gridPos, _currSymbol.mSymbolTypeId, _currSymbol.mColor));
                } else if (_currSymbol.mSymbolTypeId == SymbolItemType.DEFAULT.getCode()) {
                    if (!hasSymbol(_fieldMap, _currSymbol))
                        _fieldMap.add(new FieldSymbol(_gridPos, _currSymbol.mSymbolTypeId, _currSymbol.mColor));
                } else {
                    // Each (id, color) pair gets a single entry; later cells with the same pair
                    // are added to it as friends.
                    if (hasSymbol(_fieldMap, _currSymbol)) {
                        for (FieldSymbol fs : _fieldMap) {
                            if (fs.compare(_currSymbol.mSymbolTypeId, _currSymbol.mColor)) {
                                fs.addSymbolFriend(_gridPos);
                            }
                        }
                    } else {
                        _fieldMap.add(new FieldSymbol(_gridPos, _currSymbol.mSymbolTypeId, _currSymbol.mColor));
                    }
                }
            }
        return _fieldMap;
    }

    public void setFieldSymbolMap(ArrayList<FieldSymbol> symbolMap) {
        if (symbolMap != null && symbolMap.size() > 0)
            for (FieldSymbol fs : symbolMap) {
                // Default entries are skipped, so cells not named in the map keep their current
                // symbol and are not cleared.
                if (fs == null || fs.getSymbolID() == SymbolItemType.DEFAULT.getCode())
                    continue;
                if (fs.getFriendList() != null && fs.getFriendList().size() > 0) {
                    int _row;
                    int _column;
                    for (Integer i : fs.getFriendList()) {
                        // The false flag converts a stored 1-based grid position, unlike the true
                        // flag used for visible-screen cell numbers.
                        _row = BoardDimensionHelper.convertCellNrToRow(i, false);
                        _column = BoardDimensionHelper.convertCellNrToColumn(i, false);
                        // Only negative results are rejected; positions past the field end are not
                        // checked here.
                        if (_row >= 0 && _column >= 0) {
                            Symbol _s = mSymbolHelper.getSymbol(fs.getSymbolID(), fs.getColor());
                            mCellsField[_row][_column].setSymbol(_s);
                        }

                    }
                }
            }
    }

    /**
     * Compares the symbol with the list, without the position in the list
     *
     * @return
     */
    private boolean hasSymbol(ArrayList<FieldSymbol> symbolList, Symbol symbol) {
        boolean _status = false;
        if (symbolList == null || symbolList.size() == 0 || symbol == null)
            return _status;
        for (FieldSymbol s : symbolList)
            if (s.compare(symbol.mSymbolTypeId, symbol.mColor)) {
                _status = true;
                break;
            }
        return _status;
    }

    /**
     * Returns true, if all cells in the gameField are empty.
     *
     * @return
     */
    public static boolean isFieldEmpty() {

        for (int _row = 0; _row < mInstance.mInitFieldRowCount; _row++)
            for (int _column = 0; _column < mInstance.mInitFieldColumnCount; _column++)
                if (!mInstance.mCellsField[_row][_column].isCellEmpty())
                    return false;
        return true;
    }

    private void initField(int columns, int rows) {
        mInitFieldColumnCount = columns;
        mInitFieldRowCount = rows;

        createArrays();
        // Every slot gets a DrawingCell, so the loops in this class never see a null cell.
        for (int _row = 0; _row < mInitFieldRowCount; _row++)
            for (int _column = 0; _column < mInitFieldColumnCount; _column++)
                mCellsField[_row][_column] = new DrawingCell();
    }

    /**
     * Check if the row/column coordinates are corrects.
     * The current objectCount is limited in rows/columns. Objects must be in the specific range,
     * else are invalid.
     *
     * @param row
     * @param column
     */
    private boolean checkRowColumnCoordinates(int row, int column) {
        return (row >= 0 && row < mInitFieldRowCount && column >= 0 && column < mInitFieldColumnCount);
    }

    /**
     * Creating the arrays with the current field size
     */
    private void createArrays() {
        mCellsField = new DrawingCell[mInitFieldRowCount][];
        for (int _row = 0; _row < mInitFieldRowCount; _row++)
            mCellsField[_row] = new DrawingCell[mInitFieldColumnCount];
    }

    /**
     * Returns the column or row position of the first line containing a symbol,
     * seen from the given side.
     *
     * @param side -> left, top, right, bottom
     * @return The number of row/column, 0 if no line has symbols
     */
    public int getFirstSymbol(BorderType side, boolean useVisualScreen) {
        // 0 is returned both when the first line holds a symbol and when nothing is found; callers
        // check isFieldEmpty() first to tell them apart.
        int _value = 0;
        boolean _isEmptyLine = true;
        int rowCount;
        int columnCount;
        int rowStart = 0;
        int columnStart = 0;
        // The visible-screen mode scans the visible window, from the start indexes up to the
        // window's end or the field's end, whichever comes first.
        if (useVisualScreen) {
            rowStart = mRowStartIndex;
            columnStart = mColumnStartIndex;
            rowCount = Math.min(mRowStartIndex + mRowCount, mInitFieldRowCount);
            columnCount = Math.min(mColumnStartIndex + mColumnCount, mInitFieldColumnCount);
        } else {
            rowCount = mInitFieldRowCount;
            columnCount = mInitFieldColumnCount;
        }
        switch (side) {
            case TOP:
                for (int r = rowStart; r < rowCount; r++) {
                    for (int c = columnStart; c < columnCount; c++) {
                        if (!mCellsField[r][c].isCellEmpty()) {
                            _isEmptyLine = false;
                            break;
                        }
                    }
                    if (!_isEmptyLine) {
                        _value = r;
                        break;
                    }
                }
                break;
            case BOTTOM:
                for (int r = rowCount - 1; r >= rowStart; r--) {
                    for (int c = columnCount - 1; c >= columnStart; c--) {
                        if (!mCellsField[r][c].isCellEmpty()) {
                            _isEmptyLine = false;
                            break;
                        }
                    }
                    if (!_isEmptyLine) {
                        _value = r;
                        break;
                    }
                }
                break;
            case LEFT:
                for (int c = columnStart; c < columnCount; c++) {
                    for (int r = rowStart; r < rowCount; r++) {
                        if (!mCellsField[r][c].isCellEmpty()) {
                            _isEmptyLine = false;
                            break;
                        }
                    }
                    if (!_isEmptyLine) {
                        _value = c;
                        break;
                    }
                }
                break;
            case RIGHT:
                for (int c = columnCount - 1; c >= columnStart; c--) {
                    for (int r = rowCount - 1; r >= rowStart; r--) {
                        if (!mCellsField[r][c].isCellEmpty()) {
                            _isEmptyLine = false;
                            break;
                        }
                    }
                    if (!_isEmptyLine) {
                        _value = c;
                        break;
                    }
                }
                break;
        }
        return _value;
    }

    /**
     * The field passed in must be at least as large as this instance's field.
     */
    public void printSymbolField(DrawingCell[][] field) {
        String fieldText = "";
        for (int i = 0; i < mInitFieldRowCount; i++) {
            for (int j = 0; j < mInitFieldColumnCount; j++)
                if (field[i][j].getSymbol() != null)
                    fieldText += field[i][j].getSymbol().mSymbolTypeId;
                else
                    fieldText += "_";
            fieldText += "\n";
        }
        Log.i("gameField.printGameField", "#############");
        Log.i("gameField.printGameField", " colors:\n" + fieldText);
        Log.i("gameField.printGameField", "#############");
    }

    protected void log(String tag) {
        log(tag, " ");
    }

    protected void log(String tag, String value) {
        // A null value is logged as a single space.
        Log.i("DrawFieldHelper." + tag + "()", value == null ? " " : value);
    }
}
