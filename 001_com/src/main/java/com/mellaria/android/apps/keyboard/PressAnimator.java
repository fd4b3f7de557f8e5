/*
 * Animates a repeating button's icon scale from its current value back to 1.0 over 100 ms, one
 * step per posted frame, and ends the repeat when done. start cancels any pending step first and
 * does nothing unless the button is repeating.
 */
package com.mellaria.android.apps.keyboard;

import android.os.SystemClock;

/**
 * Animation during hold-repeat.
 */
final class PressAnimator implements Runnable {
    final IconButton button;
    final int durationMs;
    float startScale, endScale;
    long startTime;

    PressAnimator(IconButton button) {
	this.button = button;
	this.durationMs = 100;
    }

    final void start() {
	cancel();
	
	if(button.repeating) {
	    startTime = SystemClock.elapsedRealtime();
	    startScale = button.scale;
	    endScale = 1.0f;
	    button.post(this);
	}
    }
    
    final void cancel() {
	button.removeCallbacks(this);
    }

    @Override
    public final void run() {
	final long currentTime = SystemClock.elapsedRealtime();
	// Fraction of the 100 ms elapsed; e.g. startScale 0.8 after 50 ms gives 0.5, so scale = 0.8 +
	// 0.2 × 0.5 = 0.9.
	final float duration = (currentTime - startTime) / ((float)durationMs);
	final float change = (endScale - startScale) * duration;
	button.scale = startScale + change;
	
	final boolean complete = duration >= 1.0f;
	
	// Redraws each step so ScaledInsetDrawable uses the new scale.
	button.invalidate();
	if(complete) button.cancelRepeat();
	else button.post(this);				
    }
}
