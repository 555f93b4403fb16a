/*
 * Pairs a Button with a SymbolItemType and a selected flag, resetting the background from the
 * type's normal or selected drawable on every setSelected or toggleSelection call.
 */
package raldadex.android.pixiart.objects;

import android.widget.Button;

import raldadex.android.pixiart.types.SymbolItemType;

public class SymbolButton
{
	private boolean mIsSelected = false;
	private Button mButton;
	private SymbolItemType mButtonType;
	
	public SymbolButton(Button button, SymbolItemType buttonType)
	{
		mButton = button;
		mButtonType = buttonType;
	}

	public boolean isSelected() { return mIsSelected; }
	/**
	 * Returns false if either side is null.
	 */
	public boolean isEqualType(SymbolItemType symbButton) { return (mButtonType != null && symbButton != null && mButtonType == symbButton); }

	public void setSelected(boolean selected) { mIsSelected = selected; updateDrawable(); }
	
	public void toggleSelection() { mIsSelected = !mIsSelected; updateDrawable(); }

	/**
	 * Does nothing when there is no button. The constructor never calls this, so no background is
	 * set until the first selection change.
	 */
	private void updateDrawable()
	{
		if(mButton != null)
			mButton.setBackgroundResource((mIsSelected ? mButtonType.getDrawableSelectedId() : mButtonType.getDrawableId()));
	}	
	
}
