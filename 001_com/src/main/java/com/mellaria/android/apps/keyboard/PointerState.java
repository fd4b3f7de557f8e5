/*
 * Holds one pointer's touch state for CustomLatinKeyboardView, with fields that the view's event
 * handling reads and writes, plus a lazily created key preview popup. getPopup builds a
 * KeyPreviewController for this pointer id on first use. isPopupShowing checks the popup without
 * creating one. dismissPopup hides the popup and drops the reference, so the next getPopup builds
 * a new one.
 */
package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;

// State of a pointer during event handling.
final class PointerState
{
    final CustomLatinKeyboardView keyboardView;
    final int pointerId;

	Keyboard.Key key;

	int x;
	int y;

	int moveCount;

	int slideX;
	int slideY;

	int rawX;
	int rawY;

	boolean consumed;
	boolean isDown;
	boolean pressed;
	boolean slidToOtherKey;
	boolean swipeAllowed;

	boolean repeating;

	boolean moved;

	KeyPreviewController popupPanel;

	int repeatCount;

	int downX;
	int downY;

	Keyboard.Key pressedKey;

	long downTime;
	boolean handlingDown;
	boolean sendOnSameKey;
	boolean repeatDeletesWords;

	MotionEvent event;

	PointerState( CustomLatinKeyboardView keyboardView, int pointerIndex )
	{
	    super();

	    this.keyboardView = keyboardView;
		// The constructor argument named pointerIndex is stored as pointerId, which is passed to
		// the popup controller.
		this.pointerId = pointerIndex;
	}

	@Override
    public final String toString()
    {
        // The consumed flag is printed under the name abortKey.
        return String.format("key=%s; abortKey=%s; active=%s; pressed=%s",
                key == null ? null : key.label,
        		consumed,
        		isDown,
        		pressed);
    }

	final KeyPreviewController getPopup()
	{
		if ( popupPanel == null )
		{
	        this.popupPanel = new KeyPreviewController(
	        		this.keyboardView.getContext(),
	        		this.keyboardView.getPopupHost(),
	        		this.pointerId);
	        // The theme is applied only when the popup is created, so a later theme change reaches
	        // it only after dismissPopup.
	        this.popupPanel.setPreviewKey(this.keyboardView.keyboardTheme);
		}

		return popupPanel;
	}

	final boolean isPopupShowing()
	{
	    return this.popupPanel != null &&
	           this.popupPanel.isPreviewShown();
	}

	final void dismissPopup()
	{
		if ( this.popupPanel != null )
		{
            this.popupPanel.dismissPreview();
			this.popupPanel = null;
		}
	}
}
