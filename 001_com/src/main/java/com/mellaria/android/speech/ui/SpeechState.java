/*
 * Display states for SpeechViewHolder.showState; each one makes exactly one of the spinner, the
 * error icon or the volume indicator visible.
 */
package com.mellaria.android.speech.ui;

public enum SpeechState {
	NORMAL,
	WAIT,
	ERROR
}
