/*
 * Handles a recognizer error on the SpeechView's handler thread. The recognizer is always stopped
 * first; a speech timeout then silently starts a fresh one, and every other code is mapped to a
 * short message shown in the ERROR state.
 */
package com.mellaria.android.speech.ui;

import android.speech.SpeechRecognizer;

final class ErrorRunnable implements Runnable {
	final RecognizerListener listener;
	final int errorCode;

	ErrorRunnable(RecognizerListener listener, int errorCode) {
		super();
		this.listener = listener;
		this.errorCode = errorCode;
	}

	@Override
	public final void run() {
		// stop recognizer (required before trying again or leaving this context)
		listener.speechView.stopRecognizer();

		// A timeout therefore never reaches the user as an error; listening simply begins again.
		if (errorCode == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
			listener.speechView.startRecognizer();
		} else {
			String text;
			// Each message is shown with a "Try Again" label, which RetryClickListener matches
			// literally to decide between restarting and canceling.
			switch (errorCode) {
				case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				case SpeechRecognizer.ERROR_NETWORK:
				case SpeechRecognizer.ERROR_SERVER:
					text = "Network Error"; break;
				case SpeechRecognizer.ERROR_AUDIO:
					text = "Audio Recording Error"; break;
				case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
					text = "Service Busy"; break;
				case SpeechRecognizer.ERROR_CLIENT:
					text = "Unknown Error"; break;
				case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
					text = "Speech Timeout"; break;
				case SpeechRecognizer.ERROR_NO_MATCH:
					text = "No Results"; break;
				default:
					text = "Unknown Error";
			}
			// show message with a retry button
			listener.speechView.holder.showState(text,SpeechState.ERROR,"Try Again");
		}
	}
}
