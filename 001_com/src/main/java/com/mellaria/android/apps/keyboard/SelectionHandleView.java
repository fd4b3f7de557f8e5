/*
 * A small window holding one selection handle, floated above the editor through WindowManager.
 * show measures the cursor at this handle's selection edge, places the window and drawable in
 * screen coordinates, and records the cursor center as hotspot. onTouchEvent turns a drag into
 * HandleDragger calls, and a plain tap into word selection or a collapse of the selection. Each
 * finished gesture schedules the handles to hide, and hide removes the window and stops any drag.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

final class SelectionHandleView extends View {
    final SelectionHandles host;

    final HandlePosition side;
    final HandleDrawable drawable;

    final WindowManager windowManager;
    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    boolean shown;

    SelectionHandleView(SelectionHandles host, SelectionController owner, HandlePosition side, int size) {
        super(owner.editor.getContext());

        this.host = host;
        this.side = side;
        drawable = new HandleDrawable(host, owner, side, size);

        windowManager = (WindowManager)owner.editor.getContext().getSystemService(Context.WINDOW_SERVICE);
        // An attached dialog window on the editor's token, not focusable, so the handle receives
        // touches without taking input focus.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.token = owner.editor.getWindowToken();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        dragger = new SelectionDragger(this, owner, side, host);
    }

    final RectF bounds = new RectF();
    final PointF dragOffset = new PointF();
    final int[] screenLocation = new int[2];

    final void show(boolean animate) {
        // Recording show as a tap lets a tap soon after the handle appears count as a double tap.
        lastTapTime = SystemClock.elapsedRealtime();

        Editable text = host.editText.getEditableText();
        int offset = side == HandlePosition.START
                     ? Selection.getSelectionStart(text)
                     : Selection.getSelectionEnd(text);
        // The old cursor area is invalidated before bounds change and the new one after, so the
        // editor redraws both.
        if (!bounds.isEmpty()) {
            invalidateBounds();
        }
        SelectionHandles.computeCursorBounds(host, offset, bounds);
        invalidateBounds();

        host.editText.getLocationOnScreen(editorLocation);

        // Subtracting radius and paddingX puts the drawable's point on the cursor's left edge.
        int left = (int)(bounds.left - drawable.radius - drawable.paddingX);
        // With cursor top 100, bottom 140, paddingY 6, size 30 and totalHeight 42, a start handle
        // gets top 64, above the cursor, and an end handle gets 134.
        int top = side == HandlePosition.START
                    ? (int)(bounds.top - drawable.paddingY - drawable.size)
                    : (int)(bounds.bottom - drawable.totalHeight + drawable.paddingY + drawable.size);
        int offsetY = (int)(bounds.height());

        int viewX = left;
        int viewY = top;

        layoutParams.x = left;
        layoutParams.y = top;
        // Lifting the end window by the cursor height starts it at 94 in that example; with height
        // 40 plus 42, it reaches 176, covering both cursor and handle. The hotspot uses these
        // window coordinates before the screen offset is added.
        if (side == HandlePosition.END) {
            layoutParams.y -= offsetY;
        }
        hotspot.set(bounds.left + bounds.width() / 2 - layoutParams.x,
                    bounds.top + bounds.height() / 2 - layoutParams.y);

        int screenOffsetX = editorLocation[0] - host.editText.getScrollX();
        int screenOffsetY = editorLocation[1] - host.editText.getScrollY();
        viewX += screenOffsetX;
        viewY += screenOffsetY;

        layoutParams.x += screenOffsetX;
        layoutParams.y += screenOffsetY;
        layoutParams.width = drawable.width;
        layoutParams.height = offsetY + drawable.totalHeight;
        // While dragging, the window is not moved; only layoutParams change, and ACTION_UP applies
        // them.
        if (!shown) {
            shown = true;
            windowManager.addView(this, layoutParams);
        }
        else if (!dragging) {
            windowManager.updateViewLayout(this, layoutParams);
        }

        drawable.showAt(viewX, viewY, animate);
    }

    final void hide() {
        if (shown) {
            touching = false;
            // Resetting lastDownTime makes onTouchEvent ignore the rest of a gesture that began
            // before hiding.
            lastDownTime = 0;
            invalidateBounds();
            shown = false;
            windowManager.removeView(this);
            drawable.hide();
            dragger.endDrag();
        }
    }

    private void invalidateBounds() {
        host.editText.invalidate((int)bounds.left - drawable.paddingX, (int)bounds.top - drawable.paddingY,
                                 (int)bounds.right + drawable.paddingX, (int)bounds.bottom + drawable.paddingY);
    }


    boolean touching, dragging;
    long lastDownTime;
    final PointF downPoint = new PointF();
    final PointF hotspot = new PointF();
    final int[] editorLocation = new int[2];
    final HandleDragger dragger;
    long lastTapTime;

    @Override public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        long time = event.getDownTime();
        // Ignores events belonging to any gesture other than the last recorded down.
        if (action != MotionEvent.ACTION_DOWN && time != lastDownTime) {
            return false;
        }

        float x = event.getRawX();
        float y = event.getRawY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            lastDownTime = time;
            host.cancelHide();
            dragging = false;
            downPoint.set(x, y);
            // dragOffset is the hotspot minus the touch point within the window, so adding it to
            // later touch positions tracks the cursor center rather than the finger.
            dragOffset.set(hotspot.x - event.getX(), hotspot.y - event.getY());
            break;

        case MotionEvent.ACTION_UP:
            touching = false;
            if (dragging) {
                dragging = false;
                if (shown) {
                    windowManager.updateViewLayout(this, layoutParams);
                }

                // Report the adjusted selection to the extracted text.
                int selStart = host.editText.getSelectionStart();
                int selEnd = host.editText.getSelectionEnd();
                host.editText.inputService.onExtractedSelectionChanged(selStart, selEnd);
                touching = false;
                dragger.endDrag();
                host.scheduleHide();
            }
            else {
                long currentTime = SystemClock.elapsedRealtime();
                // doubleTap holds when this tap follows the previous tap, or show, within the
                // system double tap timeout.
                boolean doubleTap = (currentTime - lastTapTime) < ViewConfiguration.getDoubleTapTimeout();
                lastTapTime = currentTime;
                // An end handle with the start handle hidden is a caret. The tap selects the word
                // at the caret, and with no word there it selects all text only on a double tap.
                if (this == host.endHandle && !host.startHandle.shown) {
                    int offset = Selection.getSelectionEnd(host.editText.getText());
                    host.host.selectWordAt(offset, doubleTap);
                    touching = false;
                    dragger.endDrag();
                    host.scheduleHide();
                }
                else {
                    // Otherwise the selection collapses to this handle's edge and the start handle
                    // hides; scheduling first makes the update carry TEXT_SELECTOR.
                    host.host.scheduleUpdate(SelectionSource.TEXT_SELECTOR);
                    Editable text = host.editText.getText();
                    int offset = side == HandlePosition.START
                                 ? Selection.getSelectionStart(text)
                                 : Selection.getSelectionEnd(text);
                    host.startHandle.hide();
                    Selection.setSelection(text, offset);
                    touching = false;
                    dragger.endDrag();
                    host.scheduleHide();
                }
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            touching = false;
            dragger.endDrag();
            host.scheduleHide();
            break;

        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                // Dragging starts once the raw touch moves more than touchSlop on either axis. The
                // editor's screen position is captured then and reused for the whole drag.
                dragging = Math.abs(x - downPoint.x) > host.touchSlop ||
                           Math.abs(y - downPoint.y) > host.touchSlop;
                if (dragging) {
                    host.editText.getLocationOnScreen(screenLocation);
                    if (host.editText.inputService.keyboardView != null)
                        host.editText.inputService.keyboardView.dismissPopup();
                }
            }

            if (dragging) {
                // Coordinates are relative to the editor's screen origin, and the second pair adds
                // dragOffset.
                float dx = x - screenLocation[0];
                float dy = y - screenLocation[1];

                dragger.drag((int)dx, (int)dy, (int)(dx + dragOffset.x), (int)(dy + dragOffset.y));
            }
            break;
        }

        return true;
    }
}
