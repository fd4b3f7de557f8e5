package com.mellaria.android.apps.keyboard;

/**
 * Can be subclassed to implement a subset of FontCatalogObserver callbacks.
 */
public class EmptyFontCatalogObserver implements FontCatalogObserver {

	@Override
	public void onFamilyAdded(String family) {
		
	}

	/**
	 * This is final, so subclasses can react to new families and clears but not to single fonts.
	 */
	@Override
	public final void onFontAdded() {
		
	}

	@Override
	public void onCatalogCleared() {
		
	}

}
