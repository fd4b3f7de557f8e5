package com.mellaria.android.apps.keyboard;

/**
 * Listens for changes to the font source and size.
 */
public interface FontListener {

	/**
	 * Fires after the selected source changes; an equal source does not fire it.
	 */
	void onSourceChanged();

	void onStyleChanged();

}
