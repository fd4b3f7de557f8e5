/*
 * Holds the expanded candidates and closes them on Back or on a touch that starts outside its
 * bounds; focus requests go to the candidate view's handler.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class OutsideTouchLayout
extends FrameLayout
{
    final CustomCandidateView view;
    
    OutsideTouchLayout(CustomCandidateView view, Context context)
    {
        super(context);
        this.view = view;
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        return view.handler.requestFocus();
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        // Both the down and the up of Back are consumed, but only the down closes the candidates,
        // so each press closes them once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {                   
                view.closeCandidates();
            }
            
            return true;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }        
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int x = (int)event.getX();
            int y = (int)event.getY();
            // A down outside the layout, such as at x -5 or at y equal to its height, closes the
            // candidates and is consumed; later non-down events still reach the children.
            if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
            {
                view.closeCandidates();
                return true;
            }
        }
        
        return super.dispatchTouchEvent(event);
    }
}
