/*
 * Handler for the status button. When its label reads "Try Again" it starts a new recognizer;
 * under any other label, such as "Cancel", it stops recognition and cancels through onError.
 */
package com.mellaria.android.speech.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final SpeechView speechView;

	RetryClickListener(SpeechView speechView) {
		super();
		this.speechView = speechView;
	}

	@Override
	public final void onClick(View v) {
		if (speechView.holder.getButton().getText().equals("Try Again")) {
			speechView.startRecognizer();
		} else {
			speechView.stopRecognizer();
			speechView.onError();
		}
	}
}
