/*
 * Paints the swipe trail and fades it out once tracing stops. draw moves a small state machine to
 * TRACING while the tracer is tracing. After tracing stops, it starts a 250 ms fade, posting
 * itself to the view's handler every 16 ms so that run invalidates the view and draw is called
 * again.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.SystemClock;

final class TracePainter implements Runnable {
    TraceState state = TraceState.INIT;
    final Paint paint;
    final CustomLatinKeyboardView view;
    long fadeStartTime;
    int color;
    
    TracePainter(final CustomLatinKeyboardView view) {
        this.view = view;
        final float density = 
            view.getContext().getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This green is overwritten by the stored color on every draw, so it never shows by
        // itself.
        paint.setColor(Color.argb(0xCC, 0x00, 0xFF, 0x00));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.round(7f * density));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setPathEffect(new CornerPathEffect(Math.round(14f * density)));
    }
    
    final void setColor(int color) {
        this.color = color;
    }
    
    final void draw(final Canvas canvas) {
        // A local copy lets the fade lower alpha without changing the stored color.
        int color = this.color;
        
        if (view.swipeGesture.isTracing()) {
            state = TraceState.TRACING;
        } else {
            switch (state) {
                case TRACING:
                    // The first draw after tracing stops still paints at full color and starts the
                    // fade clock.
                    scheduleRedraw();
                    state = TraceState.FADING_OUT;
                    this.fadeStartTime = SystemClock.elapsedRealtime();
                    break;
                case FADING_OUT:
                    scheduleRedraw();
                    long duration =
                        SystemClock.elapsedRealtime() - fadeStartTime;
                    // At 250 ms or later nothing is drawn; the redraw already posted finds the
                    // state at INIT and returns.
                    if (duration >= 250L) {
                        state = TraceState.INIT;
                        return;
                    }
                    // Fade the alpha linearly over 250 ms.
                    float scale = 1f - duration / 250f;
                    // At 100 ms the scale is 0.6, so an alpha of 200 becomes 120 while the RGB
                    // bits stay unchanged.
                    int alpha = Math.round((color >> 24 & 0xFF) * scale); 
                    color = (color & 0xFFFFFF) | (alpha << 24);
                    break;
                default:
                    return;
            }
        }
        
        paint.setColor(color);
        // With the trail hidden the tracer keeps no path, and nothing is drawn.
        if (view.swipeGesture.getTrail() != null) {
            canvas.drawPath(view.swipeGesture.getTrail(), paint);
        }
    }
    
    private void scheduleRedraw() {
        // Integer division gives 16 ms, about one frame at 60 Hz.
        view.handler.postDelayed(this, 1000 / 60);
    }
    
    @Override
    public final void run() {
        view.invalidate();
    }
}
