/*
 * FrameLayout subclass with only a constructor, adding no behavior of its own.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RootContainer extends FrameLayout
{
	public RootContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
