/*
 * Animates a slider item's drawn width from its current value to its bounds' width over
 * durationMs, reposting itself on the slider each frame. When time runs out it clears the item's
 * animating flag and decrements the slider's selectionCount.
 */
package com.mellaria.android.apps.keyboard;

import android.os.SystemClock;

final class ItemWidthAnimator implements Runnable {
    private long startTime;
    final SliderItem item;
    private float startWidth;
    private float targetWidth;
    final int durationMs = 100;

    ItemWidthAnimator(SliderItem item) {
        this.item = item;
    }

    final void start() {
        // Cancelling first keeps a restart from leaving two frame callbacks queued on the slider.
        cancel();
        this.startTime = SystemClock.elapsedRealtime();
        this.startWidth = this.item.currentWidth;
        this.targetWidth = this.item.bounds.width();
        this.item.slider.post(this);
    }

    final void cancel() {
        this.item.slider.removeCallbacks(this);
    }

    @Override
    public final void run() {
        // Example: 40 ms after start t is 0.4, so the width sits 40% of the way from startWidth to
        // targetWidth. Once t reaches 1 this is the final frame.
        float t = ((float) (SystemClock.elapsedRealtime() - this.startTime)) / ((float) this.durationMs);
        this.item.currentWidth = this.startWidth + ((this.targetWidth - this.startWidth) * t);
        boolean last = t >= 1.0f;
        this.item.slider.invalidate();
        if (last) {
            this.item.animating = false;
            CandidateStripView candidateStripView = this.item.slider;
            candidateStripView.selectionCount--;
            return;
        }
        this.item.slider.post(this);
    }
}
