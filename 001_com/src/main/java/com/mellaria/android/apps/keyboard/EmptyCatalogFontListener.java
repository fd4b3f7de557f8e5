/*
 * No-op catalog font listener; subclasses override only the callbacks they need.
 */
package com.mellaria.android.apps.keyboard;

public class EmptyCatalogFontListener extends EmptyFontListener implements CatalogFontListener {

	@Override
	public void onCatalogChanged() {
		
	}

}
