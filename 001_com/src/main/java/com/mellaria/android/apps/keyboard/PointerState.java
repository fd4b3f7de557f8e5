package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;

// State of a pointer during event handling.
final class PointerState
{
    final CustomLatinKeyboardView keyboardView;
    /**
     * Passed to the popup controller created in getPopup().
     */
    final int pointerIndex;

	Keyboard.Key key;

	int x;
	int y;

	int moveCount;

	int slideX;
	int slideY;

	int prevX;
	int prevY;

	boolean aborted;
	boolean active;
	boolean dragging;
	boolean swiping;
	boolean sliding;

	boolean repeating;

	boolean moved;

	KeyPopupController popupPanel;

	int repeatCount;

	int downX;
	int downY;

	Keyboard.Key pressedKey;

	long downTime;
	boolean longPressFired;
	boolean cancelled;
	boolean longPressed;

	MotionEvent lastEvent;

	PointerState( CustomLatinKeyboardView keyboardView, int pointerIndex )
	{
	    super();

	    this.keyboardView = keyboardView;
		this.pointerIndex = pointerIndex;
	}

	@Override
    public final String toString()
    {
        // The aborted flag is printed under the name abortKey.
        return String.format("key=%s; abortKey=%s; active=%s; dragging=%s",
                key == null ? null : key.label,
        		aborted,
        		active,
        		dragging);
    }

	/**
	 * The controller is created lazily and reused until dismissPopup() drops it.
	 */
	final KeyPopupController getPopup()
	{
		if ( popupPanel == null )
		{
	        this.popupPanel = new KeyPopupController(
	        		this.keyboardView.getContext(),
	        		this.keyboardView.getPopupHost(),
	        		this.pointerIndex);
	        this.popupPanel.setPreviewKey(this.keyboardView.keyboardTheme);
		}

		return popupPanel;
	}

	/**
	 * Returns false when no popup exists, without creating one.
	 */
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
			// Cleared so the next getPopup() builds a fresh controller.
			this.popupPanel = null;
		}
	}
}
