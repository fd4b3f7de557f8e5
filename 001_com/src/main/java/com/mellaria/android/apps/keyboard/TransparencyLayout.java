/*
 * Horizontal layout that can draw its children with reduced opacity. Children are drawn into an
 * offscreen ARGB bitmap and then onto the real canvas through a BitmapDrawable that carries the
 * alpha. The transparency mode and amount come from preferences and are reloaded while the view is
 * attached whenever either key changes. In WHEN_COVERING mode, the alpha depends on whether the
 * parent reports overlapping text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import unnamed.BitmapCreator;

public final class TransparencyLayout extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
  private CoveringMode mode = CoveringMode.WHEN_COVERING;
  private Bitmap buffer;
  private Canvas bufferCanvas;
  private BitmapDrawable bufferDrawable;
  private int fullAlpha = 255;
  private int transparentAlpha = 255;

  public TransparencyLayout(final Context context) {
    super(context);
    setOrientation(HORIZONTAL);
  }

  public final void refresh() {
    if (updateOpacity()) {
      invalidate();
    }
  }

  @Override
  protected final void dispatchDraw(final Canvas canvas) {
    // Draws directly when the layout is pressed, when there is no buffer, or when the drawable
    // reports 255.
    if (isPressed() || buffer == null || bufferDrawable.getOpacity() == 255) {
      super.dispatchDraw(canvas);
    } else {
      // A recycled or wrongly sized buffer is allocated again at the current size before use.
      allocateBuffer();

      // The buffer is cleared first; otherwise the previous frame's pixels would remain under the
      // new drawing.
      bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      super.dispatchDraw(bufferCanvas);
      bufferDrawable.draw(canvas);
    }
  }

  @Override
  public final boolean hasWindowFocus() {
    return true;
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    AppSettings.getInstanceFromView(this).getPreferences()
        .registerOnSharedPreferenceChangeListener(this);
    loadPreferences();
  }

  @Override
  protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unregistered on detach so that a detached view no longer receives preference changes.
    AppSettings.getInstanceFromView(this).getPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onSharedPreferenceChanged(
      final SharedPreferences prefs, final String setting) {
    if (setting.equals("action_button_transparency_mode")
        || setting.equals("action_button_transparency")) {
      loadPreferences();
    }
  }

  private void loadPreferences() {
    KeyboardInputMethodService service = KeyboardApplication.getInputService(getContext());
    AppSettings settings = service.settings;

    mode = AppSettings.getInstanceFromView(this)
        .getActionButtonTransparencyMode();
    fullAlpha = Math.round(255.0F);
    // Example: a transparency of 0.4 gives round(255 × 0.6) = 153, and a transparency of 0 keeps
    // 255.
    transparentAlpha = Math.round(
        255.0F *
            1.0F *
            (1.0F - settings.getActionButtonTransparency()));

    updateOpacity();
  }

  private void allocateBuffer() {
    int width = getWidth();
    int height = getHeight();

    // Skipped before layout, when the view has no size yet; the buffer is then left as it is.
    if (width == 0 || height == 0) return;

    if (buffer != null && !buffer.isRecycled()) {
      if (buffer.getWidth() == width && buffer.getHeight() == height) {
        return;
      }
    }

    buffer = null;

    if (width > 0 && height > 0) {
      buffer = BitmapCreator.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bufferCanvas = new Canvas(buffer);
      bufferDrawable = new BitmapDrawable(buffer);
      bufferDrawable.setBounds(0, 0, width, height);
      // The new drawable gets the current alpha through updateOpacity.
      updateOpacity();
    }
  }

  private boolean updateOpacity() {
    int alpha;

    // ALWAYS uses the transparent alpha and NEVER the full one. WHEN_COVERING, which is also used
    // for any other mode, uses the transparent alpha only while the parent overlaps text.
    switch (mode) {
      case ALWAYS:
        alpha = transparentAlpha;
        break;

      case NEVER:
        alpha = fullAlpha;
        break;

      case WHEN_COVERING:
      default:
        // The cast assumes the parent is an ExtractEditorLayout.
        alpha =
            ((ExtractEditorLayout)getParent()).isOverlappingText()
                ? transparentAlpha
                : fullAlpha;
    }

    // Returns false with nothing changed in two cases: the drawable already reports this value, or
    // there is no buffer and the alpha is 255. So an opaque layout gets no buffer.
    if (buffer != null) {
      if (alpha == bufferDrawable.getOpacity()) {
        return false;
      }
    } else if (alpha == 255) {
      return false;
    }

    boolean result;

    // With no buffer, one is allocated, and once the view has a size, allocation calls back here
    // to apply the alpha. Otherwise the alpha is set on the existing drawable.
    if (buffer == null) {
      allocateBuffer();
      result = true;
    } else {
      bufferDrawable.setAlpha(alpha);
      result = true;
    }

    return result;
  }
}
