/*
 * Overlay layout that reports its own top offset within the window to its FloatingViewManager. It
 * does this when attached and after any layout where its bounds changed, so the owner's
 * window-to-overlay y conversion stays current.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.widget.RelativeLayout;

final class OverlayContainer extends RelativeLayout {
  OverlayContainer(final FloatingViewManager owner, final Context context) {
    super(context);

    this.owner = owner;
  }

  @Override protected final void onAttachedToWindow() {
    super.onAttachedToWindow();

    getLocationInWindow(FloatingViewManager.location);
    owner.windowTop = FloatingViewManager.location[1];
  }

  @Override protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
    super.onLayout(changed, l, t, r, b);

    // Only a change of bounds can move the overlay, so unchanged layouts skip the lookup.
    if (changed) {
      getLocationInWindow(FloatingViewManager.location);
      owner.windowTop = FloatingViewManager.location[1];
    }
  }

  final FloatingViewManager owner;
}
