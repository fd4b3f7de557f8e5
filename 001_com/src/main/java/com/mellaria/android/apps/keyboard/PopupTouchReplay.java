/*
 * Feeds a down and then a move at the same point and time into a popup keyboard view, but only if
 * that popup is still the one the keyboard view shows when the task runs.
 */
package com.mellaria.android.apps.keyboard;

import android.view.MotionEvent;

final class PopupTouchReplay implements Runnable {
    final CustomLatinKeyboardView view;
    final CustomPopupKeyboardView popupView;
    final long eventTime;
    final int eventX, eventY;
    
    PopupTouchReplay(CustomLatinKeyboardView view,
            CustomPopupKeyboardView popupView,
            final long eventTime, final int eventX, final int eventY) {
        this.view = view;
        this.popupView = popupView;
        this.eventTime = eventTime;
        this.eventX = eventX;
        this.eventY = eventY;
    }
    
    @Override
    public final void run() {
        // A popup that was replaced or dismissed before this runs gets no events.
        if (view.popupView == popupView) {
            view.popupView.onTouchEvent(MotionEvent.obtain(eventTime, eventTime,
                    MotionEvent.ACTION_DOWN, eventX, eventY, 0));
            view.popupView.onTouchEvent(MotionEvent.obtain(eventTime, eventTime,
                    MotionEvent.ACTION_MOVE, eventX, eventY, 0));
        }
    }
}
