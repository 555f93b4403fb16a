/*
 * Keeps one shared set of symbol bitmaps scaled to the board's cell size, plus a cache of colored
 * symbols built from them. init decodes each symbol type's drawable and scales it to 40 pixels
 * into a fixed init set and a working copy. It then seeds the cache with the type-0 symbol and
 * calls updateCellSize, which rescales the working set and the cached symbols whenever
 * BoardDimensionHelper reports a new cell size. Colored symbols hold their own bitmap copy plus a
 * Paint with a MULTIPLY color filter, and are looked up by type and color. Menu and grid callbacks
 * change the current color, symbol and rubber state, which most lookups read and
 * updateSymbolColor(int, int) rewrites; getInstance(Context) must run once before the no-argument
 * getInstance returns anything.
 */
package raldadex.android.pixiart.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.util.SparseArray;

import raldadex.android.pixiart.IGridUpdate;
import raldadex.android.pixiart.IMenuAction;
import raldadex.android.pixiart.objects.DrawSettings;
import raldadex.android.pixiart.objects.FieldSymbol;
import raldadex.android.pixiart.objects.Symbol;
import raldadex.android.pixiart.types.ActionType;
import raldadex.android.pixiart.types.ColorPatternType;
import raldadex.android.pixiart.types.MenuFunctionsType;
import raldadex.android.pixiart.types.SymbolItemType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the grid and menu callbacks, so cell size changes rescale the bitmaps and color,
 * symbol and rubber choices update the current symbol.
 */
public class SymbolHelper implements IGridUpdate, IMenuAction {

    /**
     * Set only by getInstance(Context); the no-argument getInstance returns null and
     * getInitSymbolBitmap returns null until that call has run.
     */
    private static SymbolHelper mInstance;

    /**
     * The symbol drawn with now; updateSymbolColor, updateDrawSymbol and functionAction write it,
     * and getSymbol(int, int) restores it after building.
     */
    private static Symbol mCurrSymbol;
    private static Symbol mPrevDrawSymbol; // this is used in rubber

    /**
     * Color given to symbols built when no color is passed; set by COLOR_CHAGE in menuAction, and
     * by updateSymbolColor(int, int) only on a cache miss.
     */
    private static int mCurrSymbolColor = -1;
    /**
     * Only the deprecated pixel recolor reads this: pixels exactly equal to it are replaced.
     */
    private static int mInitSymbolColor = -1;

    /**
     * Side length in pixels that the working bitmaps and cached symbols were last scaled to;
     * updateCellSize compares the board's cell size against it.
     */
    private int mPrevSymbolSize; // default symbol size
    /**
     * Index passed to ColorPatternType.get; set from arg1 of a COLOR_CHAGE menu action.
     */
    private int mCurrColorPattern; // what type of color are we using here

    /**
     * Working bitmaps keyed by symbol code, rescaled whenever the cell size changes; colored
     * symbols are copied from these.
     */
    private SparseArray<Bitmap> mSymbolBitmaps; // this stores all symbol bitmaps for easy access
    /**
     * Scaled once to 40 pixels in init and not rescaled afterwards, so growing the cell size can
     * start from them instead of from already shrunk working bitmaps.
     */
    private SparseArray<Bitmap> mInitSymbolBitmaps; // this stores all symbol bitmaps for easy access

    /**
     * Matched on symbol type and color; it may hold null when a build found no bitmap, so scans
     * skip or drop nulls.
     */
    private ArrayList<Symbol> mUsedSymbols; // this contains list of all symbol used on tiles of the board

	/**
	 * Used to decode drawables; held for the singleton's life.
	 */
	private Context mContext;

    private boolean isResizeJobDone;
    private boolean isSymbolColorJobDone;

	// ======== CONSTRUCTOR ======== //

