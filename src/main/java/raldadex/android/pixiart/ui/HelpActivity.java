/*
 * Shows a help screen: a list with one header row followed by one row per menu function, each
 * pairing an icon, a name and a description taken from MenuFunctionsType. onCreate binds the
 * adapter to the ListView before fillList adds rows. The adapter keeps all rows in one list and
 * records which positions are headers in a sorted set; that set decides the row type and which
 * layout is inflated. Two holder classes cache each row's views in the row's tag, so recycled rows
 * are refilled without searching the layout again.
 */
package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import raldadex.android.pixiart.R;
import raldadex.android.pixiart.types.MenuFunctionsType;

import java.util.ArrayList;
import java.util.TreeSet;

public class HelpActivity extends Activity {
	final private String TAG = HelpActivity.class.getSimpleName();

	private ListView mHelpItemsLv;
	HelpItemsAdapter mItemsAdapter;

	/**
	 * The adapter must exist before the ListView gets it and before fillList adds rows; each add
	 * calls notifyDataSetChanged, so the bound list refreshes as rows arrive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		mItemsAdapter = new HelpItemsAdapter(this);

		mHelpItemsLv = (ListView) findViewById(R.id.help_lv);
		mHelpItemsLv.setAdapter(mItemsAdapter);
		mHelpItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			}
		});
		fillList();
	}

	/**
	 * Adds the header first, so it lands at position 0 and is recorded as a header, then nine
	 * content rows in display order. The header carries a ready string, while content rows carry
	 * resource ids.
	 */
	private void fillList() {
		HelpType _hp = new HelpType();
		_hp.title = getString(R.string.menu_action_functions_title);
		mItemsAdapter.addHeaderItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.DISCARD.getNameID();
		_hp.textId = MenuFunctionsType.DISCARD.getTextResId();
		_hp.imgResId = MenuFunctionsType.DISCARD.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.RUBBER.getNameID();
		_hp.textId = MenuFunctionsType.RUBBER.getTextResId();
		_hp.imgResId = MenuFunctionsType.RUBBER.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.COLOR_PICKER.getNameID();
		_hp.textId = MenuFunctionsType.COLOR_PICKER.getTextResId();
		_hp.imgResId = MenuFunctionsType.COLOR_PICKER.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.SCREEN_CENTER.getNameID();
		_hp.textId = MenuFunctionsType.SCREEN_CENTER.getTextResId();
		_hp.imgResId = MenuFunctionsType.SCREEN_CENTER.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.SCREEN_SEEK_RESIZE.getNameID();
		_hp.textId = MenuFunctionsType.SCREEN_SEEK_RESIZE.getTextResId();
		_hp.imgResId = MenuFunctionsType.SCREEN_SEEK_RESIZE.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.SETTINGS.getNameID();
		_hp.textId = MenuFunctionsType.SETTINGS.getTextResId();
		_hp.imgResId = MenuFunctionsType.SETTINGS.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.LOAD.getNameID();
		_hp.textId = MenuFunctionsType.LOAD.getTextResId();
		_hp.imgResId = MenuFunctionsType.LOAD.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.SAVE.getNameID();
		_hp.textId = MenuFunctionsType.SAVE.getTextResId();
		_hp.imgResId = MenuFunctionsType.SAVE.getDrawableId();
		mItemsAdapter.addItem(_hp);

		_hp = new HelpType();
		_hp.titleId = MenuFunctionsType.SHARE.getNameID();
		_hp.textId = MenuFunctionsType.SHARE.getTextResId();
		_hp.imgResId = MenuFunctionsType.SHARE.getDrawableId();
		mItemsAdapter.addItem(_hp);
	}


	/**
	 * Data for one row: headers use title, content rows use the three resource ids, and an id left
	 * at 0 means the row has no value for it.
	 */
	private class HelpType {
		public int imgResId;
		public int titleId;
		public String title;
		public int textId;
	}


	private class HelpItemsAdapter extends BaseAdapter {
		ArrayList<HelpType> mItems;
		LayoutInflater mInflater;
		/**
		 * Positions of header rows, stored as boxed integers; they are never removed, so they stay
		 * correct only while rows are appended and not reordered.
		 */
		TreeSet mSeparatorsSet = new TreeSet();
		/**
		 * Set at the start of each getView call and read only within it; they hold no meaning
		 * between calls.
		 */
		int mCurrRow;
		int mRowType;
		protected static final int HELP_LIST_TYPE_HEADER = 0;
		protected static final int HELP_LIST_TYPE_CONTENT = 1;
		private static final int TYPE_MAX_COUNT = HELP_LIST_TYPE_CONTENT + 1;

		public HelpItemsAdapter(Activity activity) {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mItems = new ArrayList<HelpType>();
		}

