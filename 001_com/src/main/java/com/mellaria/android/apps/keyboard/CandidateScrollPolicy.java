/*
 * Swipe policy for the candidate strip. Horizontal swipes are always refused. Vertical swipes are
 * allowed only while no scroll animation runs and the zoom state is NOT_ZOOMED or
 * ZOOMING_OUT_SOON.
 */
package com.mellaria.android.apps.keyboard;

final class CandidateScrollPolicy extends SwipeGestureListener
{
    final CandidateStripView owner;
    
    CandidateScrollPolicy(final CandidateStripView view) {
        super(KeyboardApplication.getInputService(view.getContext()));
        this.owner = view;
    }
    
    @Override
    public final boolean canSwipeHorizontally() {
        return false;
    }
    
    @Override
    public final boolean canSwipeVertically() {
        if (this.owner.scroller.running) {
            return false;
        }
        final ZoomState state = this.owner.zoomController.getState();
        return state == ZoomState.NOT_ZOOMED || state == ZoomState.ZOOMING_OUT_SOON;
    }
}
