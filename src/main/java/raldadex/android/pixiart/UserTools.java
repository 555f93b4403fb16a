package raldadex.android.pixiart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import raldadex.android.pixiart.helper.AnalyticHelper;
import raldadex.android.pixiart.helper.BoardDimensionHelper;
import raldadex.android.pixiart.helper.DrawFieldHelper;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.helper.SymbolHelper;
import raldadex.android.pixiart.objects.DrawSettings;
import raldadex.android.pixiart.objects.DrawingCell;
import raldadex.android.pixiart.objects.FieldSymbol;
import raldadex.android.pixiart.types.ColorPatternType;
import raldadex.android.pixiart.types.SaveObjectType;
import raldadex.android.pixiart.types.SymbolItemType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class UserTools {

	public static AlertDialog getVersionDialog(final Context context) {
		int[] versionCodes = context.getResources().getIntArray(R.array.new_in_version_versioncode);
		// binarySearch needs R.array.new_in_version_versioncode sorted ascending and aligned with
		// the descriptions. A found code starts at the next entry: codes [3,5,8] with last
		// launched 5 gives index 1, so the start is 2 and only version 8 is listed. An absent code
		// such as 4 gives -2+1 = -1, clamped to 0, so every entry is listed.
		int versionDescriptionsStartIndex = Math.max(0, Arrays.binarySearch(versionCodes, GlobalMembers.mVersionLastLaunched) + 1);
		String[] versionDescriptions = context.getResources().getStringArray(R.array.new_in_version_changes);
		
		StringBuilder sb = new StringBuilder();
		// Walks from newest to oldest, and indexes versionCodes with the descriptions' length, so
		// both arrays must have the same length.
		for (int i = versionDescriptions.length -1 ; i >= versionDescriptionsStartIndex ; i--) {
			sb.append("--------------------------\n");
			sb.append(">>>  Version: " + versionCodes[i] + "\n");
			sb.append("--------------------------\n");
			sb.append(versionDescriptions[i]);
			if (i > versionDescriptionsStartIndex) 
				sb.append("\n\n");
		}
		
		AlertDialog dialog = new AlertDialog.Builder(context)
            .setTitle(R.string.app_new_in_this_version_title)
            .setMessage(sb.toString())
            .setIcon(android.R.drawable.ic_dialog_info)
            .setPositiveButton(android.R.string.ok, null)
            .create();
		return dialog;
	}
	
	public static void ratingApp(Context c){
		String url = GlobalMembers.MARKET_URL;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		c.startActivity(i);
	}
	
	public static void shareApp(Context c){
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,c.getString(R.string.share_app_text));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,c.getString(R.string.share_app_title2)+GlobalMembers.MARKET_URL);
		c.startActivity(Intent.createChooser(shareIntent,c.getString(R.string.share_app_title)));
	}
	
	public static void email(Context context, String emailTo, String subject, String emailText, String filePaths) {
	      //need to "send multiple" to get more than one attachment
	      final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);        
	      emailIntent.setType("text/plain");
	      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailTo});
	      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailText);
	      //has to be an ArrayList
	      ArrayList<Uri> uris = new ArrayList<Uri>();
	      //convert from paths to Android friendly Parcelable Uri's
	      
	      File fileIn = new File(filePaths);
	      // Only one path is attached, though the intent type allows several.
	      Uri u = Uri.fromFile(fileIn);
	      uris.add(u);
	      emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);   
	      context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	   }

	
	public static void facebookLike(Context context){
		
        	// log FACEBOOK_LIKE
    		AnalyticHelper.tagEvent(AnalyticHelper.analyticMsgType.FACEBOOK_LIKE);
        
        	Intent intent2 = new Intent(Intent.ACTION_VIEW,
        			Uri.parse("https://www.facebook.com/pages/Example-Page/100000000000000"));
        	
        	context.startActivity(intent2);
		
		
	}
	
	
	public static void sendEmail(Context c) {
		String sendEmail = c.getString(R.string.send_email_title);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { c.getString(R.string.dev_email) });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
				c.getString(R.string.send_email_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
				sendEmail+"\n\n"+"Comments: "+"\n\n"+"Suggestions: "+"\n\n"+"Bugs: ");
		c.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	public static void saveDrawing(Context context, String fileName,boolean isTmpSave, SymbolItemType mLastUsedItem, ColorPatternType mLastUsedColorPattern){
		String history;
		DrawFieldHelper _dfh = DrawFieldHelper.getInstance();
		// Without a DrawFieldHelper instance nothing is saved.
		if (_dfh != null) {
			DrawSettings _ds = _dfh.getMapSettings();
			_ds.setTime(System.currentTimeMillis());
			_ds.setCellSize(BoardDimensionHelper.getCellSize());
			// Null last-used values fall back to RECTANGLE and DEFAULT so the serializer can
			// always read a code.
			_ds.setSymbolType(mLastUsedItem == null ? SymbolItemType.RECTANGLE : mLastUsedItem);
			_ds.setColorPatternType(mLastUsedColorPattern == null ? ColorPatternType.DEFAULT : mLastUsedColorPattern);
			_ds.setTitle(fileName);
			history = createDrawingString(_ds);
			// A temporary save always overwrites history slot 0. Permanent saves go to count + 1,
			// so slot 0 stays reserved.
			if (isTmpSave) {
				SharedPrefsHelper.setBoardHistory(context, history, 0);
			}else{
				int count = SharedPrefsHelper.getBoardHistoryCount(context)+1;
				SharedPrefsHelper.setBoardHistory(context, history,count);
				// The count is raised only after the entry is written, so it always points at the
				// newest permanent save.
				SharedPrefsHelper.setBoardHistoryCount(context, count);
			}
		}
	}
	

	
 	/**
 	 * Returns true only when the directory was created by this call. It returns false if it
 	 * already existed or mkdir failed. mkdir does not create missing parents.
 	 */
 	public static boolean initStorage() {
		 File dataPath = new File(Util.getStoragePath());
		 boolean isCreated = false;
		 // create the storage directory only if it is missing
		 if (!dataPath.exists()) {
	         isCreated = dataPath.mkdir();  	
		 }
		 return isCreated;
	}

	/**
	 * serializes the drawing settings
	 * @param drawSettings settings to store
	 * @return <br>
	 * string with one entry per save object type, e.g.<br>
	 *     v{...},<br>
	 *     x{...}, dimension width<br>
	 *     y{...},<br>
	 *     gs{...},<br>
	 *     st{...},<br>
	 *     gp{sym_id, color_id[, friend_id, ..., friend_id_n]},<br>
	 *     gp{...},<br>
	 *     ...<br>
	 *     n{string, title},<br>
	 *     empty string if drawSettings is null
	 */
	protected static String createDrawingString(DrawSettings drawSettings) {
		if (drawSettings != null) {
			StringBuilder _sb = new StringBuilder();
			String _clipOpen = "{";
			String _clipClose = "}";
			String _sep = "" + ',';
			for (int i = 0; i < SaveObjectType.size(); i++) {
				SaveObjectType _o = SaveObjectType.get(i);
				// An empty symbol list writes no GP entry at all.
				if (_o == SaveObjectType.GP && drawSettings.getSymbolList().size() == 0)
					continue;
				// GP entries write their own name and opening brace once per symbol in the loop
				// below, so the shared prefix is skipped for them.
				if (_o != SaveObjectType.GP) {
					_sb.append(_o.getName());
					_sb.append(_clipOpen);
				}
				switch (_o) {
				case V:
					// The format version is always written as 1 and is ignored by getFileHeader.
					_sb.append(1);
					break;
				case X:
					_sb.append(drawSettings.getGridWidth());
					break;
				case Y:
					_sb.append(drawSettings.getGridHeight());
					break;
				case GS:
					_sb.append(drawSettings.getCellSize());
					break;
				case ST:
					_sb.append(drawSettings.getUsedSymbol().getCode());
					break;
				case CT:
					_sb.append(drawSettings.getUsedColorPattern().getCode());
					break;
				case GP:
					ArrayList<FieldSymbol> _list = drawSettings.getSymbolList();
					for (int j = 0; j < _list.size(); j++) {
						String _s = "";
						FieldSymbol _fs = _list.get(j);
						_s += _o.getName();
						_s += _clipOpen;
						_s += _fs.getSymbolID();
						_s += _sep;
						_s += _fs.getColor();
						// store friends
						ArrayList<Integer> _friends = _fs.getFriendList();
						if (_friends.size() > 0) {
							_s += _sep;
							for (int k = 0; k < _friends.size(); k++) {
								_s += _friends.get(k);
								if (k + 1 < _friends.size()) {
									_s += _sep;
								}
							}
						}
						// Only symbols before the last one close themselves and add a separator.
						// The last symbol's closing brace comes from the shared append after the
						// switch. Example: (3,5,friend 7) and (4,6) give "gp{3,5,7},gp{4,6}".
						if (j + 1 < _list.size()) {
							_s += _clipClose;
							_s += _sep;
						}
						Log.i("MenuButtonsActivity.createSaveString", _s);
						_sb.append(_s);
					}
					break;
				case N:
					_sb.append(drawSettings.getTitle());
					break;
				case T:
					_sb.append(drawSettings.getTimestamp());
					break;
				default:
					break;
				}
				_sb.append(_clipClose);
				// Entries are comma-separated, with no separator after the last save object type.
				if (_o != SaveObjectType.getLastObject()) {
					_sb.append(_sep);
				}
				
			}
			Log.i("MenuButtonsActivity.createSaveString", _sb.toString());
			return _sb.toString();
		}
		return new String();
	}

	public static DrawSettings loadDrawing(Context context, String data) {
		if (data != null && data.length() > 0) {
			DrawSettings _ds = new DrawSettings();
			int _indexGP = data.indexOf(SaveObjectType.GP.getName());
			int _indexN = data.indexOf(SaveObjectType.N.getName());
			// Without a GP entry the header runs to the N entry and there is no symbol part.
			if (_indexGP < 0)
				_indexGP = _indexN;
			if (_indexGP > 0) {
				// The "- 1" drops the comma that precedes the first GP entry, or the N entry. The
				// header is only read when one of them exists after position 0.
				String _header = data.substring(0, _indexGP -1);
				getFileHeader(_ds, _header, true);
			}	
			if (_indexN > 0 && _indexN > _indexGP) {
				// Cuts the symbol part between the first GP and the first N name, dropping the
				// comma before N.
				String _content = data.substring(_indexGP, _indexN - 1);
				getFileContent(_ds, _content, true);
			}
			if (_indexN > 0) {
				String _footer = data.substring(_indexN);
				getFileFooter(_ds, _footer);
			}

			return _ds;
		}
		return null;
	}
	
	/**
	 * get header information
	 * @param fileContent settings to fill, created if null
	 * @param data header data
	 * @param isPart true if data may contain only the header, then the whole data is read
	 * @return the filled settings or null if data is empty
	 */
	public static DrawSettings getFileHeader(DrawSettings fileContent, String data, boolean isPart){
		if (data != null && data.length() > 0) {
			if (fileContent == null) {
				fileContent = new DrawSettings();
			}
			int _indexGP = data.indexOf(SaveObjectType.GP.getName());
			int _indexN; 
			if (isPart) {
				// As a part, the header runs to the first GP name or the whole string. Otherwise a
				// GP entry is required or the settings come back unchanged.
				_indexN = _indexGP > 0 ? _indexGP : data.length();
			}else{
				if (_indexGP > 0) {
					_indexN = _indexGP + 1;
				}else{
					return fileContent;
				}
			}
			
			String[] _firstValues = data.substring(0, _indexN).split(",");
			
			for (int i = 0; i < _firstValues.length; i++) {
				SaveObjectType _sot = nameToSaveType(_firstValues[i]);
				int _value = nameToValue(_firstValues[i]);
				switch (_sot) {
				case X:
					fileContent.setGridWidth(_value);
					break;
				case Y:
					fileContent.setGridHeight(_value);
					break;
				case GS:
					fileContent.setCellSize(_value);
					break;
				case ST:
					fileContent.setSymbolType(SymbolItemType.get(_value));
					break;
				case CT:
					fileContent.setColorPatternType(ColorPatternType.get(_value));
					break;
				default:
					// Types the header does not store, such as V, are ignored.
					continue;
				}
				
			}
		}else{
			fileContent = null;
		}
		return fileContent;
	}
	/**
	 * @param data String contains information for generating the field grid. 
	 * @param isPart true if data may contain only the symbol part, then it is read up to its end
	 * @return DrawSettings object
	 */
	public static DrawSettings getFileContent(DrawSettings fileContent, String data, boolean isPart){
		if (data != null && data.length() > 0) {
			if (fileContent == null) {
				fileContent = new DrawSettings();
			}
			int _indexGP = data.indexOf(SaveObjectType.GP.getName());
			int _indexN = data.indexOf(SaveObjectType.N.getName());
			if (isPart) {
				// As a part, the content runs to the N name or, without one, to the end of data.
				_indexN = _indexN >= 0 ? _indexN : data.length();
			}else{
				if (_indexN > 0 && _indexN > _indexGP) {
				}else{
					return fileContent;
				}
			}
			// get symbol positions
			String _firstPart = data.substring(_indexGP, _indexN);
			// Splitting on the GP name leaves an empty first piece, skipped by the length check.
			// Each later piece looks like "{3,5,7},".
			String[] _firstValues = _firstPart.split(SaveObjectType.GP.getName());
			ArrayList<FieldSymbol> _fsList = new ArrayList<FieldSymbol>();
			for (int i = 0; i < _firstValues.length; i++) {
				if (_firstValues[i] != null && _firstValues[i].length() > 1) {
					String _name = _firstValues[i];
					int _startClipIndex = _name.indexOf("{");
					if (_startClipIndex < 0) {
						_startClipIndex = 0;
					}
					int _endClipIndex= _name.indexOf("}");
					if (_endClipIndex < 0) {
						_endClipIndex = _name.length();
					}
					String[] _friends = _name.substring(_startClipIndex + 1, _endClipIndex).split(",");
					FieldSymbol _fs = null;
					// Values 0 and 1 are the symbol id and color, as written by
					// createDrawingString. Value 2 onward are friends, and the first friend is
					// passed as the first constructor argument. With fewer than three values, a
					// null entry is added to the list.
					if (_friends != null && _friends.length >= 3) {
						_fs = new FieldSymbol(convertToInt(_friends[2]), 
								convertToInt(_friends[0]), 
								convertToInt(_friends[1]));
						for (int j = 3; j < _friends.length; j++) {
							_fs.addSymbolFriend(convertToInt(_friends[j]));
						}
					}
					_fsList.add(_fs);
				}
			}
			fileContent.setSymbolMap(_fsList);
		}else{
			fileContent = null;
		}
		return fileContent;
	}
	/**
	 * generate footer information (title and timestamp)
	 * @param fileContent settings to fill, created if null
	 * @param data <br>
	 * 		- n-title <br> 
	 * 		- t-timestamp<br>
	 * @return the filled settings or null if data is empty
	 */
	public static DrawSettings getFileFooter(DrawSettings fileContent, String data){
		if (data != null && data.length() > 0) {
			if (fileContent == null) {
				fileContent = new DrawSettings();
			}
			// get name title
			int _indexN = data.indexOf(SaveObjectType.N.getName());
			if (_indexN >= 0) {
				// Split only at commas that start the next entry, so a title may hold commas.
				String[] _firstValues = data.substring(_indexN).split(",(?=[a-z]+\\{)");
				for (int i = 0; i < _firstValues.length; i++) {
					SaveObjectType _sot = nameToSaveType(_firstValues[i]);
					String _value = _firstValues[i];
					int _startParantheseIndex;
					switch (_sot) {
					case N:
						// The title is the text between the first '{' and the first '}' of its
						// piece.
						fileContent.setTitle(_value.substring(_value.indexOf("{") + 1, _value.indexOf("}")));
						break;
					case T:
						_startParantheseIndex = _value.indexOf("{") + 1;
						String time = _value.substring(_startParantheseIndex, _value.indexOf("}"));
						fileContent.setTime(convertToLong(time));
						break;
					default:
						break;
					}
				}
			}
		}else{
			fileContent = null;
		}
		return fileContent;
	}
	/**
	 * get content between parantheses
	 * @param name x,y,ct,st,gs{&lt;value&gt;}
	 * @return integer value
	 */
	public static int nameToValue(String name){
		// Returns 0 for null or one-character input or non-numeric content; "x{32}" gives 32.
		int _iValue = 0;
		if (name != null && name.length() > 1) {
			try{
				String _content = name.substring(name.indexOf("{") + 1, name.indexOf("}"));
				_iValue = convertToInt(_content);
			}catch (NumberFormatException e) {
				Log.e("MenuButtonActivity", e.getMessage());
			}
		}
		return _iValue;
	}
	
	public static int convertToInt(String value){
		// Returns 0 on null, empty or unparsable input instead of throwing.
		int _iValue = 0;
		if (value != null && value.length() >= 1) {
			try{
				_iValue = Integer.parseInt(value);
			}catch(NumberFormatException e){
				Log.e("MenuButtonActivity", e.getMessage());
			}
		}
		return _iValue;
	}
	public static long convertToLong(String value){
		long _lValue = 0;
		if (value != null && value.length() >= 1) {
			try{
				_lValue = Long.parseLong(value);
			}catch(NumberFormatException e){
				Log.e("MenuButtonActivity", e.getMessage());
			}
		}
		return _lValue;
	}
	public static SaveObjectType nameToSaveType(String name){
		SaveObjectType _sot = null;
		if (name != null && name.length() > 1) {
			try{
				// The type name is everything before '{', e.g. "gs" from "gs{24}". Input shorter
				// than two characters yields null.
				name = name.substring(0,name.indexOf("{"));
				_sot = SaveObjectType.get(name);
			}catch(NumberFormatException e){
				Log.e("MenuButtonActivity", e.getMessage());
			}
		}
		return _sot;
	}

	public static Bitmap crateBigPicture(DrawingCell[][] board, int columns, int rows, int cellSize, Bitmap cellBmp){
		// initialize bitmap for the whole canvas
		Bitmap _mainBmp = null;
		
		if (board == null ) {
			_mainBmp = null;
		}else if (board.length <= 0){
			_mainBmp = null;
		}else{
			SymbolHelper _sh = SymbolHelper.getInstance();
			DrawFieldHelper _dfh = DrawFieldHelper.getInstance();
			
			int _xStart = _dfh.getMaxMoveX(DrawFieldHelper.BorderType.LEFT, false);
			_xStart = _xStart < 0 ? 0 : _xStart ;
			int _xEnd = _dfh.getMaxMoveX(DrawFieldHelper.BorderType.RIGHT, false);
			// A negative border value means no margin, so the range runs to the full column count;
			// otherwise the right margin is subtracted. Example: 20 columns, left 5, right 3 give
			// xStart 5, xEnd 17.
			_xEnd = _xEnd < 0 ? columns : columns - _xEnd;
			int _yStart = _dfh.getMaxMoveY(DrawFieldHelper.BorderType.TOP, false);
			_yStart = _yStart < 0 ? 0 : _yStart ;
			int _yEnd = _dfh.getMaxMoveY(DrawFieldHelper.BorderType.BOTTOM, false);
			_yEnd = _yEnd < 0 ? rows : rows - _yEnd ;
			
			Log.i("UserTools.createBigPic()", "xStart:"+_xStart + "xEnd:" + _xEnd 
					+ "yStart:" + _yStart + "yEnd:" + _yEnd);

			// The "+ 4" adds two buffer cells on each side. The example above gives (12 + 4) *
			// cellSize wide.
			_mainBmp = Bitmap
					.createBitmap(
							(Math.abs(_xEnd - _xStart) + 4) * cellSize,
							(Math.abs(_yEnd - _yStart) + 4) * cellSize,
							Bitmap.Config.ARGB_8888);
			Canvas _mainCanvas = new Canvas(_mainBmp);

			// paint bitmap with a border of two cells around the used area
			int buffer = 2;
			Bitmap _tileBmp;
			Paint _tilePaint;
			// Board is indexed [row][column]. Loops skip cells outside the board on every side, so
			// buffer cells beyond it stay transparent in the new ARGB_8888 bitmap.
			for (int y = _yStart - buffer, ySpace = 0; y < rows && y < _yEnd + buffer; y++, ySpace++) {// rows
				if (y < 0)
					continue;
				for (int x = _xStart - buffer, xSpace = 0; x < columns && x < _xEnd + buffer; x++, xSpace++) {// columns
					if (x < 0)
						continue;
					_tileBmp = board[y][x].getBitmap();
					// A recycled bitmap is rebuilt from id and color, as DrawFieldHelper.getCellBitmap does.
					if (_tileBmp != null && _tileBmp.isRecycled())
						_tileBmp = _sh.getSymbolBitmap(board[y][x].getSymbol().mSymbolTypeId, board[y][x].getColor());
					// Cells without their own bitmap are drawn with the shared cellBmp.
					_tileBmp = _tileBmp == null ? cellBmp : _tileBmp;
					if (board[y][x].getSymbol() != null) {
						
						// Cells with id 0 always use the paint of symbol 0, even when a symbol is
						// set.
						if (board[y][x].mId == 0) {
							_tilePaint = _sh.getSymbol(0).getPaint();
						}else{
							_tilePaint = board[y][x].getSymbol().getPaint();
						}
					}else{
						_tilePaint = _sh.getSymbol(0).getPaint();
					}
					_mainCanvas.drawBitmap(_tileBmp, xSpace * cellSize, ySpace * cellSize, _tilePaint);
				}
			}
			
		}
		return _mainBmp;
	}
	
	public Bitmap resizedBitmap(Bitmap bm, int cellSize){
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Axes are scaled independently, so the result is a cellSize by cellSize square whatever
        // the aspect ratio.
        float scaleWidth = ((float) cellSize) / width;
        float scaleHeight = ((float) cellSize) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
            bm, 0, 0, width, height, matrix, true);
        return resizedBitmap;
	}
	
		public static String movePicToSD(Context context, Bitmap bmp, String fileName) {
			String sFullPath= "";
			// Names shorter than two characters save nothing and return an empty string.
			if (fileName != null && fileName.length() > 1){
				// Makes sure the storage directory exists before the file is opened.
				initStorage();
				String _path = Util.getStoragePath();
					OutputStream _fOutStream = null;
				File  file = new File(_path,fileName+GlobalMembers.IMAGE_EXTENSION);
					try {
						_fOutStream = new FileOutputStream(file);
					}
					catch (FileNotFoundException e2) {
						e2.printStackTrace();
						// Nothing was written, so there is no path to hand on.
						return sFullPath;
					}
				
				try {
					// Written as JPEG regardless of the bitmap's config, so transparency is lost.
					bmp.compress(Bitmap.CompressFormat.JPEG, GlobalMembers.IMAGE_COMPRESS_VALUE, _fOutStream);
					_fOutStream.flush();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					try {
						_fOutStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				
				try {
					// Also registers a copy in the device's image gallery, besides the file in the
					// storage path.
					MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				sFullPath = file.getAbsolutePath();
			}
			return sFullPath;
		}



/**
 * provides a synchronized way to store files into the storage path
 */
private synchronized void atomicSave( AtomicSave action, String fileName ) throws IOException
{
    // The action writes straight into the named file in the storage path. Calls on the same
    // instance run one at a time.
    File tmpFile = new File( Util.getStoragePath(), fileName );
    // 1. write new file
    action.file = tmpFile;
    action.save();
}



/**
 * defines filename and content for atomar saving (see: {@link #atomicSave(AtomicSave, String)})
 */
private static abstract class AtomicSave
{
    /**
     * Set by atomicSave before save() runs; subclasses write to it.
     */
    File   file;

    /**
     * overwrite in subtypes and place the content-writing code here
     * @throws IOException in case of write errors
     */
    abstract void save() throws IOException;
}
}
