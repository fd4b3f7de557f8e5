/*
 * Row tap handler for the notification icon dialog: closes it and saves the tapped mode at once,
 * without waiting for OK.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class NotificationIconItemClickListener implements AdapterView.OnItemClickListener {
	final NotificationIconDialog dialog;
	NotificationIconItemClickListener(final NotificationIconDialog dialog) {
		this.dialog=dialog;
	}
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		dialog.dismiss();
		if (position != -1) {
			// Position indexes the modes list, which runs parallel to the description rows.
			final String mode=dialog.notificationIconModes.get(position).toString();
			AppSettings.getInstance(dialog.context).setStringPreference("show_notification_icon_mode", mode);
		}
	}
}
