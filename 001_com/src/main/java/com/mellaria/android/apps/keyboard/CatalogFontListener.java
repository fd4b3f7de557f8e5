/*
 * Adds a callback that AppFontManager fires when its font attribute changes.
 */
package com.mellaria.android.apps.keyboard;

public interface CatalogFontListener extends FontListener {

	public void onCatalogChanged();
	
}
