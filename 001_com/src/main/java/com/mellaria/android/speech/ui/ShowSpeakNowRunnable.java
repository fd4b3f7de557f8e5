/*
 * Posted when the recognizer is ready; switches to the listening state and resets the volume
 * indicator to its lowest level.
 */
package com.mellaria.android.speech.ui;

final class ShowSpeakNowRunnable implements Runnable {
	final RecognizerListener listener;

	ShowSpeakNowRunnable(RecognizerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.speechView.holder.showState("Speak Now",SpeechState.NORMAL,"Cancel");
		listener.speechView.holder.setVolume(0.0f);
	}
}
