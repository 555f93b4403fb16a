/*
 * Shows the saved drawings as a list and lets the user load one with a tap or delete one with a
 * long press. Entries are read from numbered board-history slots in shared preferences, from 1 to
 * the stored count; a slot is listed only if its footer, parsed into a DrawSettings, has a
 * positive timestamp. A tap passes the slot number, title and timestamp to the listener held in a
 * static field, so the most recently constructed dialog's listener receives it. Closing goes
 * through a button the dialog creates itself, whose click handler the caller supplies with
 * setCancelButton.
 */
package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import raldadex.android.pixiart.IFileUpdate;
import raldadex.android.pixiart.R;
import raldadex.android.pixiart.UserTools;
import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.objects.DrawSettings;
import raldadex.android.pixiart.types.ColorPatternType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class LoadFileDialog extends Dialog {
	private Activity mActivity;

	FileLoadAdapter mFileLoadAdapter;
	private ListView mFilesLv;

	private Button mCancelBt;
	private ArrayList<FileHolder> mFiles;
	private static IFileUpdate mListener;

	private static final int ID_REMOVE_DRAWING = 1;

	/**
	 * The file list is built here, before onCreate, and built again when onCreate calls
	 * updateAdapter.
	 */
	public LoadFileDialog(Activity activity, IFileUpdate fileUpdate) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		mActivity = activity;
		mListener = fileUpdate;
		updateFiles(mActivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loadfile);

		// The button is created in code and not placed in the layout; it only carries the click
		// listener that back presses, loads and the last deletion trigger through performClick.
		mCancelBt = new Button(mActivity);
		mFilesLv = (ListView) findViewById(R.id.dialog_loadfile_lv);
		updateAdapter();
	}

	/**
	 * Back does not dismiss the dialog by itself; it runs the listener given to setCancelButton.
	 */
	@Override
	public void onBackPressed() {
		mCancelBt.performClick();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		switch (item.getItemId()) {
			case ID_REMOVE_DRAWING:
				break;
		}

		return true;
	}

	/**
	 * Takes effect only after onCreate has created the button; called earlier, the listener is
	 * dropped.
	 */
	public void setCancelButton(View.OnClickListener onClickListener) {
		if (mCancelBt != null) {
			mCancelBt.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Iterate through all files and save file (Drawing) ID, timestamp and title in array.
	 */
	private void updateFiles(Context context) {
		final int _fileCount = SharedPrefsHelper.getBoardHistoryCount(context);

		if (mFiles == null) {
			mFiles = new ArrayList<FileHolder>();
		} else {
			mFiles.clear();
		}

		DrawSettings _ds = new DrawSettings();
		String _fileString;
		for (int i = 1; i <= _fileCount; i++) {
			_ds.invalidate();
			_fileString = SharedPrefsHelper.getBoardHistory(context, i);
			// Slots that are missing or at most two characters long are skipped without parsing.
			if (_fileString != null && _fileString.length() > 2) {
				UserTools.getFileFooter(_ds, _fileString);
				if (_ds != null && _ds.getTimestamp() > 0) {
					FileHolder _fh = new FileHolder();
					// The id is the slot number, not the list position, e.g. if slot 2 is empty,
					// slot 3 is listed second but keeps id 3.
					_fh.setId(i);
					_fh.setTimestamp(_ds.getTimestamp());
					_fh.setTitle(_ds.getTitle());

					mFiles.add(_fh);
				}
			}
		}
	}

	private void updateAdapter() {
		updateFiles(mActivity);

		if (mFilesLv != null) {
			// The old adapter is detached before a new one is built, since each call rebuilds from
			// a freshly read list.
			if (mFilesLv.getAdapter() != null) {
				mFilesLv.setAdapter(null);
			}

			if (mFiles != null && mFiles.size() > 0) {
				mFileLoadAdapter = new FileLoadAdapter(mActivity, R.layout.item_loadfile, mFiles);
				mFilesLv.setAdapter(mFileLoadAdapter);
			} else {
				// With nothing to show, the dialog closes itself after 100 ms instead of showing
				// an empty list.
				mFilesLv.postDelayed(new Runnable() {
					public void run() {
						LoadFileDialog.this.dismiss();
					}
				}, 100);
			}

			mFilesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
					// The data comes from the row's tag, the holder that FileLoadAdapter filled
					// with that entry's id, title and timestamp.
					FileHolder _file = (FileHolder) v.getTag();
					if (_file != null) {
						notifyListener(_file.mKeyId, _file.mTitle, _file.mTimestamp);
						LoadFileDialog.this.dismiss();
						if (mCancelBt != null) {
							mCancelBt.performClick();
						}
					}
				}
			});

			mFilesLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
					final FileHolder _file = (FileHolder) v.getTag();
					if (_file != null) {
						final DialogStandard _ds = new DialogStandard(mActivity);

						_ds.setIcon(android.R.drawable.ic_dialog_alert);
						_ds.setVisibility(DialogCustom.OK_BT, View.VISIBLE);
						_ds.setText(DialogCustom.OK_BT, mActivity.getString(R.string.dialog_loadfile_remove_ok));
						_ds.setText(DialogCustom.TITLE_TV, mActivity.getString(R.string.dialog_loadfile_remove_title));
						String _text = mActivity.getString(R.string.dialog_loadfile_remove_text, _file.mTitle);
						_ds.setText(DialogCustom.TEXT_TV, _text);
						_ds.show();

						_ds.setCancelTopButton(new View.OnClickListener() {
							public void onClick(View v) {
								_ds.dismiss();
							}
						});

						_ds.setOkButton(new View.OnClickListener() {
							public void onClick(View v) {
								boolean _closeOnDone = false;
								// The count is read before the slot is blanked: if it was 1, this
								// removal empties the history, so the dialog closes through the
								// cancel listener rather than rebuilding.
								if (SharedPrefsHelper.getBoardHistoryCount(mActivity) == 1) {
									_closeOnDone = true;
								}

								// The slot is overwritten with an empty string, which updateFiles
								// skips because it is not longer than two characters.
								SharedPrefsHelper.setBoardHistory(mActivity, "", _file.mKeyId);
								SharedPrefsHelper.cleanBoardHistory(mActivity);

								for (Iterator<FileHolder> _iterFh = mFiles.iterator(); _iterFh.hasNext();) {
									FileHolder _fh = _iterFh.next();
									if (_fh != null && _fh.mKeyId == _file.mKeyId) {
										_iterFh.remove();
										break;
									}
								}

								_ds.dismiss();
								if (_closeOnDone) {
									mCancelBt.performClick();
								} else {
									// Rebuilding rereads the slots from shared preferences, so the
									// list reflects whatever cleanBoardHistory left.
									updateAdapter();
									mFilesLv.invalidate();
								}
							}
						});
					}
					// The long press is consumed, so lifting the finger does not also load the drawing.
					return true;
				}
			});
		}
	}

	private static void notifyListener(int pos, String fileName, long timeStamp) {
		if (mListener != null) {
			mListener.loadFile(pos, fileName, timeStamp);
		}
	}

	class FileHolder {
		public int mKeyId;
		public long mTimestamp;
		public String mTitle;
		public ColorPatternType mColorType;

		public TextView titleTv;
		public TextView timestampTv;

		public void setId(int id) {
			mKeyId = id;
		}

		public void setTitle(String title) {
			mTitle = title;
			if (titleTv != null) {
				titleTv.setText(title);
			}
		}

		public void setTimestamp(long timestamp) {
			mTimestamp = timestamp;
			Calendar _cal = Calendar.getInstance();
			_cal.setTimeInMillis(timestamp);

			Boolean _timeFormat24h = true;
			String _s = new String();
			// Only the minute is zero-padded, and Calendar months start at 0. For example, month
			// index 2 with minute 7 prints the month as 3 and the minute as ":07".
			_s += _cal.get(Calendar.DATE);
			_s += "-";
			_s += _cal.get(Calendar.MONTH) + 1;
			_s += "-";
			_s += _cal.get(Calendar.YEAR);
			_s += " ";
			_s += " ";
			// Hours are not zero-padded, so 9 hours and 5 minutes print as 9:05, after the date
			// and two spaces.
			if (_timeFormat24h) {
				_s += _cal.get(Calendar.HOUR_OF_DAY);
			} else {
				_s += _cal.get(Calendar.HOUR);
				_s += _cal.get(Calendar.AM_PM);
			}
			_s += ":";
			_s += String.format("%02d", _cal.get(Calendar.MINUTE));

			if (timestampTv != null) {
				timestampTv.setText(_s);
			}
		}
	}

	/**
	 * Reuses FileHolder as the view holder: a new row gets a holder with its two text views, and
	 * each call copies the entry's id, title and timestamp into it, which also fills the views.
	 * The context must be an Activity, since the inflater is taken from it.
	 */
	private class FileLoadAdapter extends ArrayAdapter<FileHolder> {
		Context mContext;
		int mLayoutResourceId;
		ArrayList<FileHolder> mFiles = null;

		public FileLoadAdapter(Context context, int layoutResourceId, ArrayList<FileHolder> files) {
			super(context, layoutResourceId, files);
			mContext = context;
			mLayoutResourceId = layoutResourceId;
			mFiles = files;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			FileHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(mLayoutResourceId, parent, false);

				holder = new FileHolder();
				holder.titleTv = (TextView) row.findViewById(R.id.loadfile_item_title_tv);
				holder.timestampTv = (TextView) row.findViewById(R.id.loadfile_item_time_tv);

				row.setTag(holder);
			} else {
				holder = (FileHolder) row.getTag();
			}

			FileHolder _savedFiles = mFiles.get(position);
			if (_savedFiles != null) {
				holder.setId(_savedFiles.mKeyId);
				holder.setTitle(_savedFiles.mTitle);
				holder.setTimestamp(_savedFiles.mTimestamp);
			}

			return row;
		}
	}

}
