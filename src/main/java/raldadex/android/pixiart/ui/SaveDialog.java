/*
 * Builds a full-screen translucent save dialog with a title, an icon, a message, a file-name field
 * and two buttons. Callers may set texts, the icon, visibility and the starting name before the
 * dialog is shown. Each setter stores its value in a field and, once onCreate has looked up the
 * views, also pushes it straight to the view, so onCreate replays whatever was stored earlier.
 * Click listeners are only attached to buttons that already exist, so the button setters must be
 * called after onCreate has run. The typed name is read back through getFileName.
 */
package raldadex.android.pixiart.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import raldadex.android.pixiart.ICallbackObject;
import raldadex.android.pixiart.R;

public class SaveDialog extends Dialog {

    /**
     * Keys passed to setText and setVisibility to pick the target view; each call matches a single
     * switch case, so these are not combined as flags.
     */
    public static final int OK_BT = 1;
    public static final int SAVE_MORE_BT = 4;

    public static final int ICON_IV = 8;
    public static final int TITLE_TV = 16;
    public static final int TEXT_EV = 32;
    public static final int TEXT_TV = 64;


    private ImageView mIconIv;
    private TextView mTitleTv;
    private TextView mTextTv;
    private EditText mFileNameEt;
    private Button mSaveMoreBt;
    private Button mCancelTopBt;
    private Button mOkBt;

    private String mTitle;
    private String mText;
    private String mName;
    private String mOkButtonText;
    private String mNeutralButtonText;

    private int mIconResourceId;
    private int mOkVisibility;
    private int mSaveMoreVisibilty;
    private int mIconVisibility;
    private int mTextVisibility;

    private Context mContext;
    public ICallbackObject mListener;

    public SaveDialog(Context _context) {

        // Uses a translucent theme with no title bar, so the title is shown in the layout's own
        // title view instead.
        super(_context, android.R.style.Theme_Translucent_NoTitleBar);

        mContext = _context;

        // default initial visibility of views
        mOkVisibility = View.GONE;
        mSaveMoreVisibilty = View.GONE;
        mIconVisibility = View.GONE;
        mTextVisibility = View.GONE;
        // The edit field starts blank if setName is never called before onCreate.
        mName = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_save);

        // set up neutral button
        mSaveMoreBt = (Button) findViewById(R.id.dialog_save_share_bt);
        mSaveMoreBt.setVisibility(mSaveMoreVisibilty);
        setText(SAVE_MORE_BT, mNeutralButtonText);

        // This button is never added to the layout; it only holds the listener given to
        // setCancelTopButton, so that onBackPressed can run the same cancel action.
        mCancelTopBt = new Button(mContext);

        // set up ok button
        mOkBt = (Button) findViewById(R.id.dialog_save_ok_bt);
        mOkBt.setVisibility(mOkVisibility);
        setText(OK_BT, mOkButtonText);

        // set up icon
        mIconIv = (ImageView) findViewById(R.id.dialog_topbar_alert_iv);
        mIconIv.setVisibility(mIconVisibility);
        // With no icon set, mIconResourceId is 0, and setBackgroundResource(0) leaves the icon
        // view with no background.
        setIcon(mIconResourceId);

        // set up title
        mTitleTv = (TextView) findViewById(R.id.dialog_topbar_title_tv);
        setText(TITLE_TV, mTitle);

        // set up text
        mTextTv = (TextView) findViewById(R.id.dialog_save_file_name_tv);
        setText(TEXT_TV, mText);

        // set up edit text
        mFileNameEt = (EditText) findViewById(R.id.dialog_save_file_name_et);
        mFileNameEt.setText(mName);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the dialog closes only if the cancel listener dismisses it;
        // with no listener set, performClick does nothing and the dialog stays open.
        mCancelTopBt.performClick();
    }

    public String getFileName() {
        // Before onCreate there is no field to read, so an empty string is returned rather than
        // mName.
        return mFileNameEt != null ? mFileNameEt.getText().toString() : "";
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Only the callback object is kept, in the public mListener field.
     */
    public void setCallback(ICallbackObject callbackObject, int _callbackType) {
        mListener = callbackObject;
    }

    public void setIcon(int resourcesID) {

        mIconResourceId = resourcesID;

        if (mIconIv != null) {
            mIconIv.setBackgroundResource(resourcesID);
        }
    }

    /**
     * Stores the text so onCreate can apply it later, and also sets it at once if the view exists;
     * IDs with no case here, such as ICON_IV, are ignored.
     */
    public void setText(int viewID, String _text) {

        switch (viewID) {

            case OK_BT: {

                mOkButtonText = _text;

                if (mOkBt != null) {
                    mOkBt.setText(_text);
                }

                break;
            }

            case SAVE_MORE_BT: {

                mNeutralButtonText = _text;

                if (mSaveMoreBt != null) {
                    mSaveMoreBt.setText(_text);
                }

                break;
            }

            case TEXT_TV: {

                mText = _text;

                if (mTextTv != null) {
                    mTextTv.setText(_text);
                }

                break;
            }

            case TITLE_TV: {

                mTitle = _text;

                if (mTitleTv != null) {
                    mTitleTv.setText(_text);
                }

                break;
            }
        }
    }

    /**
     * Follows the same store-then-apply pattern as setText; TITLE_TV has no case here, so the
     * title's visibility cannot be changed through this method.
     */
    public void setVisibility(int viewID, int _visibility) {

        switch (viewID) {

            case OK_BT: {

                mOkVisibility = _visibility;

                if (mOkBt != null) {
                    mOkBt.setVisibility(_visibility);
                }

                break;
            }

            case SAVE_MORE_BT: {

                mSaveMoreVisibilty = _visibility;

                if (mSaveMoreBt != null) {
                    mSaveMoreBt.setVisibility(_visibility);
                }

                break;
            }

            case TEXT_TV: {

                mTextVisibility = _visibility;

                if (mTextTv != null) {
                    mTextTv.setVisibility(_visibility);
                }

                break;
            }

            case ICON_IV: {

                mIconVisibility = _visibility;

                if (mIconIv != null) {
                    mIconIv.setVisibility(_visibility);
                }

                break;
            }
        }
    }

    /**
     * The listener is not stored anywhere, so if this is called before onCreate, while the button
     * field is still null, the listener is dropped.
     */
    public void setCancelTopButton(View.OnClickListener onClickListener) {

        if (mCancelTopBt != null) {
            mCancelTopBt.setOnClickListener(onClickListener);
        }
    }

    public void setSaveMoreButton(View.OnClickListener onClickListener) {

        if (mSaveMoreBt != null) {
            mSaveMoreBt.setOnClickListener(onClickListener);
        }
    }

    public void setOkButton(View.OnClickListener onClickListener) {

        if (mOkBt != null) {
            mOkBt.setOnClickListener(onClickListener);
        }
    }
}
