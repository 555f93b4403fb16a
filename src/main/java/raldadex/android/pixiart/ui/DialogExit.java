/*
 * Exit confirmation dialog on the dialog_exit layout; by default it shows the OK button and the
 * message text, while the title and neutral button stay hidden. onCreate finds the buttons and
 * text views, then applies the stored visibility and text to each, so values set before show()
 * take effect. The remaining overrides defer to DialogCustom or repeat its behavior.
 */
package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import raldadex.android.pixiart.ICallbackObject;
import raldadex.android.pixiart.R;

public class DialogExit extends DialogCustom  {
	protected Context mContext;
	
	public DialogExit(Activity context) {
		super(context);
		// Set directly on the fields because the views do not exist yet; onCreate applies them.
		mOkBtVisibility = View.VISIBLE;
		mTextTvVisibility = View.VISIBLE;
		setLayout(R.layout.dialog_exit);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		       

        setContentView(R.layout.dialog_exit);
        
        mOkBt = (Button) findViewById(R.id.dialog_exit_ok_bt);
        mOkBt.setVisibility(mOkBtVisibility);
        // Calling setText after the lookup writes the stored string into the button, now that
        // mOkBt is set.
        setText(OK_BT, mOkBtText);
        
        mNeutralBt = (Button) findViewById(R.id.dialog_exit_neutral_bt);
        mNeutralBt.setVisibility(mNeutralBtVisibilty);
        setText(NEUTRAL_BT, mNeutralBtText);
        
        mTitleTv = (TextView) findViewById(R.id.dialog_topbar_title_tv);
        mTitleTv.setVisibility(mTitleTvVisibility);
        setText(TITLE_TV, mTitle);
        
        mTextTv = (TextView) findViewById(R.id.dialog_exit_text_tv);
        mTextTv.setVisibility(mTextTvVisibility);
        setText(TEXT_TV, mText);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void setCallback(ICallbackObject listener, int actionType){
		super.setCallback(listener, actionType);
	}

	public void setIcon(int resourcesID){
		super.setIcon(resourcesID);
	}
	
	public void setText(int viewTypeID, String text){
		super.setText(viewTypeID, text);
	}

	public void setVisibility(int viewTypeID, int visibility){
		super.setVisibility(viewTypeID, visibility);
	}
	
	public void setCancelTopButton(View.OnClickListener onClickListener){
		if(mCancelTopBt != null)
			mCancelTopBt.setOnClickListener(onClickListener);
	}	

	public void setNeutralButton(View.OnClickListener onClickListener){
		if(mNeutralBt != null)
			mNeutralBt.setOnClickListener(onClickListener);
	}
	
	/**
	 * Calls made before onCreate are ignored, as mOkBt is still null then.
	 */
	public void setOkButton(View.OnClickListener onClickListener){
		if(mOkBt!=null)
			mOkBt.setOnClickListener(onClickListener);
	}
}
