/*
 * Turns a qualifying fling on the candidate strip into a SuggestionListener.onFling call.
 */
package com.mellaria.android.apps.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener
extends
GestureDetector.SimpleOnGestureListener
{
    final CandidateDragLayout owner;
    
    final CustomCandidateView view;
    
    FlingListener(CandidateDragLayout owner, CustomCandidateView view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onFling(
        MotionEvent e1,
        MotionEvent e2,
        float velocityX,
        float velocityY)
    {
        CandidateInput keyboard = owner.keyboardView;
        // Only a downward fling steeper than horizontal counts: velocities (-300, 800) qualify,
        // (900, 800) do not. It also needs an anchor, a ready keyboard and no strip drag.
        if (
                view.anchorView != null
                    && (velocityY > 0)
                    && (velocityY > Math.abs(velocityX))
                    && keyboard.isReady()
                    && !owner.scrollActive)
        {
            if (keyboard.suggestionListener != null)
            {
                keyboard.suggestionListener.onFling();
            }
            // Returning true, even with no listener, makes CandidateDragLayout end the gesture.
            return true;
        }
        
        return false;
    }
}
