/*
 * Speech input that runs recognition in CupcakeSpeechToTextActivity instead of in a view of its
 * own, so isShowing always reports false and stop has nothing to end.
 */
package com.mellaria.android.speech.ui;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.mellaria.android.apps.keyboard.KeyboardUtils;

public final class ActivitySpeechInput extends SpeechInput {

	public ActivitySpeechInput(Context context) {
		super(context);
	}

	@Override
	public final boolean isShowing() {
		return false;
	}

	@Override
	public final void start() {
		Intent intent = KeyboardUtils.createIntentFor(context,CupcakeSpeechToTextActivity.class);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, getMaxResults());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getPrompt());
		// The callback is static on the activity, so it is set before the launch to be in place
		// when the result comes back.
		CupcakeSpeechToTextActivity.setCallback(new ActivityResultCallback(this));
		KeyboardUtils.startActivitySafely(context,intent);
	}

	@Override
	public final void stop() {
		// nothing to do
	}

}
