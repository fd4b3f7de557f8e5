/*
 * Image button with a transparent background that grows to scale 1.25 while pressed and shrinks
 * back through PressAnimator. When disabled it draws at half alpha by wrapping its drawable in
 * DisabledStateDrawable. In normal mode it clicks on release. When repeatDelay is above zero it
 * clicks on touch-down and posts AutoRepeatClicker until the finger lifts or the touch is
 * cancelled. The scale and repeating fields are package-visible so the helper objects can read and
 * reset them.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class IconButton extends ImageButton
{

    private boolean pressed;
    /**
     * A single instance, so removeCallbacks can cancel exactly what was posted.
     */
    private final Runnable repeatRunnable = new AutoRepeatClicker(this);
    /**
     * Values above zero turn on auto-repeat mode; zero or below means one click on release.
     */
    int repeatDelay = 0;
    private int repeatInterval = 0;
    float scale;
    boolean repeating;
    private PressAnimator pressFeedback = new PressAnimator(this);

    public IconButton(Context context)
    {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public IconButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Leaves repeatInterval as it is; only the delay decides the mode.
     */
    public final void disableRepeat()
    {
        repeatDelay = 0;
    }

    /**
     * Example: setRepeat(400, 0) schedules the first repeat 400 ms after touch-down, because a
     * zero interval falls back to the delay; setRepeat(400, 50) schedules it after 50 ms.
     */
    public final void setRepeat(final int delay, final int interval)
    {
        repeatDelay = delay;
        repeatInterval = interval;
    }

    /**
     * Ends the press animation at full size.
     */
    final void cancelRepeat()
    {
        repeating = false;
        scale = 1f;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas)
    {
        final Drawable d = getDrawable();

        if (d != null) {
            Drawable d2;
            // The drawable is wrapped only once; later draws find the wrapper and reuse it instead
            // of wrapping again on every frame.
            if (d instanceof DisabledStateDrawable) {
                d2 = d;
            }
            else {
                d2 = new DisabledStateDrawable(this, d);
                setImageDrawable(d2);
            }

            // Math.round(127.5f) gives 128, so a disabled icon draws at about half opacity.
            d2.setAlpha(isEnabled() ? 255 : Math.round(0.5f * 255));
        }

        super.draw(canvas);
    }

    @Override
    public void refreshDrawableState()
    {
        super.refreshDrawableState();
        invalidate(); // so disabled status of drawable can be updated
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            // Returning false for a disabled button means this view gets no later events of that
            // gesture.
            if (!isEnabled()) return false;

            pressed = true;
            scale = 1.25f;
            repeating = true;
            invalidate();

            if (repeatDelay > 0) {
                // In repeat mode the first click fires at once, before any repeat is scheduled.
                performClick();
                postDelayed(repeatRunnable, (repeatInterval > 0) ? repeatInterval : repeatDelay);
            }

            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pressed = false;
            pressFeedback.start();
            removeCallbacks(repeatRunnable);

            // A cancel ends the press animation without a click; in normal mode only ACTION_UP
            // clicks.
            if ((action == MotionEvent.ACTION_UP) && (repeatDelay <= 0)) {
                performClick();
            }

            break;

        case MotionEvent.ACTION_MOVE: {
            // Moves are ignored in repeat mode, so sliding off the button does not stop the
            // repeats; only up or cancel does.
            if (repeatDelay > 0) break;

            final float x = event.getX();
            final float y = event.getY();
            boolean insideThis = (x >= 0) && (x < getWidth()) && (y >= 0) && (y < getHeight());

            // Only crossings of the view's edge matter: coming back in cancels the shrink and
            // enlarges again, and leaving starts the shrink.
            if (insideThis != pressed) {
                pressed = insideThis;
                if (insideThis) {
                    pressFeedback.cancel();
                    scale = 1.25f;
                    repeating = true;

                    invalidate();
                }
                else {
                    pressFeedback.start();
                }
            }
        }
        }

        return true;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        pressed = false;
        repeating = false;
        // Stops the animation and any pending repeat, so no callback runs after the view is
        // detached.
        pressFeedback.cancel();

        removeCallbacks(repeatRunnable);
    }
}
