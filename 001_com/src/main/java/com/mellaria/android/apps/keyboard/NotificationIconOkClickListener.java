/*
 * OK handler for the notification icon dialog that stores the mode at the dialog's selectedIndex
 * as show_notification_icon_mode.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class NotificationIconOkClickListener implements DialogInterface.OnClickListener {
	final NotificationIconDialog dialog;
	NotificationIconOkClickListener(final NotificationIconDialog dialog) {
		this.dialog=dialog;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final int i=this.dialog.selectedIndex;
		// -1 means no row is selected, so nothing is written.
		if (i != -1) {
			final String mode=this.dialog.notificationIconModes.get(i).toString();
			AppSettings.getInstance(this.dialog.context).setStringPreference("show_notification_icon_mode", mode);
		}
	}
}
