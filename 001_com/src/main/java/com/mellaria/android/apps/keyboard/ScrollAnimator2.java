/*
 * Animates the strip's scrollOffset by posting itself to the view once per frame. A FlingScroller
 * supplies positions, and updateScroll wraps them into the buffer width. Arrow taps start paged
 * scrolls and flings start momentum scrolls. When either ends, run starts a snap that lines the
 * closest item up with the first slot, and the snapping flag stops that snap from starting
 * another. Every starter calls stop first.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import unnamed.FlingScroller;

final class ScrollAnimator2 implements Runnable {
    final CandidateStripView view;
    final FlingScroller scroller;
    boolean running;
    boolean snapping;
    private boolean flinging;
    
    ScrollAnimator2(final CandidateStripView view) {
        this.view = view;
        final Context context = view.getContext();
        final Interpolator interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator);
        this.scroller = new FlingScroller(context, interpolator);
    }
    
    final void scrollNext() {
        this.stop();
        // Pages by visibleCount minus two items, fewer near the end of the list. For example, 10
        // items, 6 visible and closest index 7 give n2 8; only 2 items remain, so the scroll
        // covers 2 slots.
        final int n = this.view.visibleCount - 2;
        final int n2 = (1 + this.view.findClosestItem().index) % this.view.candidateCount;
        final int n3 = n2 + n - 1;
        final int n4 = this.view.candidateCount - 1;
        int n5 = n;
        if (n2 > 0 && this.view.candidateCount - n2 < n) {
            n5 = this.view.candidateCount - n2;
        }
        int intValue = n5;
        if (n3 < n4 && n4 - n3 < n5) {
            intValue = n4 - n3;
        }
        final int round = Math.round(intValue * (this.view.itemSize + this.view.itemGap));
        this.scroller.startScroll(this.view.scrollOffset, round, 200);
        this.running = true;
        this.snapping = false;
        this.view.post((Runnable)this);
    }
    
    final void scrollPrevious() {
        this.stop();
        // Uses the same page size backwards, shortened to n2 when that is smaller. For example,
        // closest index 1 gives n2 2 and a scroll back of 2 slots.
        final int n = this.view.visibleCount - 2;
        final int n2 = (1 + this.view.findClosestItem().index) % this.view.candidateCount;
        int n3 = n2 + n - 1;
        int intValue;
        if (n2 > 0 && n2 < n) {
            intValue = n2;
        }
        else {
            intValue = n;
        }
        if (n3 != this.view.candidateCount - 1 && ++n3 < intValue) {
            intValue = n3;
        }
        final int round = Math.round(intValue * (this.view.itemSize + this.view.itemGap));
        this.scroller.startScroll(this.view.scrollOffset, -round, 200);
        this.running = true;
        this.snapping = false;
        this.view.post((Runnable)this);
    }
    
    final void fling(final float n) {
        this.stop();
        this.flinging = true;
        // The touch velocity is passed with its sign flipped, since scrollOffset grows as the
        // content moves left.
        this.scroller.fling(this.view.scrollOffset, -(int)n, 0);
        this.running = true;
        this.snapping = false;
        this.view.post((Runnable)this);
    }
    
    final void snapToSelected() {
        this.scrollToSelected(false);
    }
    
    /**
     * Scrolls to the closest item's offset, taking 300 ms after a fling and 150 ms otherwise.
     * Nothing starts when the distance is 0.
     */
    private void scrollToSelected(final boolean b) {
        this.stop();
        final ClosestItem closestItem = this.view.findClosestItem();
        int n = closestItem.offset - this.view.scrollOffset;
        // Scroll across the wrap-around point when that is shorter
        if (closestItem.offset == 0 && this.view.buffer != null) {
            // For example, buffer 743, scrollOffset 700 and closest offset 0: the direct move is
            // -700, the move through the wrap is +43, and updateScroll turns 743 into 0.
            final int n2 = this.view.buffer.getWidth() - this.view.scrollOffset;
            if (Math.abs(n2) < Math.abs(n)) {
                n = n2;
            }
        }
        if (n != 0) {
            this.scroller.startScroll(this.view.scrollOffset, n, b ? 300 : 150);
            this.running = true;
            this.snapping = true;
            this.view.post((Runnable)this);
        }
    }
    
    final void stop() {
        // An interrupted animation still writes its position into scrollOffset. removeCallbacks
        // also drops a frame that was already posted.
        if (this.running) {
            this.scroller.abortAnimation();
            this.updateScroll();
            this.scroller.finish();
        }
        this.view.removeCallbacks((Runnable)this);
        final boolean b = false;
        this.running = b;
        this.flinging = b;
    }
    
    @Override
    public final void run() {
        if (this.updateScroll()) {
            this.view.post((Runnable)this);
        }
        else {
            // Read before stop clears it, so the snap after a fling takes the longer duration.
            final boolean flinging = this.flinging;
            this.stop();
            if (!this.snapping) {
                this.scrollToSelected(flinging);
            }
        }
    }
    
    // Applies the scroller position, wrapped to the strip width; returns whether scrolling goes on
    private boolean updateScroll() {
        final boolean computeOffset = this.scroller.computeOffset();
        final int width = this.view.buffer.getWidth();
        // Java's % keeps the sign, so a negative position is raised by one width: width 743 turns
        // x -43 into 700.
        int currX = this.scroller.getCurrX() % width;
        if (currX < 0) {
            currX += width;
        }
        if (currX != this.view.scrollOffset) {
            this.view.scrollOffset = currX;
            this.view.invalidate();
        }
        return computeOffset;
    }
}
