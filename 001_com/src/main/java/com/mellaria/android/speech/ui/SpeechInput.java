/*
 * Common base for the speech-input front ends. It stores the context and the recognition
 * parameters that subclasses copy into their UI, and it routes the user's chosen text to the
 * registered ResultHandler. Subclasses decide how start, stop and isShowing behave.
 */
package com.mellaria.android.speech.ui;

import android.content.Context;

public abstract class SpeechInput {
	protected final Context context;

	// parameters
	private int maxResults = 10;
	private String prompt;
	private ResultsFilter filter;

	/**
	 * Set through setListener; while it is null, deliverResult drops the result without notice.
	 */
	private ResultHandler resultHandler;

	public SpeechInput(Context context) {
		super();
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}

	public abstract boolean isShowing();

	public abstract void start();

	public abstract void stop();

	/**
	 * 10 unless setMaxResults changed it.
	 */
	public final int getMaxResults() {
		return maxResults;
	}

	/**
	 * There is no range check; the value goes as is into the recognizer intent or the SpeechView.
	 */
	public final void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public final String getPrompt() {
		return prompt;
	}

	public final void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public final ResultsFilter getFilter() {
		return filter;
	}

	public final void setFilter(ResultsFilter filter) {
		this.filter = filter;
	}

	public final void setListener(ResultHandler target) {
		this.resultHandler = target;
	}

	protected final void deliverResult(String result) {
		if (resultHandler != null) {
			resultHandler.onResult(result);
		}
	}

	protected final void dismiss() {
		if (resultHandler != null) {
			ResultHandler handler = resultHandler;
		}
	}
}
