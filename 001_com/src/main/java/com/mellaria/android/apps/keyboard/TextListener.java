/*
 * A callback interface that reports text being set at an index, appended at a start position, or
 * reset.
 */
package com.mellaria.android.apps.keyboard;

/**
 * Text change listener.
 */
public interface TextListener {

	void onSetText(int index, CharSequence partial, boolean alert);

	void onAppendText(int start, CharSequence text, boolean alert);

	void onReset();

}
