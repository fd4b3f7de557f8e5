package com.mellaria.android.speech.ui;

/**
 * Receives the final text; the default does nothing.
 */
public class ResultHandler {

	/** callback that gets called with the chosen result. */
	public void onResult(String result) {
	}

}
