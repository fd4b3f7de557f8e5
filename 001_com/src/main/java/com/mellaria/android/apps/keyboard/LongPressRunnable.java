/*
 * Starts dragging the candidate strip: it sets scrollActive, cancels the key press, and sets
 * dragOffset so the down point maps to the strip's current window Y; windowX 400 with downY 450
 * gives -50.
 */
package com.mellaria.android.apps.keyboard;

final class LongPressRunnable
implements Runnable
{
    final CandidateDragLayout owner;
    
    LongPressRunnable(CandidateDragLayout owner)
    {
        this.owner = owner;
    }
    
    public final void run()
    {
        owner.scrollActive = true;
        owner.keyboardView.cancelPress();
        owner.keyboardView.setInputPressed(true);
        
        owner.dragOffset = owner.candidateView.windowX - owner.downY;
        owner.updateBackgroundStyle();
        
        owner.candidateView.resetHandler();
    }
}
