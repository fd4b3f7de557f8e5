/*
 * Manages the start and end selection handles of the extract edit text. Selection changes show the
 * handles, and a posted HideHandlesRunnable hides both after 1500 ms with no further change.
 * Whichever handles are shown get drawn onto a canvas. scheduleHide always cancels the pending
 * hide first, so only the timer from the latest change runs. refresh and updateHandlePositions
 * hide both handles rather than move them.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Selection;
import android.view.ViewConfiguration;

final class SelectionHandles {
  final SelectionController host;
  final CustomExtractEditText editText;
  final Context context;
  final DrawableOverlayView settings;
  final Path path = new Path();
  private final Runnable hideRunnable = new HideHandlesRunnable(this);
  final int touchSlop;
  final SelectionHandleView startHandle;
  final SelectionHandleView endHandle;

  // Bounds of the cursor at the given offset, in the edit text's coordinates.
  static void computeCursorBounds(final SelectionHandles handles,
                                  final int offset,
                                  final RectF bounds) {
    // The shared path is reset first, so cursor paths from earlier calls do not widen the bounds.
    handles.path.reset();
    handles.editText.getLayout().getCursorPath(offset, handles.path, null);
    handles.path.computeBounds(bounds, true);
    // Layout coordinates exclude padding, so the total left and top padding are added.
    bounds.offset(handles.editText.getTotalPaddingLeft(),
                  handles.editText.getTotalPaddingTop());
  }

  SelectionHandles(final SelectionController host) {
    this.host = host;
    editText = host.editor;
    context = editText.getContext();
    settings = KeyboardApplication.getInputService(context).getOverlayView();
    touchSlop = ViewConfiguration.get(editText.getContext()).getScaledTouchSlop();

    Resources resources = context.getResources();
    // Converts 26 dp to pixels; at density 2.0 the radius is 52 px.
    int circleRadius =
        Math.round(26.0F * 
                   resources.getDisplayMetrics().density);
    startHandle = new SelectionHandleView(this, host, HandlePosition.START,
                                          circleRadius);
    endHandle = new SelectionHandleView(this, host, HandlePosition.END,
                                        circleRadius);
  }

  protected final void refresh() {
    updateHandlePositions();
  }

  protected final void drawHandles(final Canvas canvas) {
    if (startHandle.shown) startHandle.drawable.drawSelection(canvas);
    if (endHandle.shown) endHandle.drawable.drawSelection(canvas);
  }

  protected final boolean isDragging() {
    return startHandle.dragging || endHandle.dragging;
  }

  protected final void showHandles() {
    Editable text = editText.getText();
    
    // Nothing is shown for empty text. The start handle appears only when the selection is a
    // non-empty range.
    if (text.length() != 0) {
      if (Selection.getSelectionStart(text) != Selection.getSelectionEnd(text)) {
        startHandle.show(true);
      }
  
      endHandle.show(true);
      scheduleHide();
    }
  }

  protected final void updateHandlePositions() {
    startHandle.hide();
    endHandle.hide();
  }

  protected final void hideHandlesIfIdle() {
    if (startHandle.shown) startHandle.show(false);
    if (endHandle.shown) endHandle.show(false);
  }

  protected final void updateIfNotDragging() {
    if (!isDragging()) {
      updateHandlePositions();
    }
  }

  protected final void onSelectionChanged(final int start,
                                          final int end,
                                          final SelectionSource source) {
    // Example: a collapsed selection from OTHER, or empty text, hides the start handle. It also
    // hides the end handle unless that handle is being touched.
    if ((source == SelectionSource.OTHER && start == end)
 || editText.getText().length() == 0) {
      startHandle.hide();
      if (!endHandle.touching) {
        endHandle.hide();
      }
    } else {
      // For a range, the start handle is shown with true only while the end handle is not yet
      // shown. A collapsed TOUCH selection hides the start handle; any other collapsed source
      // leaves it as it is.
      if (start != end) {
        startHandle.show(!endHandle.shown);
      } else if (source == SelectionSource.TOUCH) {
        startHandle.hide();
      }

      endHandle.show(true);
      scheduleHide();
    }
  }

  final void scheduleHide() {
    cancelHide();
    // Hides both handles 1500 ms after the latest call.
    editText.postDelayed(hideRunnable, 1500);
  }

  final void cancelHide() {
    editText.removeCallbacks(hideRunnable);
  }
}
