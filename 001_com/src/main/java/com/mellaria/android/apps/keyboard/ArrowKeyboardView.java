/*
 * Keyboard view whose key previews stay off: the constructor disables them through super, and
 * setPreviewEnabled ignores later calls. Popup state is copied from a source keyboard when one is
 * set.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class ArrowKeyboardView extends CustomLatinKeyboardView
{
	private CustomLatinKeyboardView sourceKeyboard;
	
	public ArrowKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		super.setPreviewEnabled(false);
	}
	
	public final void setSourceKeyboard(CustomLatinKeyboardView paramCustomLatinKeyboardView)
	{
		sourceKeyboard = paramCustomLatinKeyboardView;
	}
	
	@Override
	public void setPreviewEnabled(boolean paramBoolean) {}
	
	@Override
	protected final boolean updatePopupFlags()
	{
		boolean bool = false;
		// Without a source keyboard it returns false and leaves its own popup flags unchanged.
		if (sourceKeyboard!=null)
		{
			bool = sourceKeyboard.updatePopupFlags();
			popupVisible = sourceKeyboard.popupVisible;
			popupBlocking = sourceKeyboard.popupBlocking;
		}
		return bool;
	}
}
