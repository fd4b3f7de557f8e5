/*
 * Callback that adds each font source found among the assets to the catalog and notifies its
 * observers.
 */
package com.mellaria.android.apps.keyboard;

final class AssetLoadCallback implements FontSourceCallback {

	final FontCatalog catalog;
	final boolean notifyObservers;

	AssetLoadCallback(FontCatalog fontCatalog) {
		catalog = fontCatalog;
		notifyObservers = true;
	}

	@Override
	public final void onFontSourceSelected(FontSource source) {
		catalog.addSource(source, notifyObservers);
	}

}
