/*
 * Negative-button handler for ResultsDialog that ends the speech input through its dismiss method
 * without delivering any result.
 */
package com.mellaria.android.speech.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ResultsDialog resultsDialog;

	CancelClickListener(ResultsDialog resultsDialog) {
		super();
		this.resultsDialog = resultsDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		resultsDialog.speechInput.dismiss();
	}

}
