/*
 * Maps fling gestures to the keyboard service's four swipe actions. A fling counts only along its
 * dominant axis, only if it travelled at least half an inch, and only if that axis's velocity
 * reaches the gesture sensitivity setting.
 */
package com.mellaria.android.apps.keyboard;

import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener 
{
	private final KeyboardInputMethodService service;
	private final float dragThreshold;

	public SwipeGestureListener(KeyboardInputMethodService inputService) 
	{
		service = inputService;
		// Half an inch converts through the display's xdpi, so 320 xdpi gives 160 px; with no
		// service the threshold is 0.
		dragThreshold = (service != null) ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 0.5f, service.getResources().getDisplayMetrics()) : 0.0f;
	}

	/**
	 * A subclass can override these hooks to block one axis.
	 */
	public boolean canSwipeHorizontally() { return true; }
	public boolean canSwipeVertically() { return true; }

	private static float distanceBetween(MotionEvent e1, MotionEvent e2) 
	{
		float x1 = e1.getX(), y1 = e1.getY();
		float x2 = e2.getX(), y2 = e2.getY();
		float diffX = x2 - x1;
		float diffY = y2 - y1;
		return (float) Math.sqrt(diffX * diffX + diffY * diffY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		boolean result = false;

		if ((service != null) && (e1 != null) && (e2 != null)) {
			// figure out if this was a vertical or horizontal fling
			float absX = Math.abs(velocityX);
			float absY = Math.abs(velocityY);

			// Equal absolute velocities match neither branch, so a perfect diagonal does nothing.
			if (absX > absY) {
				if (canSwipeHorizontally() && (distanceBetween(e1, e2) >= dragThreshold)) {
					float sensitivity = service.settings.getGestureSensitivity();

					// Positive velocity means right or down; with sensitivity 1000, velocityX 1200
					// swipes right, -1200 swipes left and 800 does nothing.
					if (velocityX >= sensitivity) {
						result = service.performSwipeRight();
					} else if (velocityX <= -sensitivity) {
						result = service.performSwipeLeft();
					}
				}
			} else if (absY > absX) {
				if (canSwipeVertically() && (distanceBetween(e1, e2) >= dragThreshold)) {
					float sensitivity = service.settings.getGestureSensitivity();

					if (velocityY >= sensitivity) {
						result = service.performSwipeDown();
					} else if (velocityY <= -sensitivity) {
						result = service.performSwipeUp();
					}
				}
			}
		}

		return result;
	}
}
