/*
 * Consumes every touch on the preview by returning true, so none reaches the view's own touch
 * handling.
 */
package com.mellaria.android.apps.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class FontPreviewTouchListener implements View.OnTouchListener {
  final FontPreviewView preview;

  FontPreviewTouchListener(FontPreviewView preview) {
    this.preview = preview;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return true;
  }
}
