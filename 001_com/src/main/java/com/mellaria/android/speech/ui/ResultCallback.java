/*
 * Base callback with no-op defaults; subclasses override onResults and onError as they need.
 */
package com.mellaria.android.speech.ui;

import java.util.List;

public class ResultCallback {

	public void onResults(List results) {
	}

	public void onError() {
	}

}
