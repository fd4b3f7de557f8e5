/*
 * Sits around the candidate strip's scroll container and decides how each touch is used: scrolling
 * the expanded list, dragging the collapsed strip to a new screen position, or ending the gesture
 * on a fling. dispatchTouchEvent records the down point and tests the touch slop. When a vertical
 * drag leaves the strip, it posts LongPressRunnable after 150 ms, and once that sets scrollActive,
 * moves reposition the strip instead of reaching the scroll view. On release, cancel or loss of
 * visibility, applyLayoutConfig cancels the pending runnable, saves the strip's relative position
 * and refreshes the candidate view.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class CandidateDragLayout
extends KeyboardScrollView
{
    final CustomCandidateView candidateView;
    
    final GestureDetector gestureDetector;
    
    /**
     * Posted while a vertical drag is outside the strip; when it runs, the strip starts following
     * the finger.
     */
    final Runnable longPressRunnable = new LongPressRunnable(this);
    
    /**
     * Latched once the finger passes the touch slop after a down, and cleared by
     * applyLayoutConfig.
     */
    boolean moved;
    
    /**
     * Added to the raw finger Y to get the strip's window Y; set when a strip drag starts.
     */
    int dragOffset;
    
    /**
     * True while the strip itself is being dragged; LongPressRunnable sets it.
     */
    boolean scrollActive;
    
    int downX;
    
    int downY;
    
    int currentY;
    
    /**
     * Whether the slop was first crossed with more vertical than horizontal travel.
     */
    boolean vertical;
    
    boolean longPressPending;
    
    boolean dragEnabled;
    
    /**
     * Set after the gesture detector claims an event; the rest of that gesture is refused until
     * the next down.
     */
    boolean gestureConsumed;
    
    CandidateDragLayout(
        CustomCandidateView candidateView,
        Context context,
        CandidateInput keyboardView,
        InputLayoutBase inputLayout)
    {
        super(context, keyboardView, inputLayout);
        this.candidateView = candidateView;
        
        gestureDetector = new GestureDetector(
                context,
                new FlingListener(this, candidateView));
    }

    /**
     * Clamps the finger's strip position to [windowTop, popupBottom] and moves the window only
     * when the value changed. For example, currentY 300 with dragOffset -50 gives 250, which is
     * kept for bounds 100 and 600, while a sum of 700 would clamp to 600.
     */
    final void updateBackgroundStyle()
    {
        int screenY = currentY + dragOffset;
        if (screenY < candidateView.windowTop)
        {
            screenY = candidateView.windowTop;
        }
        else if (screenY > candidateView.popupBottom)
        {
            screenY = candidateView.popupBottom;
        }
        
        if (screenY != candidateView.windowX)
        {
            candidateView.windowX = screenY;
            candidateView.updatePopupPosition();
            candidateView.updateLayout();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // Touches reach the scroll view only when there is content to scroll.
        if (!dragEnabled)
        {
            return false;
        }
        else
        {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!dragEnabled)
        {
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * Fixes the drag direction at the moment either raw axis first passes the slop. In the
     * expanded list with scrolling possible, it also cancels the keyboard view's key press and
     * sets its input-pressed state.
     */
    private void checkMoveSlop(MotionEvent e)
    {
        if (!moved)
        {
            int touchSlop = ViewConfiguration.getTouchSlop();
            int x = (int)e.getRawX();
            int y = (int)e.getRawY();
            int diffX = Math.abs(downX - x);
            int diffY = Math.abs(downY - y);
            
            moved = (diffX >= touchSlop) || (diffY >= touchSlop);
            
            if (moved)
            {
                vertical = diffY > diffX;
                if (candidateView.showing)
                {
                    if (dragEnabled)
                    {
                        keyboardView.cancelPress();
                        keyboardView.setInputPressed(true);
                    }
                }
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e)
    {
        int action;
        
        // A fling accepted by FlingListener ends the gesture here: the key press is cancelled, the
        // layout state is committed, and events up to the next down are refused.
        if (gestureDetector.onTouchEvent(e))
        {
            keyboardView.cancelPress();
            applyLayoutConfig();
            gestureConsumed = true;
            return true;
        }
            
        action = e.getAction();
        
        if (gestureConsumed && action != MotionEvent.ACTION_DOWN)
        {
            return false;
        }
        
        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            gestureConsumed = false;
            moved = false;
            scrollActive = false;
            
            downX = (int)e.getRawX();
            downY = (int)e.getRawY();
            
            // Scrolling is possible only when the keyboard view is taller than the space inside
            // this layout's padding.
            dragEnabled = 
                keyboardView.getHeight() > getHeight() -
                    getPaddingTop() -
                    getPaddingBottom();
            
            keyboardView.setInputPressed(false);
            super.dispatchTouchEvent(e);
            
            break;
        case MotionEvent.ACTION_MOVE:
            // In the expanded list, moves reach the scroll view only after the slop is passed when
            // scrolling is possible, and straight away otherwise.
            if (candidateView.showing)
            {
                if (dragEnabled)
                {
                    checkMoveSlop(e);
                    
                    if (moved)
                    {
                        super.dispatchTouchEvent(e);
                    }
                }
                else
                {
                    super.dispatchTouchEvent(e);
                }
            }
            else
            {
                // For the collapsed strip, the finger's raw Y moves the strip once scrollActive is
                // set; until then, moves reach the scroll view and are checked for a vertical
                // drag.
                currentY = (int)e.getRawY();
                if (scrollActive)
                {
                    updateBackgroundStyle();
                }
                else 
                {
                    super.dispatchTouchEvent(e);
                    
                    checkMoveSlop(e);
                    
                    if (moved)
                    {
                        if (vertical)
                        {
                            int windowY = (int)e.getY();
                            // Inside the strip's height, any pending drag start is cancelled.
                            // Above or below it, a drag start is scheduled only if the strip can
                            // still move that way; above, for example, needs windowX greater than
                            // windowTop.
                            if (windowY >= 0 && windowY < getHeight())
                            {
                                if (longPressPending)
                                {
                                    removeCallbacks(longPressRunnable);
                                    longPressPending = false;
                                }
                            }
                            else
                            {
                                boolean canScroll;
                                if (windowY < 0)
                                {
                                    // Moving up.
                                    canScroll = candidateView.windowX > candidateView.windowTop;
                                }
                                else
                                {
                                    // Moving down.
                                    canScroll = candidateView.windowX < candidateView.popupBottom;
                                }
                        
                                if (canScroll)
                                {
                                    if (!longPressPending)
                                    {
                                        cancelLongPress();
                                        postDelayed(longPressRunnable, 150);
                                        longPressPending = true;
                                    }
                                }
                                else
                                {
                                    if (longPressPending)
                                    {
                                        removeCallbacks(longPressRunnable);
                                        longPressPending = false;
                                    }
                                }
                            }
                        }
                    }
                    
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            super.dispatchTouchEvent(e);
            applyLayoutConfig();
            break;
        }
        
        return true;
    }
    
    /**
     * After a strip drag in the collapsed state, stores the position as a fraction of its range:
     * windowX 350 with windowTop 100 and popupBottom 600 stores 0.5.
     */
    private void applyLayoutConfig()
    {
        removeCallbacks(longPressRunnable);
        longPressPending = false;
        if (scrollActive && (!candidateView.showing))
        {
            float relativePosition = (float)(candidateView.windowX - candidateView.windowTop) /
                    (float)(candidateView.popupBottom - candidateView.windowTop);
            
            service.settings.setSuggestionsPosition(relativePosition);
        }
        
        moved = false;
        scrollActive = false;
        
        candidateView.resetHandler();
        candidateView.popup.updateLayout();
    }

    @Override
    protected final int computeAlpha()
    {
        int alpha = super.computeAlpha();
        // Halves the alpha once a drag passes the slop, so 255 becomes 127.
        return moved ? (alpha / 2) : alpha;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window ends any drag in progress and commits its position.
        if (visibility != VISIBLE)
        {
            applyLayoutConfig();
        }
    }
}
