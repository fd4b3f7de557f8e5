/*
 * Runs the keyboard view's delayed work from messages whose what code picks the action and whose
 * obj carries the pointer's state. The actions are showing or hiding a key preview, key repeat,
 * long press, ending a pending multi-tap, re-enabling previews for sliding pointers, and replaying
 * a pointer after a popup closes. Repeat messages resend themselves with the same state, so a
 * repeat goes on until a run finds the pointer no longer the sole active one or the key no longer
 * firing.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import unnamed.ListNode;

final class KeyboardMessageHandler extends Handler {
    final CustomLatinKeyboardView view;

    KeyboardMessageHandler(CustomLatinKeyboardView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(final Message message) {
        // The cast runs for every message, so obj must be a PointerState or null; cases 5 and 6 do
        // not use the value received.
        PointerState pointerState = (PointerState)message.obj;
        
        switch (message.what) {
            case 1:
                // arg1 fills the same argument that case 6 fills with a pointer's slideX.
                view.showKeyPreview(pointerState, message.arg1);

                break;
            case 2:
                if (pointerState.popupPanel != null) {
                    pointerState.popupPanel.hidePreview();
                }

                break;
            case 3:
                // Key repeat: fires the key and reschedules itself while this pointer is the only
                // active one and the key still repeats.
                if (view.isSoleActivePointer(pointerState) && view.fireRepeatKey(pointerState)) {
                    int interval;

                    // Word-deleting repeats speed up: each run takes 100 ms more off the
                    // long-press duration, down to a floor of 100 ms, so a 500 ms duration gives
                    // delays of 400, 300, 200, 100, 100 ms and so on.
                    if (pointerState.repeatDeletesWords) {
                        ++pointerState.repeatCount;
                        pointerState.moved = false;

                        interval = AppSettings
                                .getInstance(view.getContext())
                                .getLongPressDuration()
                                - pointerState.repeatCount
                                * 100;
                        if (interval < 100) {
                            interval = 100;
                        }
                    } else {
                        // Any other repeating key fires every 50 ms.
                        interval = 50;
                    }

                    sendMessageDelayed(Message.obtain(this,
                            3,
                            pointerState),
                            interval);
                }
                break;
            case 4:
                view.handleLongPress(pointerState);
                break;
            case 5:
                view.cancelPendingMultiTap();
                break;
            case 6:
                view.setPreviewEnabled(true);

                // Slide preview for currently active pointers.

                ListNode entry = view.pointerMap.first();
                ListNode end = view.pointerMap.end();
                
                for (;;) {
                    entry = entry.next();
                    
                    if (entry == end) {
                        return;
                    }

                    pointerState = (PointerState)entry.getValue();

                    if (pointerState.isDown) {
                        // Only pointers still down that have slid onto another key and have a
                        // recorded slideX other than -1 get their preview shown again.
                        if (pointerState.slidToOtherKey &&
                                pointerState.slideX != -1) {
                            view.showKeyPreview(pointerState,
                                pointerState.slideX);
                        }
                    }
                }
            case 7:
                // Dismiss the currently displayed popup (if any).
                view.dismissPopup();

                // consumed is cleared and preview is re-enabled (unless the mode is NEVER) before
                // the replay, so the replayed move runs with both in place.
                pointerState.consumed = false;
                view.setPreviewEnabled(view.previewMode !=
                    KeyPreviewMode.NEVER);

                // Replay the pointer's down position as a move event.

                final MotionEvent queuedEvent = pointerState.event;
                // The replay reuses the queued event's down time and the pointer's original down
                // coordinates, so the view handles the pointer as if it had just moved at its
                // starting point.
                view.dispatchPointer(pointerState.pointerId,
                        queuedEvent.getDownTime(),
                        MotionEvent.ACTION_MOVE, pointerState.downX,
                        pointerState.downY, queuedEvent);
                break;
            default:
                break;
        }
    }
}
