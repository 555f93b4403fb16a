/*
 * Pairs a Button with its MenuFunctionsType and a selected flag. The button's background switches
 * between the type's normal and selected drawables whenever the flag is set or toggled. Visibility
 * calls are passed on to the button when one is present.
 */
package raldadex.android.pixiart.objects;

import android.view.View;
import android.widget.Button;

import raldadex.android.pixiart.types.MenuFunctionsType;

public class MenuButton
{
	private boolean mIsSelected = false;
	private Button  mButton;
	private MenuFunctionsType mButtonType;
	
	public MenuButton(Button button, MenuFunctionsType buttonType)
	{
		mButton = button;
		mButtonType = buttonType;
	}

	public boolean isSelected() { return mIsSelected; }
	/**
	 * Returns false when either type is null, even if both are null.
	 */
	public boolean isEqualType(MenuFunctionsType colorButton) { return (mButtonType != null && colorButton != null && mButtonType == colorButton); }

	public MenuFunctionsType getType() { return mButtonType; }
	public Button getButton() { return mButton; }
	
	/**
	 * The constructor sets no background, so the drawable only follows the flag after the first
	 * setSelected or toggleSelection.
	 */
	public void setSelected(boolean selected) { mIsSelected = selected; updateDrawable(); }
	
	public void toggleSelection() { mIsSelected = !mIsSelected; updateDrawable(); }

	public void setVisibilityGone()
	{
		if(mButton != null)
			setVisibility(View.GONE);
	}

	public void setVisible()
	{
		if(mButton != null)
			setVisibility(View.VISIBLE);
	}

	public void setVisibility(int visible)
	{
		if(mButton != null)
			mButton.setVisibility(visible);
	}

	private void updateDrawable()
	{
		if(mButton != null)
			mButton.setBackgroundResource((mIsSelected ? mButtonType.getDrawableSelectedId() : mButtonType.getDrawableId()));
	}	
	
}
