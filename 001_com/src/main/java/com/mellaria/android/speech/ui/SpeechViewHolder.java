/*
 * Wraps the speech status layout. showState sets the message and button label and shows one of the
 * spinner, error icon or volume meter. setVolume maps a recognizer level in decibels to one of
 * five wave images. The prompt line appears only while the volume meter is visible and the prompt
 * text is non-empty.
 */
package com.mellaria.android.speech.ui;

import android.content.res.Resources;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

public final class SpeechViewHolder {
	// statics
	private static float minVolume = 15.0f;
	/**
	 * Levels at or below 15 dB show the empty wave, and levels at or above 30 dB show the full
	 * one.
	 */
	private static float maxVolume = 30.0f;

	// views
	private final TextView textView;
	private final TextView promptView;
	private final ImageView errorView;
	private final ImageView volumeView;
	private final ProgressBar progressBar;
	private final Button button;

	// state
	private final LevelListDrawable volumeLevels;

	public SpeechViewHolder(View view) {
		// get views
		textView = (TextView)view.findViewById(R.id.TextView);
		promptView = (TextView)view.findViewById(R.id.PromptTextView);
		errorView = (ImageView)view.findViewById(R.id.ErrorView);
		volumeView = (ImageView)view.findViewById(R.id.VolumeView);
		progressBar = (ProgressBar)view.findViewById(R.id.ProgressBar);
		button = (Button)view.findViewById(R.id.Button);

		// create volume indicators
		Resources resources = view.getResources();
		// Levels 0 through 4 each map to one wave image, matching the 0..4 range that setVolume
		// produces.
		volumeLevels = new LevelListDrawable();
		volumeLevels.addLevel(0, 0, resources.getDrawable(R.drawable.ic_dialog_wave_0_0));
		volumeLevels.addLevel(1, 1, resources.getDrawable(R.drawable.ic_dialog_wave_1_3));
		volumeLevels.addLevel(2, 2, resources.getDrawable(R.drawable.ic_dialog_wave_2_3));
		volumeLevels.addLevel(3, 3, resources.getDrawable(R.drawable.ic_dialog_wave_3_3));
		volumeLevels.addLevel(4, 4, resources.getDrawable(R.drawable.ic_dialog_wave_4_3));

		// set volume indicator drawable
		volumeView.setImageDrawable(volumeLevels);
	}

	public final Button getButton() {
		return button;
	}

	public final void setPrompt(CharSequence prompt) {
		promptView.setText(prompt);
		updatePromptVisibility();
	}

	public final void setVolume(float rmsdB) {
		// For 22.5 dB: (22.5 - 15) / 15 = 0.5, and 0.5 times 4 rounds to level 2. A reading of 40
		// dB clamps to 1 and gives level 4; 10 dB clamps to 0 and gives level 0.
		float normalizedVolume = (rmsdB - minVolume) / (maxVolume - minVolume);
		normalizedVolume = normalizedVolume < 0 ? 0 : normalizedVolume > 1 ? 1 : normalizedVolume;
		int level = Math.round(normalizedVolume * 4);
		volumeLevels.setLevel(level);
	}

	public final void showState(String text, SpeechState state, String buttonLabel) {
		textView.setText(text);
		// INVISIBLE keeps the space of the hidden widgets, so the layout does not shift between
		// states.
		progressBar.setVisibility(state == SpeechState.WAIT ? View.VISIBLE : View.INVISIBLE);
		errorView.setVisibility(state == SpeechState.ERROR ? View.VISIBLE : View.INVISIBLE);
		volumeView.setVisibility(state == SpeechState.NORMAL ? View.VISIBLE : View.INVISIBLE);
		button.setText(buttonLabel);
		// Rechecked here because prompt visibility depends on the volume meter's new visibility.
		updatePromptVisibility();
	}

	private void updatePromptVisibility() {
		CharSequence prompt = promptView.getText();
		promptView.setVisibility((volumeView.getVisibility() == View.VISIBLE) && prompt != null && prompt.length() != 0 ? View.VISIBLE : View.GONE);
	}
}
