/*
 * Stops a progress notifier. Removing its pending callbacks ends the one-second polling, the
 * foreground notification is dropped, and clearing the notification field lets
 * ShowNotificationTask build a fresh one later.
 */
package com.android.inputmethod.latin;

import android.os.Handler;

import com.mellaria.android.apps.keyboard.KeyboardUtils;

final class RemoveNotificationTask
	implements Runnable
{
	final ProgressNotifier notifier;

	RemoveNotificationTask(ProgressNotifier paramProgressNotifier)
	{
		notifier = paramProgressNotifier;
	}

	@Override
	public final void run()
	{
		ProgressNotifier localProgressNotifier = this.notifier;
		Handler localHandler = localProgressNotifier.ime.handler;
		Runnable localRunnable = localProgressNotifier;
		localHandler.removeCallbacks(localRunnable);
		LatinIME localLatinIME = localProgressNotifier.ime;
		int i = localProgressNotifier.notificationId;
		KeyboardUtils.stopForegroundCompat(localLatinIME, i);
		localProgressNotifier.notification = null;
	}
}
