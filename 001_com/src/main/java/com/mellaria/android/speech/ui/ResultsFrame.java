package com.mellaria.android.speech.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Container for the results view that intercepts Back. It ends the speech input, closes the dialog
 * and consumes the key; other keys follow normal dispatch.
 */
final class ResultsFrame extends FrameLayout {
	final ResultsDialog resultsDialog;

	ResultsFrame(ResultsDialog resultsDialog, Context context) {
		super(context);
		this.resultsDialog = resultsDialog;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			resultsDialog.speechInput.dismiss();
			resultsDialog.dismiss();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
}
