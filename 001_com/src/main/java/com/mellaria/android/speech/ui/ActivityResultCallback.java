/*
 * Receives the recognizer activity's outcome for an ActivitySpeechInput. Results pass through the
 * input's optional filter; a lone result is delivered directly, and several are offered in a
 * ResultsDialog for the user to pick from. Errors and cancellations end the input through dismiss.
 */
package com.mellaria.android.speech.ui;

import java.util.List;

final class ActivityResultCallback extends ResultCallback {
	final ActivitySpeechInput activitySpeechInput;

	ActivityResultCallback(ActivitySpeechInput activitySpeechInput) {
		super();
		this.activitySpeechInput = activitySpeechInput;
	}

	@Override
	public final void onResults(List results) {
		ResultsFilter filter = activitySpeechInput.getFilter();
		if (filter != null) {
			results = filter.filter(results);
		}
		
		// handle results
		if (results.size() == 1) {
			activitySpeechInput.deliverResult((String)results.get(0));
		} else {
			// select result
			ResultsDialog dialog = new ResultsDialog(activitySpeechInput.getContext(), activitySpeechInput, results);
			dialog.show();
		}
	}

	@Override
	public final void onError() {
		activitySpeechInput.dismiss();
	}

}
