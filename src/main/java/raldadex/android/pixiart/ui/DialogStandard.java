/*
 * General message dialog on the dialog_standard layout with a title, a text, and OK and neutral
 * buttons. Both buttons stay hidden until setVisibility shows them. onCreate sets the layout
 * before the base onCreate, which needs it for setContentView, then looks up the views and applies
 * the stored text and button visibility. It keeps its own mListener, which hides the field of the
 * same name in DialogCustom.
 */
package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import raldadex.android.pixiart.ICallbackObject;
import raldadex.android.pixiart.R;

public class DialogStandard extends DialogCustom  {
	public ICallbackObject mListener;
	private Activity mContext;
	
	public DialogStandard(Activity context) {
		super(context);
		mContext = context;
		
		// Neither button shows unless setVisibility is called with OK_BT or NEUTRAL_BT and
		// View.VISIBLE.
		mOkBtVisibility = View.GONE;
		mNeutralBtVisibilty = View.GONE;
		mIconIvVisibility = View.GONE;		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, which passes mLayoutResourceId to setContentView.
		super.setLayout(R.layout.dialog_standard);		
		super.onCreate(savedInstanceState);		        
          
        mNeutralBt = (Button) findViewById(R.id.dialog_standard_neutral_bt);
        mNeutralBt.setVisibility(mNeutralBtVisibilty);
        setText(DialogCustom.NEUTRAL_BT, mNeutralBtText);

        // Keeps the button made in the DialogCustom constructor, so a listener from
        // setCancelTopButton before onCreate stays.
        if (mCancelTopBt == null)
            mCancelTopBt = new Button(mContext);
        
        mOkBt = (Button) findViewById(R.id.dialog_standard_ok_bt);
        mOkBt.setVisibility(mOkBtVisibility);
        setText(DialogCustom.OK_BT, mOkBtText);
        
        // Stored title and text visibility are not applied here, so these views keep the layout's
        // own visibility.
        mTitleTv = (TextView) findViewById(R.id.dialog_topbar_title_tv);
        setText(DialogCustom.TITLE_TV, mTitle);
        
        mTextTv = (TextView) findViewById(R.id.dialog_standard_text_tv);
        setText(DialogCustom.TEXT_TV, mText);
	}

	@Override
	public void onBackPressed() {
		if(mCancelTopBt != null)
			mCancelTopBt.performClick();
	}
	
	/**
	 * Writes this class's mListener, so DialogCustom.mListener keeps its earlier value.
	 */
	public void setCallback(ICallbackObject listener, int actionType){
		mListener = listener;
		mCallbackTriggerId = actionType;
	}
	
	public void setIcon(int resourcesID){
		mIconResourceId = resourcesID;
		
		if(mIconIv != null)
			mIconIv.setBackgroundResource(resourcesID);
	}
	
	/**
	 * Handles title, text, OK and neutral only; text for CHANCEL_BT is ignored.
	 */
	public void setText(int viewTypeID, String text){
		switch(viewTypeID){
			case  TITLE_TV:{
				mTitle = text;
				
				if(mTitleTv != null)
					mTitleTv.setText(mTitle);
				
			}break;
		
			case  TEXT_TV:{
				mText = text;
				
				if(mTextTv != null)
					mTextTv.setText(mText);
				
			}break;
			
			case  OK_BT:{
				
				mOkBtText = text;
				
				if(mOkBt != null)
					mOkBt.setText(mOkBtText);
				
			}break;

			case  NEUTRAL_BT:{
				
				mNeutralBtText = text;
				
				if(mNeutralBt != null)
					mNeutralBt.setText(mNeutralBtText);
				
			}break;
		}
		
	}

	/**
	 * Only OK and neutral are handled; other ids, including CANCEL_TOP_BT, are ignored.
	 */
	public void setVisibility(int viewTypeID, int visibility){
		switch(viewTypeID){
			case  OK_BT:{
				
				mOkBtVisibility = visibility;
				
				if(mOkBt != null)
					mOkBt.setVisibility(mOkBtVisibility);
				
			}break;

			case  NEUTRAL_BT:{
				
				mNeutralBtVisibilty = visibility;
				
				if(mNeutralBt != null)
					mNeutralBt.setVisibility(mNeutralBtVisibilty);
				
			}break;
		}		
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
	 * Call after onCreate; before it mOkBt is null and the listener is dropped.
	 */
	public void setOkButton(View.OnClickListener onClickListener){
		if(mOkBt!=null)
			mOkBt.setOnClickListener(onClickListener);
	}
}
