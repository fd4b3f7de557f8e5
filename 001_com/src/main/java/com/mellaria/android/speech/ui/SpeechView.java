/*
 * Speech capture view that owns one recognizer and a status layout driven by SpeechViewHolder.
 * startRecognizer creates a recognizer suited to the platform level and attaches a
 * RecognizerListener, whose events come back through handler. stopRecognizer detaches the
 * recognizer and discards it. Subclasses react to the final choice or to a cancel by overriding
 * onResult and onError.
 */
package com.mellaria.android.speech.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SpeechRecognitionHelper;
import unnamed.SpeechInputBase;
import unnamed.SpeechListener;
import unnamed.SpeechRecognizerInput;

public class SpeechView extends FrameLayout {
	/**
	 * Created with the constructing thread's looper, so posted runnables run on that thread,
	 * normally the UI thread.
	 */
	final Handler handler = new Handler();

	// parameters
	private int maxResults = 10;
	private String prompt;
	private ResultsFilter filter;
	final SpeechInput speechInput;

	// views
	SpeechViewHolder holder;
	private View contentView;

	// state
	private SpeechInputBase recognizer;

	public SpeechView(Context context, SpeechInput speechInput) {
		super(context);
		this.speechInput = speechInput;

		// create content view
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = vi.inflate(R.layout.speech_input, null);

		// create view holder
		holder = new SpeechViewHolder(contentView);

		// set button listener
		holder.getButton().setOnClickListener(new RetryClickListener(this));

		// show waiting message
		showWaiting();
	}

	public final void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public final void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public final ResultsFilter getFilter() {
		return filter;
	}

	public final void setFilter(ResultsFilter filter) {
		this.filter = filter;
	}

	public final boolean startRecognizer() {
		boolean started;
		// A non-null recognizer marks an active session; start returns false then, and also when
		// no recognizer is available on the device.
		if (recognizer != null) {
			started = false;
		} else {
			// create recognizer
			Context context = getContext();
			int sdk = Integer.parseInt(Build.VERSION.SDK);
			// Platform level 8 and above use SpeechRecognizerInput; older levels fall back to
			// SpeechRecognitionHelper.
			if (sdk >= 8) {
				recognizer = SpeechRecognizerInput.isAvailable(context) ? new SpeechRecognizerInput(context) : null;
			} else {
				recognizer = SpeechRecognitionHelper.isAvailable(context) ? new SpeechRecognitionHelper(context) : null;
			}

			if (recognizer == null) {
				started = false;
			} else {
				// configure holder
				holder.setPrompt(prompt);

				// configure recognizer
				recognizer.setMaxResults(maxResults);
				recognizer.setListener(new RecognizerListener(this));
				recognizer.start();

				started = true;
			}
		}
		return started;
	}

	public final void stopRecognizer() {
		if (recognizer != null) {
			// The listener is detached before stopping, and the field is cleared so that a later
			// startRecognizer can create a new recognizer.
			recognizer.setListener((SpeechListener) null);
			recognizer.stop();
			recognizer = null;
		}
	}

	protected void onResult(String result) {
	}

	protected void onError() {
	}

	final void showWaiting() {
		holder.showState("Please wait...",SpeechState.WAIT,"Cancel");
		// removeAllViews comes first because adding a view that already has a parent throws.
		this.removeAllViews();
		this.addView(contentView);
	}

}
