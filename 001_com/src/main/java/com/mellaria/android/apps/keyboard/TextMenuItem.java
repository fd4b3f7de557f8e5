/*
 * A menu entry that acts as its own label: charAt, length, subSequence and toString all use the
 * text field, and run is left to subclasses. getText returns null.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.SubtitledItem;

public abstract class TextMenuItem implements CharSequence, Runnable, SubtitledItem {

	public final String text;

	public TextMenuItem(String text) {
		this.text = text;
	}

	@Override
	public char charAt(int index) {
		return text.charAt(index);
	}

	@Override
	public int length() {
		return text.length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return text.subSequence(start, end);
	}

	@Override
	public CharSequence getText() {
		return null;
	}

	@Override
	public String toString() {
		return text;
	}
}
