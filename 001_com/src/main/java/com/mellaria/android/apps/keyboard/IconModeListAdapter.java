/*
 * List adapter for the notification icon dialog, keeping a reference to its owning dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

public final class IconModeListAdapter extends ListAdapterBase {
	final NotificationIconDialog owner;
	protected IconModeListAdapter(final NotificationIconDialog owner, final Context context) {
		super(context);
		this.owner=owner;
	}
}
