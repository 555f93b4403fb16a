/*
 * Base dialog that keeps titles, texts and visibilities for a top bar, a content text and up to
 * three bottom buttons in fields, so callers can configure it before its views exist. Each setter
 * stores the value and also pushes it into the view once a subclass has looked that view up in its
 * own onCreate. The layout comes from setLayout and must be set before the dialog is first shown,
 * because onCreate hands it to setContentView. Back presses click the top cancel button, which
 * runs whatever listener setCancelTopButton gave it.
 */
package raldadex.android.pixiart.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import raldadex.android.pixiart.ICallbackObject;

public class DialogCustom extends Dialog  {
	public static final int TOP_VIEWS 		= 1;
	public static final int CONTENT_VIEWS 	= 3;
	public static final int BOTTON_VIEWS 	= 2;
	
	/**
	 * Keys taken by setText and setVisibility; each method ignores any id it has no case for.
	 */
	public static final int OK_BT 			= 4;
	public static final int NEUTRAL_BT		= 5;
	public static final int CHANCEL_BT 		= 6;
	
	public static final int CANCEL_TOP_BT 	= 7;
	public static final int ICON_IV 		= 8;
	public static final int TITLE_TV 		= 9;
	public static final int TEXT_TV 		= 10;
	
	public ICallbackObject mListener;
	protected Activity mActivity;
	
	// Top Views
	protected ImageView 	mIconIv;
	protected Button 		mCancelTopBt;	
	protected TextView 		mTitleTv;
	
	// Content views
	protected TextView mTextTv;
	
	// Bottom buttons	
	protected Button mOkBt;
	protected Button mNeutralBt;	
	protected Button mCancelBt;
	
	protected int mCallbackTriggerId;
	
	protected String mTitle;
	protected String mText;
	
	protected String mOkBtText;
	protected String mNeutralBtText;
	protected String mCancleBtText;
	
	protected int mLayoutResourceId;
	protected int mIconResourceId;
	
	protected int mOkBtVisibility;
	protected int mNeutralBtVisibilty;
	protected int mCancelBtVisibility;
	
	protected int mCancelTopBtVisibility;
	protected int mIconIvVisibility;
	protected int mTitleTvVisibility;
	protected int mTextTvVisibility;
	
	
	public DialogCustom(Activity activity) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		mActivity = activity;
		
		// Every optional view starts as View.GONE and stays hidden until a caller or subclass
		// changes its stored visibility.
		mOkBtVisibility 	= View.GONE;
		mNeutralBtVisibilty = View.GONE;
		mCancelBtVisibility = View.GONE;
		
		mCancelTopBtVisibility 	= View.GONE;
		mIconIvVisibility 		= View.GONE;
		mTitleTvVisibility 		= View.GONE;
		mTextTvVisibility 		= View.GONE;
		
		// Made eagerly and not part of any layout here, so onBackPressed and setCancelTopButton
		// work even before onCreate.
		mCancelTopBt = new Button(activity);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Uses whatever setLayout last stored; a later setLayout does not change a dialog that is
		// already created.
		setContentView(mLayoutResourceId);		        
	}

	@Override
	public void onBackPressed() {
		if(mCancelTopBt != null)
			mCancelTopBt.performClick();
	}
	
	public void setLayout(int layoutResourceId){
		mLayoutResourceId = layoutResourceId;		
	}
	
	public void setCallback(ICallbackObject listener, int actionType){
		mListener = listener;
		mCallbackTriggerId = actionType;
	}
	
	/**
	 * Only stores the id unless a subclass has assigned mIconIv.
	 */
	public void setIcon(int resourcesID){
		mIconResourceId = resourcesID;
		
		if(mIconIv != null)
			mIconIv.setBackgroundResource(resourcesID);
	}
	
	/**
	 * Text given before onCreate is only stored; subclasses apply it after finding their views.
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
			
			case  CHANCEL_BT:{
				
				mCancleBtText = text;
				
				if(mCancelBt != null)
					mCancelBt.setText(mCancleBtText);
				
			}break;			
		}
		
	}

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
			
			case  CHANCEL_BT:{
				
				mCancelBtVisibility = visibility;
				
				if(mCancelBt != null)
					mCancelBt.setVisibility(mCancelBtVisibility);
				
			}break;
			
			// mCancelTopBt exists from the constructor on, so this case always records and applies
			// the value.
			case  CANCEL_TOP_BT:{
				
				mCancelTopBtVisibility = visibility;
				
				if(mCancelTopBt != null)
					mCancelTopBt.setVisibility(mCancelTopBtVisibility);
				
			}break;

			case  TITLE_TV:{
				
				mTitleTvVisibility = visibility;
				
				if(mTitleTv != null)
					mTitleTv.setVisibility(mTitleTvVisibility);
				
			}break;
			
			case  TEXT_TV:{
				
				mTextTvVisibility = visibility;
				
				if(mTextTv != null)
					mTextTv.setVisibility(mTextTvVisibility);
				
			}break;			
		}		
	}
	
	public void setCancelTopButton(View.OnClickListener onClickListener){
		if(mCancelTopBt != null)
			mCancelTopBt.setOnClickListener(onClickListener);
	}
	
	/**
	 * The neutral and OK buttons exist only after a subclass's onCreate, so listeners given
	 * earlier are dropped.
	 */
	public void setNeutralButton(View.OnClickListener onClickListener){
		if(mNeutralBt != null)
			mNeutralBt.setOnClickListener(onClickListener);
	}
	
	public void setOkButton(View.OnClickListener onClickListener){
		if(mOkBt!=null)
			mOkBt.setOnClickListener(onClickListener);
	}
}
