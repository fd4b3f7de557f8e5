/*
 * Delayed step of a scheduled zoom-out: once the zoom-out animation really starts, it halts the
 * scroller, drops any pending scroll and clears the slider selection.
 */
package com.mellaria.android.apps.keyboard;

final class DelayedZoomRunnable implements Runnable {
    final ZoomAnimator zoom;

    DelayedZoomRunnable(ZoomAnimator zoom) {
        this.zoom = zoom;
    }

    @Override
    public final void run() {
        if (this.zoom.startZoomOut()) {
            this.zoom.slider.scroller.stop();
            this.zoom.slider.scrollPending = false;
            this.zoom.slider.selectItem(null);
        }
    }
}
