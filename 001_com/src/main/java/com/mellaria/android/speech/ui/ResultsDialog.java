/*
 * Alert dialog that lets the user page through several recognition results and confirm one.
 * configureDialog inflates the results layout and hands it to a ResultsPager, then wraps it in a
 * ResultsFrame that handles Back. It wires OK to delivery and Cancel to dismissal through the
 * shared speech input.
 */
package com.mellaria.android.speech.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mellaria.android.apps.keyboard.IconAlertDialog;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

public final class ResultsDialog extends IconAlertDialog {
	final SpeechInput speechInput;

	ResultsPager resultsPager;

	private FrameLayout frame;
	private final List results;	

	public ResultsDialog(Context context, SpeechInput speechInput, List results) {
		super(context);
		this.speechInput = speechInput;
		this.results = results;
	}

	@Override
	protected final void configureDialog(AlertDialog dialog) {
		super.configureDialog(dialog);

		// configure dialog
		setIconResource(R.drawable.tb_microphone);
		dialog.setTitle("Speech-To-Text");

		// retrieve result index
		int index = resultsPager != null ? resultsPager.getIndex() : 0;

		// create view
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
		View view = vi.inflate(R.layout.speech_results, null);

		// configure view
		resultsPager = new ResultsPager(view);
		// The index read before resultsPager is replaced carries a previous pager's position into
		// the new one if configureDialog runs again on this dialog. setResults resets to 0, so the
		// setIndex below is needed only for a nonzero position.
		resultsPager.setResults(results);
		if (index != 0) {
			resultsPager.setIndex(index);
		}

		// create frame
		frame = new ResultsFrame(this,context);
		frame.addView(view);

		dialog.setView(frame);

	    // Dialog Buttons
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new ConfirmClickListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE ,"Cancel", new CancelClickListener(this));
	}

}
