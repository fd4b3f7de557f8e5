/*
 * Fades an overlay's window in by raising its layout alpha from 0 to 1 over 200 ms. It posts
 * itself every 8 ms on the overlay's handler.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.SystemClock;

final class FadeInRunnable
    implements Runnable
{
  final OverlayPanel overlay;
  final int durationMs;
  long startTime;

  private FadeInRunnable(OverlayPanel paramOverlayPanel)
  {
    this.overlay = paramOverlayPanel;
    this.durationMs = 200;
  }

  FadeInRunnable(OverlayPanel paramOverlayPanel, byte b)
  {
    this(paramOverlayPanel);
  }


  /**
   * Must run before the first frame, since run measures progress from startTime.
   */
  final void start()
  {
    this.startTime = SystemClock.elapsedRealtime();
    scheduleNext();
  }

  public final void run()
  {
    // For example, 100 ms after start gives 0.5. Values past 1 are clamped so the last frame is
    // fully opaque.
    float pct = (float)(SystemClock.elapsedRealtime() - this.startTime) / this.durationMs;
    if (pct > 1.0F)
      pct = 1.0F;
    this.overlay.layoutParams.alpha = pct;
    try
    {
      this.overlay.windowManager.updateViewLayout(this.overlay.overlayLayout, this.overlay.layoutParams);
      boolean notDone = pct < 1.0F;
      // Frames stop once alpha reaches 1, or when updateViewLayout throws, since the catch
      // schedules nothing.
      if (notDone)
        scheduleNext();
      else
        return;
      return;
    }
    catch (Exception e)
    {
    }
  }

  private void scheduleNext()
  {
    OverlayPanel localOverlayPanel = this.overlay;
    Handler localHandler = localOverlayPanel.handler;
    localHandler.postDelayed(this, 8L);
  }
}
