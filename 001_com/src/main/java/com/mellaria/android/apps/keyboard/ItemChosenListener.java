/*
 * Callback told which id was picked and from which AppSettings menu.
 */
package com.mellaria.android.apps.keyboard;

public interface ItemChosenListener {

	void onItemChosen(AppSettings menu, String id);
}
