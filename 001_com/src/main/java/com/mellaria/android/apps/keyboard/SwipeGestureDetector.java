/*
 * Gesture detector bound to the keyboard service, with long-press detection turned off.
 */
package com.mellaria.android.apps.keyboard;

import android.view.GestureDetector;

public class SwipeGestureDetector extends GestureDetector 
{
	public SwipeGestureDetector(KeyboardInputMethodService inputService, SwipeGestureListener listener) 
	{
		super(inputService, listener);
		setIsLongpressEnabled(false);
	}
}
