/*
 * Frame that wraps the volume toast's content and, once attached, turns off the toast window's
 * animations. It sets windowAnimations to 0 on the window's layout params and pushes them back
 * through the WindowManager.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

final class ToastFrameLayout extends FrameLayout {
  ToastFrameLayout(final VolumeToastController owner, final Context context) {
    super(context);
    this.owner = owner;
  }

  @Override protected final void onAttachedToWindow() {
    super.onAttachedToWindow();

    final ViewGroup.LayoutParams lp = getLayoutParams();
    // The check matters because only a view hosted directly by a window carries WindowManager
    // params.
    if (lp instanceof WindowManager.LayoutParams) {
      final WindowManager.LayoutParams wmlp = (WindowManager.LayoutParams)lp;
      wmlp.windowAnimations = 0;

      final WindowManager window = (WindowManager)owner.context.getSystemService(Context.WINDOW_SERVICE);
      // Any failure to update the window is swallowed, and the toast then shows with its default
      // animation.
      try {
        window.updateViewLayout(this, wmlp);
      } catch (Exception e) {
        // ignore
      }
    }
  }

  final VolumeToastController owner;
}
