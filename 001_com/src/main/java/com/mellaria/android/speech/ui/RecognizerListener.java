/*
 * Bridges recognizer callbacks to SpeechView. Each event is wrapped in a Runnable and posted to
 * the view's handler, so every UI update runs on the thread that created the view.
 */
package com.mellaria.android.speech.ui;

import android.speech.SpeechRecognizer;

import java.util.List;

import unnamed.SpeechListener;

final class RecognizerListener extends SpeechListener {
	final SpeechView speechView;

	RecognizerListener(SpeechView speechView) {
		super();
		this.speechView = speechView;
	}

	@Override
	public final void onStart() {
		speechView.handler.post(new ShowListeningRunnable(this));
	}

	@Override
	public final void onReady() {
		speechView.handler.post(new ShowSpeakNowRunnable(this));
	}

	@Override
	public final void onRmsChanged(float rmsdB) {
		speechView.handler.post(new VolumeRunnable(this,rmsdB));
	}

	@Override
	public final void onEndOfSpeech() {
		speechView.handler.post(new ShowProcessingRunnable(this));
	}

	@Override
	public final void onError(int error) {
		speechView.handler.post(new ErrorRunnable(this,error));
	}

	@Override
	public final void onResults(List results) {
		// filter results if necessary
		if ((results != null) && (!results.isEmpty())) {
			ResultsFilter filter = speechView.getFilter();
			if (filter != null) {
				results = filter.filter(results);
			}
		}

		// Filtering runs only on a non-empty list, and a filter that returns null or an empty list
		// lands here too and is treated as no match. The error goes through this class's onError,
		// so it is posted to the handler like every other event.
		if ((results == null) || (results.isEmpty())) {
			// revert to error
			onError(SpeechRecognizer.ERROR_NO_MATCH);
		} else {
			speechView.handler.post(new DisplayResultsTask(this,results));
		}
	}
}
