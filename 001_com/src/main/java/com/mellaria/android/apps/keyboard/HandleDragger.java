/*
 * Turns finger positions on a selection handle into a new selection. drag computes the target
 * start and end from the touch point and stores them in anchorStart and anchorEnd. The
 * DragRepeater posted on the first drag call applies them on a timer whose delay shrinks as the
 * finger moves faster. endDrag hides the magnifier and stops the repeater, and subclasses react to
 * each applied selection through onMoved.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Editable;
import android.text.Layout;
import android.text.Selection;

class HandleDragger {
    private final HandlePosition side;

    final SelectionController editor;
    final CustomExtractEditText textView;
    private final float density;

    public HandleDragger(SelectionController owner, HandlePosition side) {
        this.editor = owner;
        this.side = side;
        textView = owner.editor;
        density = textView.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Target selection for the repeater; -1 means no target has been computed yet in this drag.
     */
    int anchorStart, anchorEnd;
    private boolean dragging;
    private float lastX;
    private MagnifierPopup handleOverlay;
    int repeatDelay;

    final void drag(int x, int y, int touchX, int touchY) {
        if (!dragging) {
            dragging = true;
            anchorStart = anchorEnd = -1;
            lastX = touchX;
            textView.post(repeater);
            handleOverlay = editor.handles;
            handleOverlay.setPlacement(side == HandlePosition.END
                                       ? MagnifierPlacement.ABOVE
                                       : MagnifierPlacement.BELOW);
        }

        handleOverlay.show(x, y, touchX, touchY);

        Editable text = textView.getText();
        int textStart = Selection.getSelectionStart(text);
        int textEnd = Selection.getSelectionEnd(text);
        Layout layout = textView.getLayout();
        int touchPosX = touchX - textView.getTotalPaddingLeft() + textView.getScrollX();
        int line = layout.getLineForVertical(touchY - textView.getTotalPaddingTop() + textView.getScrollY());
        // The start side stays on or above the line holding the last selected character and at
        // least one character before the end. For example, selection 4..9 dragged to offset 12
        // becomes 8..9.
        if (side == HandlePosition.START) {
            int anchorLine = layout.getLineForOffset(textEnd - 1);
            textStart = layout.getOffsetForHorizontal(line <= anchorLine ? line : anchorLine, touchPosX);
            if (textStart >= textEnd) {
                textStart = textEnd - 1;
            }
        }
        else if (side == HandlePosition.END) {
            // A collapsed caret dragged by the end handle moves as a caret, and nothing changes
            // when the touch maps to the same offset.
            if (textStart == textEnd) {
                textStart = layout.getOffsetForHorizontal(line, touchPosX);
                if (textStart == textEnd) {
                    return;
                }
                textEnd = textStart;
            }
            else {
                int anchorLine = layout.getLineForOffset(textStart + 1);
                line = line < anchorLine ? anchorLine : line;
                textEnd = layout.getOffsetForHorizontal(line, touchPosX);
                if (textEnd <= textStart) {
                    textEnd = textStart + 1;
                }
            }
        }

        anchorStart = textStart;
        anchorEnd = textEnd;

        // Faster drags repeat the selection update more often.
        int speed = Math.abs(Math.round((touchX - lastX) / density));
        repeatDelay = Math.round(100 / (speed > 0 ? speed : 1));
        lastX = touchX;
    }

    void onMoved(int selectionStart, int selectionEnd) {
    }

    final void endDrag() {
        if (dragging) {
            dragging = false;
            if (handleOverlay != null) {
                handleOverlay.hide();
                handleOverlay = null;
            }

            textView.removeCallbacks(repeater);
        }
    }

    private final Runnable repeater = new DragRepeater(this);
}
