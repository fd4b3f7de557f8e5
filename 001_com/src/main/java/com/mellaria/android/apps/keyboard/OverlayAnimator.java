/*
 * Frame loop that advances every running overlay animation at one shared timestamp. It invalidates
 * each animated area and reposts itself through the view while any animation still has frames.
 */
package com.mellaria.android.apps.keyboard;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import unnamed.KeyMap;
import unnamed.ListNode;

final class OverlayAnimator implements Runnable {
  final DrawableOverlayView owner;
  boolean animating;

  private OverlayAnimator(DrawableOverlayView drawableOverlayView1) {
    owner = drawableOverlayView1;
  }

  @Override
  public final void run() {
    final long time = AnimationUtils.currentAnimationTimeMillis();
    // animating is cleared here and set again only if some entry is still running.
    // DrawableOverlayView reads this flag to avoid starting a second loop.
    animating = false;
    KeyMap map = owner.drawables;
    ListNode node = map.first();
    ListNode sentinel = map.end();

    while ((node = node.next()) != sentinel) {
      DrawableEntry entry = (DrawableEntry)node.getValue();
      Animation animation = entry.animation;
      if (animation != null) {
        if (entry.transformation == null) entry.transformation = new Transformation();

        if (animation.getTransformation(time, entry.transformation)) {
          animating = true;
        }
        else {
          // A finished animation returns the entry to its idle state, with full opacity and no
          // transform, just as resetEntry does.
          entry.animation = null;
          entry.transformation = null;
          entry.drawable.setAlpha(255);
        }

        owner.invalidate(entry.bounds);
      }
    }

    // Keep stepping while any animation is still running
    if (animating) {
      owner.post(this);
    }
  }

  OverlayAnimator(DrawableOverlayView drawableOverlayView1, byte b) {
    this(drawableOverlayView1);
  }
}
