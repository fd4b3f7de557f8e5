/*
 * Hosts the platform speech recognizer. onCreate copies the max-results and prompt extras it was
 * started with into an ACTION_RECOGNIZE_SPEECH request. onActivityResult passes the recognized
 * strings, or an error, to a single static ResultCallback and then finishes. Callers must call
 * setCallback before starting the activity, and the callback stays set afterwards until it is
 * replaced.
 */
package com.mellaria.android.speech.ui;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.mellaria.android.apps.keyboard.KeyboardActivity;
import com.mellaria.android.apps.keyboard.KeyboardUtils;

import java.util.ArrayList;

/**
 * Activity that records speech and passes the recognition results to a callback object (if
 * one is set).
 */
public class CupcakeSpeechToTextActivity extends KeyboardActivity {
	private final static int SPEECH_TO_TEXT_ID = 100;

	/**
	 * Shared by all instances; when it is null, results are dropped but the activity still
	 * finishes.
	 */
	private static ResultCallback callback;

	public static void setCallback(ResultCallback c) {
		callback = c;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// configure window
		Window window = getWindow();
		LayoutParams params = window.getAttributes();
		// Window attributes are adjusted before super.onCreate runs; FLAG_DIM_BEHIND is set with a
		// dim amount of 0.0, so nothing behind the window is visibly darkened.
		KeyboardUtils.updateLayoutFlags(this, params);
		params.flags |= LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.0f;
		window.setAttributes(params);

		super.onCreate(savedInstanceState);

		// Start speech recognizer
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Falls back to 10 results when the starting intent carried no max-results extra.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, getIntent().getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10));
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getIntent().getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		startActivityForResult(intent, SPEECH_TO_TEXT_ID);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other request code, or a result other than RESULT_OK, goes to onError; finish runs
		// in every case.
		if (requestCode == SPEECH_TO_TEXT_ID && resultCode == RESULT_OK) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (callback != null) {
				callback.onResults(results);
			}
		} else {
			if (callback != null) {
				callback.onError();
			}
		}
		finish();
	}
}
