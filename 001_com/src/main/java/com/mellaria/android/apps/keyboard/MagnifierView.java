package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Full-window view of the extract editor's long-press magnifier: draws the buffer, which holds the
 * area around the touch point, magnified twice into a framed square of the prepared size at the
 * touch position.
 */
final class MagnifierView extends View {
  Canvas bufferCanvas;
  private Bitmap buffer;
  private int size;
  private int x;
  private int y;
  private final Rect source = new Rect();
  private final Rect target = new Rect();
  private final Paint framePaint = new Paint();

  MagnifierView(Context context) {
    super(context);
    framePaint.setStyle(Paint.Style.STROKE);
    framePaint.setColor(Color.GRAY);
    framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
  }

  /**
   * Makes the buffer for a magnifier of the given size, unless it already has that size. The
   * buffer is half the size, shown at twice its scale.
   */
  final void prepareBuffer(int size) {
    if (buffer == null || this.size != size) {
      this.size = size;
      buffer = Bitmap.createBitmap(Math.max(1, size / 2), Math.max(1, size / 2), Bitmap.Config.ARGB_8888);
      bufferCanvas = new Canvas(buffer);
    }
  }

  /** Where the magnifier's top left corner goes, in this view's coordinates. */
  final void setTouchPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    if (buffer != null) {
      source.set(0, 0, buffer.getWidth(), buffer.getHeight());
      target.set(x, y, x + size, y + size);
      canvas.drawBitmap(buffer, source, target, null);
      canvas.drawRect(target, framePaint);
    }
  }
}
