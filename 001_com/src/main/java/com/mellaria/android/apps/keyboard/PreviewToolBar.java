/*
 * Toolbar used only for display in the theme preview. Touches are swallowed, and it counts as
 * shown whenever its own visibility is not GONE.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PreviewToolBar extends ToolBar
{
	public PreviewToolBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean isShown()
	{
		// Checks only this view's own visibility, so INVISIBLE still counts as shown.
		return (getVisibility() != View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Returning false drops every touch before the children see it.
		return false;
	}
}
