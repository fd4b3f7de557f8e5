/*
 * Keeps a full-size RelativeLayout overlay attached to the content view found from the anchor's
 * root, and places child views on it at absolute positions, stacked by a z value.
 * addPositionedView inserts a new view among the overlay's children in ascending z order,
 * re-attaches the overlay if removeAll detached it, then writes the clamped position into the
 * view's margins. OverlayContainer updates windowTop whenever it is attached or laid out again,
 * and each placement subtracts it to turn a window y into an overlay y.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.IdentityHashMap;
import java.util.Map;

public final class FloatingViewManager {
  public FloatingViewManager(final Context context, final View anchorView) {
    this.context = context;
    this.anchorView = anchorView;
    viewOrder = new IdentityHashMap();
    container = new OverlayContainer(this, context);

    attachContainer();
  }

  public final void addView(final View view, final int x, final int y, final int w, final int h, final int z) {
    addPositionedView(view, x, y, w, h, z, false);
  }

  /**
   * y is in window coordinates, and x is clamped to the screen width unless hang_off_edge is true.
   */
  public final void addPositionedView(final View view, final int x, final int y, final int w, final int h, final int z, final boolean hang_off_edge) {
    // A view that already has a parent keeps its slot and its original z, and only its position
    // and size are updated.
    if (view.getParent() == null) {
      int index = 0;
      final int count = container.getChildCount();
      // Stops at the first child with a higher z, so equal z values stack in insertion order: with
      // children at z 1, 3 and 5, adding z 3 gives index 2, above the existing 3. The unboxing
      // needs every child to have an entry in viewOrder.
      while (index < count) {
        final View cv = container.getChildAt(index);
        final int cz = ((Integer)viewOrder.get(cv)).intValue();
        if (cz > z) {
          break;
        }

        ++ index;
      }
      container.addView(view, index);
      viewOrder.put(view, Integer.valueOf(z));
    }

    attachContainer();

    final DisplayMetrics metrics=context.getResources().getDisplayMetrics();
    int tmp = x;
    // With a 1080-pixel-wide display and w 200, x -20 becomes 0 and x 950 becomes 880.
    if (!hang_off_edge) {
      if (tmp < 0) {
        tmp = 0;
      } else if (tmp + w > metrics.widthPixels) {
        tmp = metrics.widthPixels-w;
      }
    }

    final int fx = tmp;
    final int fy = y - windowTop;

    final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)view.getLayoutParams();
    // Layout is requested only when a margin or size actually changes, so repeated calls with the
    // same numbers cost nothing.
    if (fx != rlp.leftMargin || fy != rlp.topMargin || w != rlp.width || h != rlp.height) {
      rlp.leftMargin = fx;
      rlp.topMargin = fy;
      rlp.width = w;
      rlp.height = h;
      container.requestLayout();
    }
  }

  public final void removeView(final View view) {
    container.removeView(view);
    viewOrder.remove(view);
    container.requestLayout();
  }

  /**
   * The overlay is detached here, and the next add re-attaches it through attachContainer.
   */
  public final void removeAll() {
    if (contentParent != null) {
      contentParent.removeView(container);
    }
    container.removeAllViews();
    viewOrder.clear();
  }

  private void attachContainer() {
    if (container.getParent() == null) {
      // The content parent is looked up once and reused for later re-attachments.
      if (contentParent == null) {
        contentParent = (ViewGroup)anchorView.getRootView().findViewById(android.R.id.content);
      }

      contentParent.addView(container);

      ViewGroup.LayoutParams lp = container.getLayoutParams();
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      container.requestLayout();
    }
  }

  private final Context context;
  /**
   * Keyed by identity, so each view keeps its own z even if its class overrides equals.
   */
  private final Map viewOrder;
  private final RelativeLayout container;
  private final View anchorView;

  private ViewGroup contentParent;

  /**
   * Top of the overlay in window pixels, written by OverlayContainer and subtracted from every y.
   */
  int windowTop;

  /**
   * Scratch buffer for getLocationInWindow, shared by all instances.
   */
  static final int[] location = new int[2];
}
