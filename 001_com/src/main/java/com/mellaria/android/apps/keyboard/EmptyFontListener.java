package com.mellaria.android.apps.keyboard;

/**
 * Can be subclassed to implement a subset of FontListener's callbacks.
 */
public class EmptyFontListener implements FontListener {

	/**
	 * Left empty so subclasses override only the callbacks they react to.
	 */
	@Override
	public void onSourceChanged() {
		
	}

	@Override
	public void onStyleChanged() {
		
	}

}
