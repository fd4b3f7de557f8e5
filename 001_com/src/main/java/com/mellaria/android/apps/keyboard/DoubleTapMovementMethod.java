/*
 * Extends arrow-key cursor movement with touch handling for CustomExtractEditText. A second quick
 * tap selects the word at the cursor, and while selecting is set, moves and the release place or
 * extend the selection at the finger. Each down resets slop tracking and the selecting flag, and
 * every event except a move during selection still reaches ArrowKeyMovementMethod.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MetaKeyKeyListener;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;

public final class DoubleTapMovementMethod
extends ArrowKeyMovementMethod
{
    private float downX, downY;
    
    private boolean moved;
    
    private int slop;
    
    boolean selecting = false;
    
    private long lastTapTime = 0;
    
    private int tapCount = 0;
    
    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            slop = ViewConfiguration.get(widget.getContext()).getScaledTouchSlop();
            downX = event.getX();
            downY = event.getY();
            moved = false;
            selecting = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Once the finger passes the scaled touch slop, the widget's long press is cancelled,
            // once per gesture.
            if (!moved)
            {
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx >= slop || dy >= slop)
                {
                    moved = true;
                    widget.cancelLongPress();
                }
            }
            
            if (selecting)
            {
                moveSelection((CustomExtractEditText)widget, buffer, event);
                return true;
            }
            
            break;
        case MotionEvent.ACTION_UP:
            if (selecting)
            {
                moveSelection((CustomExtractEditText)widget, buffer, event);
            }
            else
            {
                // Counts releases that each fall within the double-tap timeout of the previous
                // one, and only a count of 2 selects the word: a fresh tap followed by two quick
                // ones counts 1, 2 and 3, and the third does nothing.
                long now = System.currentTimeMillis();
                if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout())
                {
                    tapCount++;
                    if (tapCount == 2)
                    {
                        LatinIME context = (LatinIME)widget.getContext();
                        // The word is looked up around the selection start, and a null result from
                        // getWordBounds leaves the selection unchanged.
                        int offset = Selection.getSelectionStart(buffer);
                        int[] bounds =
                            KeyboardUtils.getWordBounds(context, buffer, offset); 
                        if (bounds != null)
                        {
                            Selection.setSelection(buffer, bounds[0], bounds[1]);
                        }
                    }
                }
                else
                {
                    tapCount = 1;
                }
                
                lastTapTime = now;
            }
            break;
        }
        
        return super.onTouchEvent(widget, buffer, event);
    }
    
    /**
     * Maps the event into layout coordinates by removing the total padding and adding the scroll
     * offset, then takes the character offset on the line at that height.
     */
    private static void moveSelection(
            CustomExtractEditText view, Spannable buffer, MotionEvent event)
    {
        int x = (int)event.getX();
        int y = (int)event.getY();
        
        x -= view.getTotalPaddingLeft();
        y -= view.getTotalPaddingTop();
        x += view.getScrollX();
        y += view.getScrollY();
        
        Layout layout = view.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        
        // 65536 is the selecting meta state.
        boolean active = view.cursorDragging ||
            MetaKeyKeyListener.getMetaState(buffer, MetaKeyKeyListener.META_SHIFT_ON) == 1 ||
            MetaKeyKeyListener.getMetaState(buffer, 65536) != 0;
        
        // The selection is extended while cursorDragging is set, shift is active but not locked
        // (state 1), or the other meta state is on; otherwise the cursor collapses to the offset.
        if (active)
        {
            Selection.extendSelection(buffer, offset);
        }
        else
        {
            Selection.setSelection(buffer, offset);
        }
    }
}
