/*
 * Callbacks that FontCatalog fires when a source or family is added, or when it is cleared.
 */
package com.mellaria.android.apps.keyboard;

public interface FontCatalogObserver {

	void onFontAdded();

	void onFamilyAdded(String family);

	void onCatalogCleared();

}
