/*
 * Repeatedly redraws the editor region around the magnifier origin into the popup's bitmap and
 * paints black the parts the editor does not cover. It then positions the drawable relative to the
 * pointer and reposts itself 10 ms later, until hide removes it.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Rect;

final class MagnifierRedrawTask implements Runnable {

	final MagnifierPopup owner;
	
	MagnifierRedrawTask(MagnifierPopup mag) {
		owner = mag;
	}
	
	public void run() {
		int editX = owner.editText.getScrollX();
		int editY = owner.editText.getScrollY();
		// Shifts the canvas so that the editor point at origin plus offset lands at bitmap (0, 0).
		// Example: with originX 200, offset.x -60 and no scroll, transX is -140, so editor x 140
		// lands at bitmap x 0.
		int transX = -(owner.originX + owner.offset.x + editX);
		int transY = -(owner.originY + owner.offset.y + editY);
		owner.canvas.translate(transX, transY);
		owner.editText.draw(owner.canvas);
		owner.canvas.translate(-transX, -transY);
		// Draw bitmap areas that fall outside of the EditText.
		int left = transX + editX;
		if (left > 0) {
			owner.canvas.drawRect(0, 0, left, owner.height, owner.fillPaint);
		}
		int right = left + owner.editText.getWidth();
		if (right < owner.width) {
			owner.canvas.drawRect(right, 0, owner.width, owner.height, owner.fillPaint);
		}
		int top = transY + editY;
		if (top > 0) {
			owner.canvas.drawRect(0, 0, owner.width, top, owner.fillPaint);
		}
		int bottom = top + owner.editText.getHeight();
		if (bottom < owner.height) {
			owner.canvas.drawRect(0, bottom, owner.width, owner.height, owner.fillPaint);
		}
		// Position the drawable.
		Rect bounds = owner.drawable.getBounds();
		// Centres the drawable horizontally on the origin, then converts to screen coordinates.
		left = owner.originX - bounds.width() / 2;
		left = owner.screenX + left;
		top = owner.pointerY;
		if (owner.placement == MagnifierPlacement.ABOVE) {
			// Places the drawable 1.5 of its heights above the pointer; if that goes past the top
			// of the screen, it goes half a height below instead. Example: height 118 and pointerY
			// 100 give -77, so the top becomes 159.
			top -= (int)(bounds.height() * 1.5f);
			if (top < 0) {
				top = (int)(bounds.height() * 0.5f) + owner.pointerY;
			}
		} else {
			top += (int)(bounds.height() * 0.5f);
		}
		top = owner.screenY + top;
		bounds.offsetTo(left, top);
		owner.drawable.setBounds(bounds);
		owner.overlay.addDrawable(owner.drawable);
		owner.editText.postDelayed(this, 10);
	}

	
}
