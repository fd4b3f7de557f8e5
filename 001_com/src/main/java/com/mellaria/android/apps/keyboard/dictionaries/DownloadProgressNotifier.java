/*
 * Shows and refreshes an ongoing download notification for DictionaryService. show builds the
 * notification once and posts this Runnable on service.handler. Each run reads activeDownloads
 * under the service lock, sums the downloads' progress into one bar, keeps the service in the
 * foreground with the notification, and reposts itself after one second. The loop stops, through
 * hide, once no downloads remain.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.mellaria.android.apps.keyboard.KeyboardUtils;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Collection;

final class DownloadProgressNotifier implements Runnable {
	
	/**
	 * Null while hidden; show creates it and hide clears it.
	 */
	Notification notification;
	final int notificationId;
	final DictionaryService service;
	
	private DownloadProgressNotifier(DictionaryService dictionaryService) {
		service = dictionaryService;
		notificationId = 1;
	}

	DownloadProgressNotifier(DictionaryService dictionaryService, byte ignored) {
		this(dictionaryService);
	}
	
	final void show() {
		if (notification == null) {
			notification = new Notification(
					android.R.drawable.stat_sys_download, null,
					System.currentTimeMillis());

			// Ongoing and no-clear, so the user cannot swipe it away while downloads run.
			notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

			notification.contentView = new RemoteViews(service.getPackageName(),
					R.layout.notification_progress_item);
			notification.contentIntent = PendingIntent.getActivity(service, 0,
					new Intent(service, ManageDictionariesActivity.class),
					Intent.FLAG_ACTIVITY_NEW_TASK);

			notification.contentView.setImageViewResource(
					R.id.icon,
					android.R.drawable.stat_sys_download);
		}
		
		// Removing before posting leaves a single pending refresh, so repeated show calls do not
		// start parallel loops.
		service.handler.removeCallbacks(this);
		service.handler.post(this);
	}

	final void hide() {
		if (notification != null) {
			// Acts only while shown. Clearing the field makes the next show rebuild the
			// notification; removing callbacks cancels the pending refresh.
			KeyboardUtils.stopForegroundCompat(service, notificationId);
			notification = null;
			service.handler.removeCallbacks(this);
		}
	}

	@Override
	public final void run() {
		int downloads;
		String name = null;
		int total = 0, progress = 0;
		boolean indeterminate = false;
		// Takes a snapshot under the service lock, the same lock DictionaryDownloadCallback.onInfo
		// holds when it writes downloadableInfos.
		synchronized (service) {
			downloads = service.activeDownloads.size();
			// Returns without reposting, which ends the refresh loop.
			if (downloads == 0) {
				hide();
				return;
			}
			if (downloads == 1 && !service.downloadableInfos.isEmpty()) {
				DownloadableDictionaryInfo info = (DownloadableDictionaryInfo) service.downloadableInfos.values().iterator().next();
				name = info.getName();
			}
			DictionaryDownloader download;
			for (DictionaryDownloader dl : (Collection<DictionaryDownloader>) service.activeDownloads.values()) {
				download = (DictionaryDownloader) dl;
				// A download with total 0 makes the bar indeterminate and stops the summing. For
				// example, (30 of 100) and (50 of 200) give progress 80 of 300.
				if (download.getTotal() == 0) {
					indeterminate = true;
					break;
				}
				progress += download.getProgress();
				total += download.getTotal();
			}
		}
		String text;

		// Only a single download can carry a name. Several downloads show a count instead, for
		// example "Downloading 3 dictionaries...".
		if (downloads == 1)	{
			if (name != null)
				text = "Downloading " + name + " dictionary...";
			else
				text = "Downloading dictionary...";
		} else {
			text = "Downloading " + downloads + " dictionaries...";
		}

		notification.contentView.setTextViewText(R.id.text, text);
		notification.contentView.setProgressBar(
				R.id.progress,
				total, progress, indeterminate);
		
		// Re-issued on every tick so the foreground notification shows the new text and bar.
		KeyboardUtils.startForegroundCompat(service, notificationId, notification);
		// Posted on service.handler again one second later.
		service.handler.postDelayed(this, 1000L);
	}
}
