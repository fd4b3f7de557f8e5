/*
 * Runs on the SpeechView's handler once non-empty results exist. A single result goes straight to
 * the view's onResult, while several open a ResultsDialog and then stop the speech input, which
 * for an overlay input dismisses the overlay.
 */
package com.mellaria.android.speech.ui;

import java.util.List;

final class DisplayResultsTask implements Runnable {
	final RecognizerListener listener;
	final List results;

	DisplayResultsTask(RecognizerListener listener,List results) {
		super();
		this.listener = listener;
		this.results = results;
	}

	@Override
	public final void run() {
		// handle results
		if (results.size() == 1) {
			listener.speechView.onResult((String)results.get(0));
		} else {
			// select result
			ResultsDialog dialog = new ResultsDialog(listener.speechView.getContext(), listener.speechView.speechInput,results);
			dialog.show();
			listener.speechView.speechInput.stop();
		}
	}
}
