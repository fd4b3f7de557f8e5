/*
 * Holds the central state for touch-driven selection in the extracted-text editor. It owns the
 * gesture detector, whose listeners write the touch and selection into shared scratch fields. It
 * also owns the SelectionWatcher span and a handler that turns scheduleUpdate requests into one
 * delayed onSelectionChanged call on SelectionHandles. reset detaches the watcher, so moveWatcher
 * must attach it again before changes are tracked.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class SelectionController {
    final float handleSize, halfHandle;

    final CustomExtractEditText editor;
    private final GestureDetector detector;

    final MagnifierPopup handles;

    final int highlightColor, handleColor;
    final SelectionHandles host;

    final boolean isShowing() {
        return host.isDragging();
    }

    SelectionController(CustomExtractEditText editor) {
        this.editor = editor;

        Context context = editor.getContext();
        handleSize = context.getResources().getDisplayMetrics().density * 2;
        halfHandle = handleSize / 2;
        detector = new GestureDetector(context, new ScrollListener(this));
        detector.setOnDoubleTapListener(new DoubleTapListener(this));

        Editable text = editor.getEditableText();
        moveWatcher(null, text);

        highlightColor = editor.getSelectionColor();
        float[] hsv = new float[3];
        Color.colorToHSV(highlightColor, hsv);
        // handleColor keeps the selection hue and saturation at 75% brightness; for example, value
        // 0.8 becomes 0.6.
        hsv[2] *= 0.75f;
        handleColor = Color.HSVToColor(hsv);

        host = new SelectionHandles(this);

        handles = new MagnifierPopup(this);
    }

    protected final void reset() {
        // No real offset equals -1, so the next update reports the selection even if it is
        // unchanged.
        lastStart = lastEnd = -1;
        host.updateHandlePositions();
        editor.getEditableText().removeSpan(watcher);
    }

    protected final void drawHighlight(Canvas canvas) {
        host.drawHandles(canvas);
    }

    protected final void onLongTap() {
        host.hideHandlesIfIdle();
    }

    protected final void onTapEnd() {
        host.updateIfNotDragging();
    }

    protected final void moveWatcher(Editable oldText, Editable newText) {
        if (oldText != null) {
            oldText.removeSpan(watcher);
        }
        // An INCLUSIVE_INCLUSIVE span over the whole text keeps covering text inserted at either
        // end, and being a span is how the watcher receives span and text callbacks.
        newText.setSpan(watcher, 0, newText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    final Handler handler = new SelectionHandler(this);

    /**
     * Scratch state written by the gesture listeners for the touch being handled.
     */
    int touchX, touchY;
    Layout layout;
    int line, offset;
    Editable text;
    int selectionStart, selectionEnd;
    /**
     * Last selection passed to SelectionHandles; SelectionHandler compares against it to skip
     * unchanged OTHER updates.
     */
    int lastStart, lastEnd;
    private final RectF tmpBounds = new RectF();

    final boolean onTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private final Path highlightPath = new Path();

    final FlingScroller flinger = new FlingScroller(this);

    private final SelectionWatcher watcher = new SelectionWatcher(this);

    /**
     * A pending update is kept when the new request is OTHER and replaced otherwise, so TOUCH or
     * TEXT_SELECTOR wins. The 1 ms delay collapses several changes from one event into one report.
     */
    final void scheduleUpdate(SelectionSource source) {
        // Message 1 updates the selection.
        if (handler.hasMessages(1)) {
            if (source == SelectionSource.OTHER) {
                return;
            }
            handler.removeMessages(1);
        }
        Message message = handler.obtainMessage(1, source.ordinal(), 0);
        handler.sendMessageDelayed(message, 1);
    }

    final Rect lineBounds = new Rect();

    /**
     * With no word at offset, hide set to true selects the whole text; otherwise the selection is
     * left unchanged.
     */
    final void selectWordAt(int offset, boolean hide) {
        final Editable text = editor.getText();

        int start = 0;
        int end;

        int[] bounds = KeyboardUtils.getWordBounds(KeyboardApplication.getInputService(editor.getContext()), text, offset);
        if (bounds != null) {
            start = bounds[0];
            end = bounds[1];
        }
        else if (hide) {
            end = text.length();
        }
        else {
            return;
        }

        scheduleUpdate(SelectionSource.TOUCH);
        Selection.setSelection(text, start, end);
    }
}
