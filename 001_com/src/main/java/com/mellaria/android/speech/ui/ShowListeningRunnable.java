/*
 * Posted when the recognizer starts; puts the view into its "Please wait..." waiting state.
 */
package com.mellaria.android.speech.ui;

final class ShowListeningRunnable implements Runnable {
	final RecognizerListener listener;

	ShowListeningRunnable(RecognizerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.speechView.showWaiting();
	}
}