		public void addItem(final HelpType item) {
			mItems.add(item);
			notifyDataSetChanged();
		}

		public void addHeaderItem(final HelpType item) {
			mItems.add(item);
			// The new row's index is the list size minus one, e.g. the first header added to an
			// empty list is stored as position 0.
			mSeparatorsSet.add(mItems.size() - 1);
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			return mSeparatorsSet.contains(position) ? HELP_LIST_TYPE_HEADER : HELP_LIST_TYPE_CONTENT;
		}

		/**
		 * With two types reported, ListView keeps a separate recycle pool per type, so a
		 * convertView handed to getView was built for the same type and its tag holds the matching
		 * holder class.
		 */
		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public String getItem(int position) {
			return String.valueOf(mItems.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh row is inflated from the header or content layout and given a holder with its
		 * views looked up once; then, new or reused, the holder is filled from the row data at
		 * this position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;

			mRowType = getItemViewType(position);
			mCurrRow = position;
			Log.i(TAG + ".getView.", "pos:" + position + ", getViewTypeCount:" + getViewTypeCount()
					+ ", getItemViewType:" + getItemViewType(position) + ", getCount" + getCount());

			try {
				if (row == null) {
					row = mInflater.inflate((mRowType == HELP_LIST_TYPE_HEADER) ? R.layout.item_help_header : R.layout.item_help, parent, false);

					if (mRowType == HELP_LIST_TYPE_HEADER) {
						HelpTypeHeaderHolder _holderHeader = new HelpTypeHeaderHolder();
						_holderHeader.titleTv = (TextView) row.findViewById(R.id.item_help_header_title_tv);
						row.setTag(_holderHeader);
					} else {
						HelpTypeHolder _holder = new HelpTypeHolder();
						_holder.picIv = (ImageView) row.findViewById(R.id.item_help_thumb_iv);
						_holder.titleTv = (TextView) row.findViewById(R.id.item_help_title_tv);
						_holder.textTv = (TextView) row.findViewById(R.id.item_help_text_tv);
						row.setTag(_holder);
					}
				} else {
					if (mRowType == HELP_LIST_TYPE_HEADER) {
						HelpTypeHeaderHolder _holderHeader = (HelpTypeHeaderHolder) row.getTag();
					} else {
						HelpTypeHolder _holder = (HelpTypeHolder) row.getTag();
					}
				}

				if (mRowType == HELP_LIST_TYPE_HEADER) {
					HelpTypeHeaderHolder _holderHeader = (HelpTypeHeaderHolder) row.getTag();
					_holderHeader.setText(mItems.get(mCurrRow).title);
				} else {
					HelpTypeHolder _holder = (HelpTypeHolder) row.getTag();

					// Each setter is skipped when its id is 0, so on a recycled row that part
					// keeps whatever it showed for the previous position.
					if (mItems.get(mCurrRow).imgResId != 0) {
						_holder.setImg(mItems.get(mCurrRow).imgResId);
					}
					if (mItems.get(mCurrRow).titleId != 0) {
						_holder.setTitle(mItems.get(mCurrRow).titleId);
					}
					if (mItems.get(mCurrRow).textId != 0) {
						_holder.setText(mItems.get(mCurrRow).textId);
					}
				}
			} catch (ClassCastException cce) {
				// If the tag holds the other holder class the cast fails; the failure is logged
				// and the row is returned as it stands.
				Log.i(TAG + ".getView", "mCurrRow:" + mCurrRow + ", " + cce.toString());
			}

			return row;
		}
	}

	/**
	 * Caches a content row's views; the string setters also keep the text in fields, but the
	 * resource-id setters only update the views.
	 */
	static class HelpTypeHolder {
		public ImageView picIv;
		public TextView titleTv;
		public TextView textTv;
		public int imgResId;
		public String title;
		public String text;

		public void setImg(int drawableId) {
			imgResId = drawableId;
			if (picIv != null) {
				picIv.setBackgroundResource(drawableId);
			}
		}

		public void setTitle(String title) {
			this.title = title;
			if (titleTv != null) {
				titleTv.setText(title);
			}
		}

		public void setTitle(int stringId) {
			if (titleTv != null) {
				titleTv.setText(stringId);
			}
		}

		public void setText(String text) {
			this.text = text;
			if (textTv != null) {
				textTv.setText(text);
			}
		}

		public void setText(int stringId) {
			if (textTv != null) {
				textTv.setText(stringId);
			}
		}
	}

	static class HelpTypeHeaderHolder {
		public TextView titleTv;
		public String title;

		public void setText(String text) {
			title = text;
			if (titleTv != null) {
				titleTv.setText(text);
			}
		}
	}
}
