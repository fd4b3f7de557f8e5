/*
 * Swipe detector for the candidate strip, tied to the input service and to the strip's swipe
 * policy.
 */
package com.mellaria.android.apps.keyboard;

final class CandidateTouchHandler extends SwipeGestureDetector
{
    CandidateTouchHandler(final CandidateStripView candidateStripView) {
        super(KeyboardApplication.getInputService(candidateStripView.getContext()), new CandidateScrollPolicy(candidateStripView));
    }
}
