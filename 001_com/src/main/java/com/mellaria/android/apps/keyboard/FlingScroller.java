/*
 * Runs a vertical fling on the editor. fling starts a Scroller and posts this runnable; each run
 * scrolls to the next offset and reposts itself until the Scroller finishes, and then stopFling
 * cancels it. ScrollListener calls stopFling on each new touch down.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.Scroller;

final class FlingScroller implements Runnable {
    Scroller scroller;

    boolean flinging;

    private final SelectionController owner;

    FlingScroller(SelectionController owner) {
        this.owner = owner;
    }

    final void fling(float velocityX, float velocityY) {
        if (flinging) {
            stopFling();
        }

        flinging = true;
        if (scroller == null) {
            scroller = new Scroller(owner.editor.getContext());
        }
        int height = owner.editor.getHeight();
        int maxScroll = owner.editor.getLayout().getHeight() - height;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // Velocities are negated because content scrolls opposite to the finger. A minX and maxX
        // of 0 keep horizontal scroll at zero, and Y stays within 0..maxScroll.
        scroller.fling(owner.editor.getScrollX(), owner.editor.getScrollY(), -Math.round(velocityX),
                       -Math.round(velocityY), 0, 0, 0, maxScroll);
        owner.editor.post(this);
    }

    final void stopFling() {
        if (flinging) {
            flinging = false;
            scroller.forceFinished(true);
            owner.editor.removeCallbacks(this);
        }
    }

    @Override public final void run() {
        boolean scrolling = scroller.computeScrollOffset();
        owner.editor.scrollTo(scroller.getCurrX(), scroller.getCurrY());
        if (scrolling) {
            owner.editor.post(this);
        }
        else {
            stopFling();
        }
    }
}
