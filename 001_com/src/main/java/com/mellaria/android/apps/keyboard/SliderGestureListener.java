/*
 * Turns touch gestures on the toolbar strip into item selection, horizontal scrolling, long-press
 * actions, flings and edge-triggered zoom. onDown records the start x, resets edge tracking and
 * picks the item under the finger, unless a fling was already running. onScroll then either moves
 * the selection, on a non-scrollable strip, or scrolls the wrapped content and drives ZoomAnimator
 * when the finger leaves through the top or bottom edge. State is shared with the slider through
 * its fields: scrollPending marks a drag or fling in progress, while zoomed and the selected item
 * drive drawing.
 */
package com.mellaria.android.apps.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SliderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CandidateStripView slider;
    /**
     * X anchor for drag deltas; it is moved to the current finger x whenever zooming restarts, so
     * later deltas are measured from there.
     */
    private float downX;
    /**
     * These record which edge, if any, the finger has left the strip through during this gesture;
     * both are cleared on every down.
     */
    private boolean reachedBottom;
    private boolean reachedTop;

    SliderGestureListener(CandidateStripView slider) {
        this.slider = slider;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // A down during a running fling counts as a scroll in progress, so no item is selected
        // under the finger and a zoom-out is scheduled.
        this.slider.scrollPending = this.slider.scroller.running;
        this.slider.zoomed = false;
        if (this.slider.scroller.running) {
            this.slider.zoomController.scheduleZoomOut();
        }
        this.downX = e.getX();
        if (!this.slider.scrollPending) {
            this.slider.selectAt(this.downX);
        }
        // When every item fits, the strip is drawn zoomed from the first touch.
        this.slider.zoomed = this.slider.allFit;
        if (this.slider.zoomed) {
            this.slider.invalidate();
        }
        this.reachedBottom = false;
        this.reachedTop = false;
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // A long press acts only before a drag has started. The selection is cleared, touchBlocked
        // is set, and the held item goes to the toolbar with true as the second argument.
        if (!this.slider.scrollPending) {
            SliderItem spressed = this.slider.selectedItem;
            this.slider.selectItem(null);
            if (spressed != null) {
                this.slider.touchBlocked = true;
                this.slider.toolBarContainer.toolBar.onButtonClicked(spressed.item, true);
            }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        // On a non-scrollable strip a drag starts only once the finger has moved at least iconSize
        // horizontally from the down point. For example, with an iconSize of 48 a 30 px move does
        // nothing. After that, the vertical position alone decides whether the finger keeps
        // selecting.
        if (!this.slider.scrollable) {
            if (!this.slider.scrollPending) {
                float deltaX = e2.getX() - this.downX;
                this.slider.scrollPending = Math.abs(deltaX) >= ((float) this.slider.iconSize);
                if (!this.slider.scrollPending) {
                    return result;
                }
                this.slider.zoomed = true;
                this.slider.selectItem(null);
            }
            float y = e2.getY();
            // Once the finger has left through the top or bottom edge, keep selecting only while it stays beyond that edge
            boolean tracking;
            if (this.reachedTop) {
                tracking = y < 0.0f;
            } else if (this.reachedBottom) {
                tracking = y >= ((float) this.slider.getHeight());
            } else if (y < this.slider.offscreenTop) {
                this.reachedTop = true;
                tracking = true;
            } else {
                if (y >= this.slider.offscreenBottom) {
                    this.reachedBottom = true;
                }
                tracking = true;
            }
            if (tracking) {
                this.slider.zoomed = true;
                this.slider.selectAt(e2.getX());
            } else {
                this.slider.selectItem(null);
                this.slider.zoomed = false;
            }
        } else {
            // On a scrollable strip the handling depends on the current zoom phase.
            float y = e2.getY();
            switch (this.slider.zoomController.getState()) {
                case ZOOMING_IN:
                    // While zooming in, the anchor follows the finger, so the scroll picks up from
                    // where the zoom settles.
                    this.downX = e2.getX();
                    break;
                case ZOOMED_OUT:
                case ZOOMING_OUT_SOON:
                case ZOOMING_OUT:
                    // While zoomed out, the finger counts as outside as long as it stays past the
                    // edge it left through, or always if it left through neither edge. Coming back
                    // onto the strip cancels the zoom-out, zooms in again and re-anchors at the
                    // current x.
                    boolean outside = this.reachedTop ? y < 0.0f : !this.reachedBottom ? true : y >= ((float) this.slider.getHeight());
                    if (!outside) {
                        this.slider.exitZoom();
                        this.slider.selectItem(null);
                        this.slider.zoomController.startZoomIn();
                        this.slider.scrollPending = false;
                        this.downX = e2.getX();
                        result = true;
                        break;
                    } else {
                        if (this.slider.zoomed) {
                            this.slider.selectAt(e2.getX());
                        }
                        result = true;
                        break;
                    }
                default:
                    // Only when the content overflows: the first crossing past offscreenTop or
                    // offscreenBottom marks that edge and schedules a zoom-out, unless the finger
                    // already left through the opposite edge.
                    if (!this.slider.allFit) {
                        boolean top = y < this.slider.offscreenTop;
                        if ((top || y >= this.slider.offscreenBottom) && (top ? !this.reachedBottom : !this.reachedTop)) {
                            if (top) {
                                this.reachedTop = true;
                            } else {
                                this.reachedBottom = true;
                            }
                            this.slider.zoomController.scheduleZoomOut();
                            result = true;
                            break;
                        }
                    }
                    float deltaX = e2.getX() - this.downX;
                    if (!this.slider.scrollPending) {
                        // Scrolling begins once the horizontal distance reaches iconSize. The
                        // scrollOffset at that moment is saved in extraCount as the base for the
                        // moves that follow.
                        this.slider.scrollPending = Math.abs(deltaX) >= ((float) this.slider.iconSize);
                        if (!this.slider.scrollPending) {
                            break;
                        }
                        this.slider.selectItem(null);
                        this.slider.extraCount = this.slider.scrollOffset;
                    }
                    int cycleWidth = this.slider.buffer.getWidth();
                    // The offset wraps into the range from 0 up to cycleWidth. With a base of 30,
                    // a deltaX of 100 and a width of 200, the remainder is -70, corrected to 130.
                    // A zero buffer width would make the remainder throw.
                    this.slider.scrollOffset = (this.slider.extraCount - ((int) deltaX)) % cycleWidth;
                    if (this.slider.scrollOffset < 0) {
                        this.slider.scrollOffset += cycleWidth;
                    }
                    this.slider.invalidate();
                    result = true;
                    break;
            }
        }
        return result;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // A fling applies only to an active drag on overflowing content, and is ignored while
        // zoomed out or zooming out; in ZOOMING_OUT_SOON it still flings.
        if (this.slider.scrollPending && !this.slider.allFit) {
            switch (this.slider.zoomController.getState()) {
                case ZOOMED_OUT:
                case ZOOMING_OUT:
                    break;
                default:
                    this.slider.scrollPending = false;
                    this.slider.selectItem(null);
                    this.slider.scroller.fling(velocityX);
                    result = true;
                    break;
            }
        }
        return result;
    }
}
