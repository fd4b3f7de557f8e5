/*
 * Overlay panel that holds the speech UI for an OverlaySpeechInput. createView builds an
 * OverlaySpeechView and copies the input's max results, prompt and filter into it, and the layout
 * fills the parent in both directions. Dismissal stops recognition and clears the input's overlay
 * reference.
 */
package com.mellaria.android.speech.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellaria.android.apps.keyboard.OverlayPanel;

final class OverlayContainer extends OverlayPanel {
	final OverlaySpeechInput speechInput;

	SpeechView speechView;

	OverlayContainer(OverlaySpeechInput speechInput, Context context) {
		super(context);
		this.speechInput = speechInput;
	}

	@Override
	protected final View createView() {
		// create view
		speechView = new OverlaySpeechView(this,context,speechInput);

		// configure view
		speechView.setMaxResults(speechInput.getMaxResults());
		speechView.setPrompt(speechInput.getPrompt());
		speechView.setFilter(speechInput.getFilter());

		// return view
		return speechView;
	}

	@Override
	protected final RelativeLayout.LayoutParams createLayoutParams(View v) {
		RelativeLayout.LayoutParams params = super.createLayoutParams(v);
		params.height = RelativeLayout.LayoutParams.FILL_PARENT;
		params.width = RelativeLayout.LayoutParams.FILL_PARENT;
		return params;
	}

	@Override
	protected final void onDismissed() {
		super.onDismissed();
		speechView.stopRecognizer();
		// Clearing this makes isShowing report false and lets the next start create a fresh
		// container.
		speechInput.overlay = null;
	}
}
