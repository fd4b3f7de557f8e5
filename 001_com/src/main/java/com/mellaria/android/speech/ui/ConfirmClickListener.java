/*
 * Positive-button handler for ResultsDialog that hands the result the pager currently shows to the
 * speech input's deliverResult, so whichever page the user navigated to becomes the chosen text.
 */
package com.mellaria.android.speech.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ResultsDialog resultsDialog;

	ConfirmClickListener(ResultsDialog resultsDialog) {
		super();
		this.resultsDialog = resultsDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// pass the selected result on
		resultsDialog.speechInput.deliverResult(resultsDialog.resultsPager.getCurrent());
	}

}
