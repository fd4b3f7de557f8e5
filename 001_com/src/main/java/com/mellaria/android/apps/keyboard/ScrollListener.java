/*
 * Handles single-finger gestures on the editor: vertical drag scrolling clamped to the layout
 * height, flings handed to FlingScroller, and taps or long presses that change the selection.
 * onDown stops any running fling and recomputes maxScroll, which onScroll relies on. onLongPress
 * and onSingleTapUp map the touch to a character offset through the shared scratch fields of
 * SelectionController, the same way DoubleTapListener does.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Selection;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollListener implements GestureDetector.OnGestureListener {
    final SelectionController owner;

    /**
     * Largest vertical scroll: layout height minus view height, never below zero, refreshed on
     * each down event.
     */
    int maxScroll;

    ScrollListener(SelectionController owner) {
        this.owner = owner;
    }

    @Override public final boolean onDown(MotionEvent e) {
        {
            owner.flinger.stopFling();
            int height = owner.editor.getHeight();
            // For example, a 1000 px layout in a 400 px view gives 600, and a layout shorter than
            // the view gives 0, so it cannot scroll.
            maxScroll = owner.editor.getLayout().getHeight() - height;
            if (maxScroll < 0) {
                maxScroll = 0;
            }
        }

        return false;
    }

    @Override public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        owner.flinger.fling(velocityX, velocityY);
        return true;
    }

    /**
     * Makes the same decision as a double tap: pressing inside a selection shows the handles, and
     * pressing anywhere else selects the word under the finger.
     */
    @Override public final void onLongPress(MotionEvent e) {
        owner.touchX = (int)e.getX() - owner.editor.getTotalPaddingLeft() + owner.editor.getScrollX();
        owner.touchY = (int)e.getY() - owner.editor.getTotalPaddingTop() + owner.editor.getScrollY();
        owner.layout = owner.editor.getLayout();
        owner.line = owner.layout.getLineForVertical(owner.touchY);
        owner.offset = owner.layout.getOffsetForHorizontal(owner.line, owner.touchX);

        owner.text = owner.editor.getText();
        owner.selectionStart = Selection.getSelectionStart(owner.text);
        owner.selectionEnd = Selection.getSelectionEnd(owner.text);
        boolean showHandles = false;
        if (owner.selectionStart != owner.selectionEnd) {
            if (owner.offset >= owner.selectionStart && owner.offset <= owner.selectionEnd) {
                owner.layout.getLineBounds(owner.line, owner.lineBounds);
                // An edge offset counts only when the touch lies left of the line's text end, so
                // pressing past a short line is not treated as on the selection.
                if (owner.lineBounds.contains(owner.touchX, owner.touchY)) {
                    if (owner.offset != owner.selectionStart && owner.offset != owner.selectionEnd) {
                        showHandles = true;
                    }
                    else {
                        int right = (int)owner.layout.getLineRight(owner.line);
                        if (owner.touchX < right) {
                            showHandles = true;
                        }
                    }
                }
            }
        }

        if (showHandles) {
            owner.host.showHandles();
        }
        else {
            owner.selectWordAt(owner.offset, true);
        }
    }

    /**
     * Only vertical scroll changes. With maxScroll 600, scrollY 590 and distanceY 20, the target
     * 610 clamps to 600, and scrollTo is skipped when the clamped value equals the current one.
     */
    @Override public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int scrollX = owner.editor.getScrollX();
        int scrollY = owner.editor.getScrollY();

        int newY = scrollY + (int)distanceY;
        if (newY > maxScroll) {
            newY = maxScroll;
        }
        else if (newY < 0) {
            newY = 0;
        }

        if (newY != scrollY) {
            owner.editor.scrollTo(scrollX, newY);
        }

        return true;
    }

    @Override public final void onShowPress(MotionEvent e) {
    }

    /**
     * A tap on a selection shows the handles, a tap elsewhere collapses an existing selection to
     * its nearer edge, and with no selection it places the caret at the tapped offset.
     */
    @Override public final boolean onSingleTapUp(MotionEvent e) {
        owner.touchX = (int)e.getX() - owner.editor.getTotalPaddingLeft() + owner.editor.getScrollX();
        owner.touchY = (int)e.getY() - owner.editor.getTotalPaddingTop() + owner.editor.getScrollY();
        owner.layout = owner.editor.getLayout();
        owner.line = owner.layout.getLineForVertical(owner.touchY);
        owner.offset = owner.layout.getOffsetForHorizontal(owner.line, owner.touchX);

        owner.text = owner.editor.getText();
        owner.selectionStart = Selection.getSelectionStart(owner.text);
        owner.selectionEnd = Selection.getSelectionEnd(owner.text);
        boolean showHandles = false;
        if (owner.selectionStart != owner.selectionEnd) {
            if (owner.offset >= owner.selectionStart && owner.offset <= owner.selectionEnd) {
                owner.layout.getLineBounds(owner.line, owner.lineBounds);
                if (owner.lineBounds.contains(owner.touchX, owner.touchY)) {
                    if (owner.offset != owner.selectionStart && owner.offset != owner.selectionEnd) {
                        showHandles = true;
                    }
                    else {
                        int right = (int)owner.layout.getLineRight(owner.line);
                        if (owner.touchX < right) {
                            showHandles = true;
                        }
                    }
                }
            }
        }

        if (showHandles) {
            owner.host.showHandles();
        }
        else if (owner.selectionStart != owner.selectionEnd) {
            // Offsets at or before the start collapse to the start and others to the end; for
            // example, selection 5..10 tapped at 20 becomes a caret at 10.
            owner.host.updateHandlePositions();
            owner.scheduleUpdate(SelectionSource.OTHER);
            Selection.setSelection(owner.text, owner.offset <= owner.selectionStart
                                               ? owner.selectionStart
                                               : owner.selectionEnd);
        }
        else {
            // TOUCH is queued before setSelection, so the OTHER request raised by the watcher
            // leaves it in place.
            owner.scheduleUpdate(SelectionSource.TOUCH);
            Selection.setSelection(owner.text, owner.offset);
        }

        return true;
    }
}
