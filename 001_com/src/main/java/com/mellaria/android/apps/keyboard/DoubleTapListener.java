/*
 * Turns a double tap on the editor into one of two actions: showing the selection handles or
 * selecting a word. onDoubleTap maps the touch to a character offset and stores it, with the
 * current selection, in the shared scratch fields of SelectionController. A tap on an existing
 * selection shows the handles; a tap anywhere else selects the word under the finger.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Selection;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private final SelectionController owner;

    DoubleTapListener(SelectionController owner) {
        this.owner = owner;
    }

    @Override public final boolean onDoubleTap(MotionEvent event) {
        // Subtracting padding and adding scroll converts the view-relative event point into layout
        // coordinates, which getLineForVertical and getOffsetForHorizontal expect.
        owner.touchX = (int)event.getX() - owner.editor.getTotalPaddingLeft() + owner.editor.getScrollX();
        owner.touchY = (int)event.getY() - owner.editor.getTotalPaddingTop() + owner.editor.getScrollY();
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
                    // At an exact selection edge the tap counts only if it lies left of the line's
                    // text end. For example, with selection 5..10 and offset 10 reached by tapping
                    // past the end of a short line, touchX exceeds getLineRight and the word is
                    // selected instead.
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

        return true;
    }

    @Override public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override public final boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }
}
