/*
 * Carries one recognizer sound level onto the view's handler thread and feeds it to the volume
 * meter.
 */
package com.mellaria.android.speech.ui;

final class VolumeRunnable implements Runnable {
	final RecognizerListener listener;
	final float rms;

	VolumeRunnable(RecognizerListener listener, float rms) {
		super();
		this.listener = listener;
		this.rms = rms;
	}

	@Override
	public final void run() {
		listener.speechView.holder.setVolume(rms);
	}
}
