/*
 * Builds the progress notification for a dictionary being prepared, unless the notifier already
 * has one, and then starts the notifier's polling. The notification uses a custom progress layout,
 * starts as indeterminate with zero progress, and opens the dictionary management screen when
 * tapped. It is shown through updateNotification before the notifier is posted to the IME handler.
 */
package com.android.inputmethod.latin;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.mellaria.android.apps.keyboard.dictionaries.ManageDictionariesActivity;
import com.mellaria.android.apps.keyboard.trial.R;

final class ShowNotificationTask
	implements Runnable
{
	final ProgressNotifier notifier;

	ShowNotificationTask(ProgressNotifier paramProgressNotifier)
	{
		notifier = paramProgressNotifier;
	}

	@Override
	public final void run()
	{
		if (this.notifier.notification != null)
			return;
		String str = "Preparing " + this.notifier.info.getName() + " dictionary for first use...";
		ProgressNotifier localProgressNotifier = this.notifier;
		int i = R.drawable.status_icon_dictionary;
		long l = System.currentTimeMillis();
		Notification localNotification = new Notification(i, str, l);
		localProgressNotifier.notification = localNotification;
		// 0x22 is Notification.FLAG_ONGOING_EVENT (0x2) combined with FLAG_NO_CLEAR (0x20), so the
		// user cannot dismiss the notification.
		this.notifier.notification.flags = (0x22 | this.notifier.notification.flags);
		this.notifier.notification.contentView = new RemoteViews(this.notifier.ime.getPackageName(), R.layout.notification_progress_item);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when an activity is
		// started from a context that is not an activity.
		this.notifier.notification.contentIntent = PendingIntent.getActivity(this.notifier.cache.suggest.ime, 0, new Intent(this.notifier.ime, ManageDictionariesActivity.class), 268435456);
		RemoteViews localRemoteViews = this.notifier.notification.contentView;
		localRemoteViews.setImageViewResource(R.id.icon, R.drawable.tb_dictionary);
		localRemoteViews.setTextViewText(R.id.text, str);
		// These values match what run computes for a maximum of 0, so the first poll does not
		// repeat the update.
		this.notifier.progress = 0;
		this.notifier.maxProgress = 0;
		this.notifier.indeterminate = true;
		this.notifier.updateNotification();
		Handler localHandler = this.notifier.ime.handler;
		localHandler.post(this.notifier);
	}
}
