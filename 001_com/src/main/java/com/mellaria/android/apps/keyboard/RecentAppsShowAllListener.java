/*
 * The Show All button handler; it opens a new all-apps dialog for the recent apps menu's keyboard
 * service.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class RecentAppsShowAllListener implements DialogInterface.OnClickListener {

	final RecentAppsMenu menu;

	RecentAppsShowAllListener(RecentAppsMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new AllAppsDialog(menu.keyboardService).show();
	}
}
