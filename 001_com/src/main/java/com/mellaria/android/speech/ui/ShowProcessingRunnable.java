/*
 * Posted at the end of speech; shows the spinner with a processing message and keeps a Cancel
 * button.
 */
package com.mellaria.android.speech.ui;

final class ShowProcessingRunnable implements Runnable {
	final RecognizerListener listener;

	ShowProcessingRunnable(RecognizerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.speechView.holder.showState("Processing results...",SpeechState.WAIT,"Cancel");
	}
}