    @SuppressLint("UseSparseArrays")
    private SymbolHelper(Context context) {
		mContext = context;

        init();
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static SymbolHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SymbolHelper(context);
		}
		return mInstance;
	}

	public static SymbolHelper getInstance() {
		return mInstance;
	}

	// ======== PUBLIC METHODS ======== //
	public void init(){

        // The bitmaps below are scaled to this size, so updateCellSize at the end rescales only if
        // the board's cell size differs from it.
        mPrevSymbolSize = 40;
        isResizeJobDone = false;

        // INITIALIZED SYMBOLS with predifined size
        mInitSymbolBitmaps = downsizeSymbolBitmaps(mPrevSymbolSize, null, false);

        // SYMBOLS with predifined size
        mSymbolBitmaps = new SparseArray<Bitmap>();
        // Copies are taken so that rescaling the working set in updateCellSize leaves the 40-pixel
        // init set intact.
        for (int i = 0; i < mInitSymbolBitmaps.size(); i++) {
            Bitmap _b = mInitSymbolBitmaps.get(i);
            mSymbolBitmaps.put(i, _b.copy(_b.getConfig(), true));
        }

        // The rubber in functionAction draws with this type-0 symbol, or the one rebuilt in its
        // place. The starting color -1 is 0xFFFFFFFF, opaque white, so the MULTIPLY filter leaves
        // the pixels as they are.
        mCurrSymbol = updateSymbolColor(getSymbolBitmap(0), SymbolItemType.get(0), mCurrSymbolColor);
    	// Seeds the cache with the type-0 symbol so the rubber and later lookups can find it.
    	mUsedSymbols = new ArrayList<>();
    	mUsedSymbols.add(mCurrSymbol);

        updateCellSize();
	}

	/**
	 * Recycles both bitmap arrays and every cached symbol, then empties the cache. The arrays
	 * still hold the recycled bitmaps, which getResizedBitmap and the static updateSymbolColor
	 * treat as absent and answer with null; init builds everything again.
	 */
	public void invalidate(){

        int i;
        
        for(i=0; i<mInitSymbolBitmaps.size(); i++){

            if(mInitSymbolBitmaps.get(i)!=null)
                mInitSymbolBitmaps.get(i).recycle();
        }

        for(i=0; i<mSymbolBitmaps.size(); i++){

            if(mSymbolBitmaps.get(i)!=null)
                mSymbolBitmaps.get(i).recycle();
        }

        Iterator<Symbol> iterSymbols = mUsedSymbols.iterator();
        while (iterSymbols.hasNext()) {

            Symbol s = iterSymbols.next();

            if (s != null)
                s.recylce();

            iterSymbols.remove();
        }
	}

    /**
     * Rescales only on change. Example: shrinking from 40 to 30 scales the working bitmaps to 30
     * and each cached symbol's bitmap to 30. Growing from 30 to 50 rebuilds the working bitmaps
     * from the 40-pixel init set, and each cached symbol then gets a fresh copy of the new working
     * bitmap for its type.
     */
    public void updateCellSize(){

		int _cellSize = BoardDimensionHelper.getCellSize();

		if (mPrevSymbolSize != _cellSize){
            Log.i("SymbolHelper.updateCellSize", " ");
            if (mPrevSymbolSize > _cellSize) {

                // Shrinking scales the current working bitmaps and writes the results back into
                // mSymbolBitmaps.
                downsizeSymbolBitmaps(_cellSize, mSymbolBitmaps, true);
                resizeSymbols(_cellSize, true);
            }
            else if(mPrevSymbolSize < _cellSize) {

                // Growing starts from the init set, so earlier shrinks are not scaled back up; the
                // results replace the working entries one code at a time.
                SparseArray<Bitmap> _array = downsizeSymbolBitmaps(_cellSize, mInitSymbolBitmaps, false);
                for (int i = 0; i < SymbolItemType.size(); i++) {
                    SymbolItemType _symbolType = SymbolItemType.get(i);
                    mSymbolBitmaps.put(_symbolType.getCode(), _array.get(_symbolType.getCode()));
                }
				resizeSymbols(_cellSize, false);
			}     

	        // Recorded after the rescale so the next call compares against the size the bitmaps
	        // now have.
	        mPrevSymbolSize = _cellSize;
        }
	}
	
	/**
	 * Returns the cached symbol of this type and color, or builds one from the working bitmap and
	 * caches it; either way it becomes the current symbol. Only a miss also sets the current
	 * color. When no working bitmap exists for the type, it returns null, and that null is still
	 * cached.
	 */
	public Symbol updateSymbolColor(int symbolId, int color){

        Symbol _colorizedSymbol;
        Iterator<Symbol> _usedSymbols = mUsedSymbols.iterator();
        while (_usedSymbols.hasNext()) {
            Symbol _cs = _usedSymbols.next();

            if(_cs == null){

				_usedSymbols.remove();
				continue;
			}
            if(_cs.mSymbolTypeId == symbolId && _cs.mColor == color){

                // A match with no type or no bitmap is removed and the scan stops, so a new symbol
                // is built below in its place.
                if(_cs.getSymbol()==null || _cs.getBitmap()==null){

                    _usedSymbols.remove();
                    break;
                }
                else {
                    _colorizedSymbol = _cs;
                    isSymbolColorJobDone = true;

                    mCurrSymbol = _colorizedSymbol;
                    Log.i("SymbolHelper.updateSymbolColor1", "mCurrSymbol:" + mCurrSymbol.mSymbolTypeId);

                    return _colorizedSymbol;
                }
            }
        }
		
        // The static overload copies the bitmap, so each cached symbol gets its own pixels and the
        // working bitmap is left as is.
        _colorizedSymbol = updateSymbolColor(mSymbolBitmaps.get(symbolId), SymbolItemType.get(symbolId), color);
        mUsedSymbols.add(_colorizedSymbol);
        if(mCurrSymbol!=null)
            Log.i("SymbolHelper.updateSymbolColor", "addad new colored symbol into list. color:" + mCurrSymbolColor + ", id:" + mCurrSymbol.mSymbolTypeId);

        mCurrSymbol = _colorizedSymbol;
        mCurrSymbolColor = color;

        if(mCurrSymbol!=null)
            Log.i("SymbolHelper.updateSymbolColor2", "mCurrSymbol:" + mCurrSymbol.mSymbolTypeId);

        isSymbolColorJobDone = true;

        return _colorizedSymbol;
    }

    /**
     * Makes the symbol of this type in the current color the drawing symbol, and also the one the
     * rubber restores when it is turned off; on a cache miss updateSymbolColor builds it.
     */
    public void updateDrawSymbol(int symbolId){

        Log.i("SymbolHelper.updateDrawSymbol", "updateDrawSymbol:" + symbolId);

        boolean _hasEmpties = false;
        Iterator<Symbol> _iterSymols = mUsedSymbols.iterator();
        Symbol _s;
        while(_iterSymols.hasNext()){
            _s = _iterSymols.next();
            // Nulls are only noted and skipped here; they are removed in a second pass, and only
            // when the lookup misses.
            if(_s == null){

                _hasEmpties = true;
                continue;
            }
            if(_s.mSymbolTypeId == symbolId && mCurrSymbolColor == _s.mColor) {
                mCurrSymbol = _s;
                mPrevDrawSymbol = mCurrSymbol;
                Log.i("SymbolHelper.updateDrawSymbol1", "mCurrSymbol:" + mCurrSymbol.mSymbolTypeId);
                return;
            }
        }

        mCurrSymbol = updateSymbolColor(symbolId, mCurrSymbolColor);
        mPrevDrawSymbol = mCurrSymbol;
        if(mCurrSymbol!=null)
            Log.i("SymbolHelper.updateDrawSymbol2", "mCurrSymbol:" + mCurrSymbol.mSymbolTypeId);

        // updateSymbolColor's own scan drops nulls only up to where it returns or breaks, and it
        // may append a null itself, so this pass clears what remains.
        if(_hasEmpties){

            _iterSymols = mUsedSymbols.iterator();
            while(_iterSymols.hasNext()){
                _s = _iterSymols.next();
                if(_s == null){

                    _iterSymols.remove();
                }
            }
        }
    }

    /**
     * Builds and caches a colored symbol for each non-default field symbol. Each build goes
     * through updateSymbolColor, so the last one becomes the current symbol and, if it was a cache
     * miss, its color becomes the current color.
     */
    public void setDrawSettings(DrawSettings settings) {

        if (settings == null)
            return;

        int _color, _symbolId;
        for (FieldSymbol fs : settings.getSymbolList()) {

            if(fs==null || fs.getSymbolID() == SymbolItemType.DEFAULT.getCode())
                continue;

            _color = fs.getColor();
            _symbolId = fs.getSymbolID();
            updateSymbolColor(_symbolId, _color);
        }
    }

	// ======== GETTERS ======== //
    public ColorPatternType getCurrColorPattern() {

        return ColorPatternType.get(mCurrColorPattern);
    }

	public Symbol getCurrSymbol(){

		return mCurrSymbol;
	}

    /**
     * Matches on type only, ignoring color, and entries are read without a null check. On a miss,
     * a symbol in the current color is cached and returned; the current symbol stays.
     */
    public Symbol getSymbol(int symbolId){

        for(Symbol _s : mUsedSymbols){
            if(_s.mSymbolTypeId == symbolId){

                return _s;
            }
        }

        return getSymbol(symbolId, mCurrSymbolColor);
    }

    /**
     * On a miss, the symbol is built, cached and returned; the current symbol and color stay.
     */
    public Symbol getSymbol(int symbolId, int color){

        for(Symbol _s : mUsedSymbols){
            if(_s.mSymbolTypeId == symbolId && _s.mColor == color){

                return _s;
            }
        }

        // updateSymbolColor overwrites the current symbol and, on a miss, the current color, so
        // both are saved here and put back after the build.
        Symbol _currSymbol = mCurrSymbol;
        int _currColor = mCurrSymbolColor;
        Symbol _s = updateSymbolColor(symbolId, color);
        mCurrSymbol = _currSymbol;
        mCurrSymbolColor = _currColor;

        return _s;
    }

    /**
     * Type 0 returns the uncolored working bitmap, and a positive type returns the bitmap of its
     * cached symbol in the current color. A miss, or a negative type, decodes the drawable at full
     * size with no scaling and caches nothing.
     */
    public Bitmap getSymbolBitmap(int symbolId) {

        if(symbolId == 0) {
            return mSymbolBitmaps.get(symbolId);
        }
        else if(symbolId > 0){

            for (Symbol cs : mUsedSymbols) {

                if (cs != null){
                    if (cs.mSymbolTypeId == symbolId && cs.mColor == mCurrSymbolColor) {

                        Log.i("SymbolHelper.getSymbolBitmap", "id:" + symbolId + ", color:" + cs.mColor);
                        return cs.getBitmap();
                    }
                }
            }
        }

        // Uses getDrawableId, while the SymbolItemType overload of getSymbolBitmapFromResources
        // decodes getDrawableSymbolId.
        return getSymbolBitmapFromResources(mContext, SymbolItemType.get(symbolId).getDrawableId());
    }

	/**
	 * Unlike getSymbol(int, int), this makes the symbol current and, on a cache miss, its color
	 * too.
	 */
	public Bitmap getSymbolBitmap(int id, int color) {
		
		Symbol _coloredSymbol = updateSymbolColor(id, color);
        isSymbolColorJobDone = true;
        return _coloredSymbol.getBitmap();
	}	

	public Bitmap getSymbolBitmap(SymbolItemType symbol) {

        return getSymbolBitmap(symbol.getCode());
	}
	
	public static Bitmap getInitSymbolBitmap(SymbolItemType type){
		
		return mInstance != null && mInstance.mInitSymbolBitmaps !=null ? mInstance.mInitSymbolBitmaps.get(type.getCode()) : null;
	}

	public static Bitmap getSymbolBitmapFromResources(Context context, SymbolItemType symbol) {
		
        return getSymbolBitmapFromResources(context, symbol.getDrawableSymbolId());
    }

    /**
     * BitmapFactory returns null when the resource cannot be decoded; getResizedBitmap passes that
     * null on.
     */
    public static Bitmap getSymbolBitmapFromResources(Context context, int drawableId) {

        Bitmap _bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId, new BitmapFactory.Options());

        return _bitmap;
    }

    /**
     * Scales every symbol type's bitmap to a cellSize square, up or down. With bitmaps null, the
     * sources are decoded from drawables; otherwise they are read from bitmaps by code. With
     * isUpdate true, the results are written back into bitmaps, which must then be non-null, and
     * that array is returned; otherwise a new array is filled and returned.
     */
    @SuppressLint("UseSparseArrays")
    protected SparseArray<Bitmap> downsizeSymbolBitmaps(int cellSize, SparseArray<Bitmap> bitmaps, boolean isUpdate){

        Log.i("SymbolHelper.downsizeSymbolBitmaps", "size:" + cellSize + ", isUpdate:"+isUpdate);

        Bitmap _bmp;
        Bitmap _resizedBmp;
        SparseArray<Bitmap> _bitmapMap = null;
        if (!isUpdate) {
            // INITIALIZATION
            _bitmapMap = new SparseArray<Bitmap>(SymbolItemType.size());
        }
        for (int i = 0; i < SymbolItemType.size(); i++) {
            SymbolItemType _symbolType = SymbolItemType.get(i);
            if(bitmaps == null){

                _bmp = getSymbolBitmapFromResources(mContext, _symbolType);
            }
            else{

                _bmp = bitmaps.get(_symbolType.getCode());
            }

            _resizedBmp = getResizedBitmap(_bmp, cellSize);

            if(isUpdate)
                bitmaps.put(_symbolType.getCode(), _resizedBmp);
            else
                _bitmapMap.put(_symbolType.getCode(), _resizedBmp);
        }

        return !isUpdate ? _bitmapMap : bitmaps;
    }

    /**
     * Removes null entries and scales each symbol in the given list to cellSize. A symbol without
     * a bitmap is rebuilt from its type's drawable, or left alone if it has no type. mSize is not
     * changed.
     */
    protected void downsizeGridSymbols(int cellSize, ArrayList<Symbol> symbols) {

        if(symbols!=null && symbols.size() > 0) {

            Iterator<Symbol> _iterSymols = symbols.iterator();

            Bitmap _bitmap;
            Symbol _s;
            while (_iterSymols.hasNext()) {

                _s = _iterSymols.next();

                if(_s == null){

                    _iterSymols.remove();
                    continue;
                }

                if(_s.getBitmap()==null){

                    if(_s.getSymbol()==null)
                        continue;

                    int _drawableId =_s.getSymbol().getDrawableId();
                    _bitmap = getSymbolBitmapFromResources(mContext, _drawableId);
                }
                else {

                    _bitmap = _s.getBitmap();
                }

                _bitmap = getResizedBitmap(_bitmap, cellSize);
                _s.setBitmap(_bitmap);
            }
        }
    }

    /**
     * Both branches change cached symbols in place and return null. Shrinking scales each existing
     * bitmap; growing replaces it with a fresh copy of the working bitmap for its type, which
     * updateCellSize has already rescaled. Entries without a bitmap are skipped.
     */
    protected ArrayList<Symbol> resizeSymbols(int size, boolean isDownSize){

        if(isDownSize) {

            Log.i("SymbolHelper.downsizeSymbols","size:"+size);

            for (Symbol s : mUsedSymbols) {

                if(s!=null) {

                    Bitmap _bitmap = s.getBitmap();
                    if (_bitmap != null) {

                        _bitmap = getResizedBitmap(_bitmap, size);
                        s.setBitmap(_bitmap);
                        s.mSize = size;
                    }
                }
            }

            return null;
        }
        else{

            for (Symbol s : mUsedSymbols) {

                if(s!=null) {

                    Bitmap _bitmap = s.getBitmap();
                    if (_bitmap != null) {

                        int _symbolId = s.mSymbolTypeId;
                        int _color = s.mColor;

                        // Only the new bitmap is taken, so the Symbol object in the cache stays,
                        // along with its Paint. Anything holding it, such as the current symbol,
                        // sees the new size.
                        Symbol _colorizedSymbol = updateSymbolColor(mSymbolBitmaps.get(_symbolId), SymbolItemType.get(_symbolId), _color);
                        s.setBitmap(_colorizedSymbol.getBitmap());
                        s.mSize = size;
                    }
                }
            }

            return null;
        }
    }



    // ======== PUBLIC STATIC METHODS ======== //
    public static Bitmap getSymbolBitmap(Context context, SymbolItemType symbol, int cellSize) {

        // Decodes this type's drawable and scales it to a cellSize square without touching the
        // cache.
        Bitmap _bitmap = getSymbolBitmapFromResources(context, symbol);

        _bitmap = getResizedBitmap(_bitmap, cellSize);

        return _bitmap;
    }

    /**
     * Scales width and height separately, so aspect ratio is not kept. Example: 80 by 60 with
     * cellSize 40 gives factors 0.5 and about 0.667, and a 40 by 40 result. Null or recycled input
     * gives null, and filtering is on.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int cellSize) {

        if (bitmap == null || bitmap.isRecycled())
            return null;

        int _width = bitmap.getWidth();
        int _height = bitmap.getHeight();

        float _scaleWidth = ((float) cellSize) / _width;
        float _scaleHeight = ((float) cellSize) / _height;

        Matrix _matrix = new Matrix();
        _matrix.postScale(_scaleWidth, _scaleHeight);

        Bitmap _tempImage = Bitmap.createBitmap(bitmap, 0, 0, _width, _height, _matrix, true);

        return _tempImage;
    }

    /**
     * Wraps a mutable ARGB_8888 copy of the bitmap without recoloring its pixels; the color
     * applies at draw time through the Paint from getColorFilter. The symbol's size is the copy's
     * height, and null or recycled input gives null.
     */
    public static Symbol updateSymbolColor(Bitmap bitmap, SymbolItemType objectType, int color) {

        Symbol _colorizedSymbol;
        if(bitmap == null || bitmap.isRecycled())
            _colorizedSymbol = null;
        else {

            Bitmap _bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            _colorizedSymbol = new Symbol(objectType.getCode(), color, _bitmap.getHeight());
            _colorizedSymbol.setSymbol(objectType);
            _colorizedSymbol.setBitmap(_bitmap);
            _colorizedSymbol.setPaint(getColorFilter(color));
        }
        return _colorizedSymbol;
    }


    /**
     * MULTIPLY scales each pixel's channels by the color's: with 0xFFFF0000, a white pixel draws
     * red and a black one stays black.
     */
    public static Paint getColorFilter(int color){

        PorterDuffColorFilter pdcf = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        Paint p = new Paint();
        p.setColorFilter(pdcf);

        return p;
    }

    /**
     * Recolors the pixels of a copy instead: only pixels exactly equal to mInitSymbolColor take
     * the new color. Example: with -1, 0xFFFFFFFF becomes the new color, while 0xFEFFFFFF stays as
     * it is.
     */
    @Deprecated
    public static Bitmap updateSymbolColor(Bitmap bitmap, int color) {

        Bitmap _bitmap;
        if(bitmap == null || bitmap.isRecycled())
            _bitmap = null;
        else {
            _bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            int uniqueColor;
            int _p;
            int counter = 0;
            for (int y = 0; y < _bitmap.getHeight(); y++) {

                for (int x = 0; x < _bitmap.getWidth(); x++) {

                    uniqueColor = _bitmap.getPixel(x, y);
                    _p = Color.alpha(uniqueColor);
                    if (uniqueColor == mInitSymbolColor) { // does it have extra channels, a in argb?
                        _bitmap.setPixel(x, y, color);
                        counter++;
                    }
                }
            }
        }

        return _bitmap;
    }

    /**
     * Runs on a grid cell size change and rescales through updateCellSize.
     */
    @Override
    public void cellSizeUpdate() {

        isResizeJobDone = false;
        updateCellSize();
    }

    @Override
    public void cellSizeUpdate(int cellStretchFactor, boolean isResizeFinished) {
        // do nothing
    }

    /**
     * For COLOR_CHAGE, arg0 is the color and arg1 the pattern index; the current symbol's type is
     * fetched or built in the new color and becomes current. For SYMBOL_CHANGE, arg0 is the symbol
     * type.
     */
    @Override
    public void menuAction(ActionType actionType, int arg0, int arg1) {

        switch (actionType) {
            case COLOR_CHAGE:

                Log.i("SymbolHelper.menuAction", "COLOR_CHAGE: color:" + arg0);

                mCurrSymbolColor = arg0;
                mCurrColorPattern = arg1;

                isSymbolColorJobDone = false;

                // With no current symbol, only the stored color and pattern change, and later
                // lookups use them.
                if(mCurrSymbol != null) updateSymbolColor(mCurrSymbol.mSymbolTypeId, arg0);

                break;
            case SYMBOL_CHANGE:

                updateDrawSymbol(arg0); //TODO so mCurrSymbol is set 2 times in this method
                Log.i("SymbolHelper.menuAction", ".SYMBOL_CHANGE: symbolId:" + arg0);
                break;
            default:
                break;
        }
    }

    /**
     * With arg0 == 1 the rubber turns on: the current symbol is saved and the type-0 symbol is
     * used. Any other value restores the saved symbol, or the type-0 symbol if none was saved.
     * mCurrSymbol must be non-null here because it is read for logging first.
     */
    @Override
    public void functionAction(MenuFunctionsType functionType, int arg0, int arg1) {

        switch(functionType){
            case RUBBER:

                Log.i("SymbolHelper.functionAction", "RUBBER:" + arg0);
                Log.i("SymbolHelper.functionAction", "mCurrSymbol:"+mCurrSymbol.mSymbolTypeId);

                // mPrevDrawSymbol is also set by updateDrawSymbol, so turning the rubber off
                // returns to the symbol last picked from the menu or saved here.
                if(arg0 == 1) {

                    mPrevDrawSymbol = mCurrSymbol;
                    mCurrSymbol = getSymbol(SymbolItemType.DEFAULT.getCode());
                }
                else if(mPrevDrawSymbol == null)
                    mCurrSymbol = getSymbol(SymbolItemType.DEFAULT.getCode());
                else
                    mCurrSymbol = mPrevDrawSymbol;

                Log.i("SymbolHelper.functionAction", "RUBBER");
                break;
            default:
                break;
        }
    }

}
