/*
 * Animates the strip's zoomScale over 150 ms, either toward a scale that fits all content within
 * the strip's width or back to 1, reposting itself on the strip each frame. A zoom-out can also be
 * scheduled 200 ms ahead through DelayedZoomRunnable. State then runs from NOT_ZOOMED to
 * ZOOMING_OUT_SOON, ZOOMING_OUT and ZOOMED_OUT, and back through ZOOMING_IN.
 */
package com.mellaria.android.apps.keyboard;

import android.os.SystemClock;

final class ZoomAnimator implements Runnable {
    private long startTime;
    final CandidateStripView slider;
    private float startZoom;
    private float targetZoom;
    private ZoomState state = ZoomState.NOT_ZOOMED;
    private final Runnable delayedRunnable = new DelayedZoomRunnable(this);

    ZoomAnimator(CandidateStripView slider) {
        this.slider = slider;
    }

    final ZoomState getState() {
        return this.state;
    }

    final boolean startZoomOut() {
        reset();
        int scrollerWidth = this.slider.getWidth();
        // Content plus one item gap must be wider than the strip to zoom out. Example: a 300 px
        // strip with 600 px of content gives a target scale of 0.5. Content of 300 or less returns
        // false, leaving the state NOT_ZOOMED.
        int contentWidth = Math.round(((float) this.slider.buffer.getWidth()) + this.slider.itemGap);
        if (contentWidth <= scrollerWidth) {
            return false;
        }
        this.startZoom = this.slider.zoomScale;
        this.targetZoom = ((float) scrollerWidth) / ((float) contentWidth);
        if (this.startZoom <= this.targetZoom) {
            return false;
        }
        this.startTime = SystemClock.elapsedRealtime();
        // Fading edges stay off while the strip is scaled down, and come back only when a zoom
        // ends at a scale of 1 or more.
        this.slider.setHorizontalFadingEdgeEnabled(false);
        this.state = ZoomState.ZOOMING_OUT;
        this.slider.post(this);
        return true;
    }

    final void startZoomIn() {
        reset();
        this.startZoom = this.slider.zoomScale;
        this.targetZoom = 1.0f;
        if (this.startZoom >= this.targetZoom) {
            return;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.state = ZoomState.ZOOMING_IN;
        this.slider.post(this);
    }

    /**
     * Scheduling works only from NOT_ZOOMED, so repeated calls during a gesture queue a single
     * delayed zoom-out.
     */
    final boolean scheduleZoomOut() {
        if (this.state != ZoomState.NOT_ZOOMED) {
            return false;
        }
        this.state = ZoomState.ZOOMING_OUT_SOON;
        this.slider.postDelayed(this.delayedRunnable, 200);
        return true;
    }

    /**
     * Removing both callbacks stops a stale frame or a delayed zoom-out from firing after a new
     * animation starts or the zoom is cancelled.
     */
    final void reset() {
        this.slider.removeCallbacks(this);
        this.slider.removeCallbacks(this.delayedRunnable);
        this.state = ZoomState.NOT_ZOOMED;
    }

    @Override
    public final void run() {
        // Progress is measured over 150 ms; for example, 75 ms elapsed gives 0.5, halfway from
        // startZoom to targetZoom. The final frame snaps to the target.
        float result = ((float) (SystemClock.elapsedRealtime() - this.startTime)) / 150.0f;
        this.slider.zoomScale = this.startZoom + ((this.targetZoom - this.startZoom) * result);
        boolean last = result >= 1.0f;
        this.slider.invalidate();
        if (last) {
            this.slider.zoomScale = this.targetZoom;
            this.slider.setHorizontalFadingEdgeEnabled(this.slider.zoomScale >= 1.0f);
            if (this.state == ZoomState.ZOOMING_OUT) {
                this.state = ZoomState.ZOOMED_OUT;
                // Once fully zoomed out, the strip enters zoom mode and selects the item under the
                // last touch x.
                this.slider.enterZoom();
                this.slider.selectAt(this.slider.touchX);
                return;
            }
            this.state = ZoomState.NOT_ZOOMED;
            return;
        }
        this.slider.post(this);
    }
}
