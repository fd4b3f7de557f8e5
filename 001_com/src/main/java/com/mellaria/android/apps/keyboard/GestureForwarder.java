/*
 * Turns each down, move and up callback from the pointer tracker into a dispatchPointer call on
 * the keyboard view. Each call carries the pointer's id, press time, coordinates and original
 * event, together with the matching MotionEvent action.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.MotionEvent;

import unnamed.Pointer;
import unnamed.PointerTracker;

final class GestureForwarder extends PointerTracker {
    final CustomLatinKeyboardView view;
    
    GestureForwarder(final CustomLatinKeyboardView view, Context context) {
        super(context);
        this.view = view;
    }
    
    @Override
    public final void onPointerDown(final Pointer pointer) {
        // All three callbacks pass the press time in the second slot, the same slot the message
        // handler fills with an event's down time when it replays a pointer.
        view.dispatchPointer(pointer.getId(), pointer.getPressTime(), 
                MotionEvent.ACTION_DOWN, pointer.getX(), pointer.getY(), 
                pointer.getEvent());
    }
    
    @Override
    public final void onPointerMove(final Pointer pointer) {
        view.dispatchPointer(pointer.getId(), pointer.getPressTime(), 
                MotionEvent.ACTION_MOVE, pointer.getX(), pointer.getY(), 
                pointer.getEvent());
    }
    
    @Override
    public final void onPointerUp(final Pointer pointer) {
        view.dispatchPointer(pointer.getId(), pointer.getPressTime(), 
                MotionEvent.ACTION_UP, pointer.getX(), pointer.getY(), 
                pointer.getEvent());
    }
}
