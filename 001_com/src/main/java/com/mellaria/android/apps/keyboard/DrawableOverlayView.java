/*
 * Transparent window, attached to the given token's window, that draws a set of drawables and can
 * animate them. The drawables map keys each Drawable to its DrawableEntry. The window is added
 * when the first drawable arrives and removed when the last one leaves. OverlayAnimator steps the
 * active animations and invalidates their bounds until all of them finish.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import unnamed.KeyMap;
import unnamed.ListNode;

final class DrawableOverlayView extends View {
  private final WindowManager windowManager;
  private final WindowManager.LayoutParams layoutParams;
  private final OverlayAnimator animator;
  final KeyMap drawables;

  DrawableOverlayView(Context context, IBinder windowToken) {
    super(context);
    drawables = new KeyMap().init();
    layoutParams = new WindowManager.LayoutParams();
    animator = new OverlayAnimator(this, (byte)0);
    WindowManager.LayoutParams layoutParams = this.layoutParams;
    layoutParams.token = windowToken;
    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP | Gravity.FILL;
    layoutParams.format = PixelFormat.TRANSPARENT;
    // The window ignores touches and focus. Dimming is enabled but starts at 0, so setDimAmount
    // can darken the background later without changing the flags.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    layoutParams.dimAmount = 0.0F;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  final void setDimAmount(float amount) {
    layoutParams.dimAmount = amount;
    // updateViewLayout needs the view attached, which holds exactly while the map is non-empty.
    // Otherwise the amount waits in layoutParams for the next addView.
    if (!drawables.isEmpty()) {
      windowManager.updateViewLayout(this, layoutParams);
    }
  }

  final void addDrawable(Drawable drawable) {
    DrawableEntry entry = (DrawableEntry)drawables.get(drawable);
    boolean create = entry == null;
    if (create) {
      entry = new DrawableEntry(this, drawable);
      drawables.put(drawable, entry);
    }
    else {
      // For a drawable already shown, the old area is invalidated before the bounds are updated,
      // so a moved drawable is redrawn at both places.
      invalidate(entry.bounds);
    }

    entry.bounds.set(drawable.getBounds());
    // The overlay window is attached when its first drawable arrives
    if (create && drawables.size() == 1) {
      windowManager.addView(this, layoutParams);
    }
    else {
      invalidate(entry.bounds);
    }
  }

  final void startAnimation(Drawable drawable, Animation animation) {
    DrawableEntry entry = (DrawableEntry)drawables.get(drawable);
    if (entry != null) {
      resetEntry(entry);
      entry.animation = animation;
      animation.reset();
      animation.initialize(entry.bounds.width(), entry.bounds.height(), getWidth(), getHeight());
      animation.start();
      // One animator loop serves all entries. It is started only when idle, so a second animation
      // joins the running loop instead of posting another.
      if (!animator.animating) {
        animator.run();
      }
    }
  }

  final void removeDrawable(Drawable drawable) {
    DrawableEntry entry = (DrawableEntry)drawables.remove(drawable);
    if (entry != null) {
      resetEntry(entry);
      // Removing the last drawable detaches the window instead of invalidating, mirroring the
      // attach on the first add.
      if (!drawables.isEmpty()) {
        invalidate(entry.bounds);
      }
      else {
        windowManager.removeView(this);
      }
    }
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    KeyMap map = drawables;
    ListNode node = map.first();
    ListNode sentinel = map.end();

    // first() and end() act as head and sentinel: next() is called before each use, and the walk
    // stops on reaching end().
    while ((node = node.next()) != sentinel) {
      Drawable drawable = (Drawable)node.getKey();
      DrawableEntry entry = (DrawableEntry)node.getValue();
      int left = entry.bounds.left;
      int top = entry.bounds.top;
      canvas.save();
      canvas.translate(left, top);
      Transformation transformation = entry.transformation;
      if (transformation != null) {
        // Animation alpha from 0.0 to 1.0 becomes 0 to 255; for example 0.5 gives round(127.5) =
        // 128.
        drawable.setAlpha(Math.round(transformation.getAlpha() * 255.0F));
        canvas.concat(transformation.getMatrix());
      }

      drawable.draw(canvas);
      canvas.restore();
    }
  }

  private static void resetEntry(DrawableEntry entry) {
    Animation animation = entry.animation;
    if (animation != null) {
      animation.reset();
    }

    entry.animation = null;
    entry.transformation = null;
    entry.drawable.setAlpha(255);
  }

}
