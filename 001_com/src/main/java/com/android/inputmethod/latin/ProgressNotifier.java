/*
 * Mirrors a dictionary's conversion progress in a foreground notification. Each notifier takes the
 * next shared notification id when it is built. run polls the dictionary, refreshes the
 * notification only when the maximum, progress or indeterminate flag changed, and reposts itself
 * every second on the IME handler. The polling continues until RemoveNotificationTask removes
 * those callbacks. ShowNotificationTask creates the notification and must run first, because
 * updateNotification reads it.
 */
package com.android.inputmethod.latin;

import android.app.Notification;
import android.os.Handler;
import android.widget.RemoteViews;

import com.mellaria.android.apps.keyboard.KeyboardUtils;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.dictionary.Dictionary;

final class ProgressNotifier implements Runnable
{
	final DictionaryCache cache;
	final int notificationId;
	final DictionaryInfo info;
	final Dictionary dictionary;
	final LatinIME ime;
	Notification notification;
	int maxProgress;
	int progress;
	boolean indeterminate;

	/**
	 * The first cache is stored; the second one only supplies the IME.
	 */
	ProgressNotifier(DictionaryCache paramDictionaryCache1, DictionaryCache paramDictionaryCache2, DictionaryInfo paramDictionaryInfo, Dictionary paramDictionary)
	{
		cache = paramDictionaryCache1;
		int i = DictionaryCache.nextNotificationId;
		DictionaryCache.nextNotificationId = i + 1;
		notificationId = i;
		info = paramDictionaryInfo;
		dictionary = paramDictionary;
		ime = paramDictionaryCache2.suggest.ime;
	}

	@Override
	public final void run()
	{
		// A maximum of zero means no progress is known, so progress reads as 0 and the bar is
		// indeterminate. The bar also turns indeterminate once progress reaches the maximum. For
		// example, max 0 gives (0, 0, true), max 500 with progress 120 gives (500, 120, false),
		// and progress 500 gives (500, 500, true).
		int i = this.dictionary.getMaxProgress();
		boolean j;
		if (i == 0)
			j = true;
		else
			j = false;
		int k;
		if (j)
			k = 0;
		else
			k = this.dictionary.getProgress();
		boolean m;
		if (k == i)
			m = true;
		else
			m = j;
		if ((i != this.maxProgress) || (k != this.progress) || (m != this.indeterminate))
		{
			this.maxProgress = i;
			this.progress = k;
			this.indeterminate = m;
			updateNotification();
		}
		Handler localHandler = this.ime.handler;
		Runnable localProgressNotifier = this;
		localHandler.postDelayed(localProgressNotifier, 1000L);
	}

	/**
	 * Pushes the stored values into the progress bar and reposts the notification in the
	 * foreground under this notifier's id.
	 */
	final void updateNotification()
	{
		RemoteViews localRemoteViews = this.notification.contentView;
		int i = this.maxProgress;
		int j = this.progress;
		boolean k = this.indeterminate;
		localRemoteViews.setProgressBar(R.id.progress, i, j, k);
		LatinIME localLatinIME = this.ime;
		int l = this.notificationId;
		Notification localNotification = this.notification;
		KeyboardUtils.startForegroundCompat(localLatinIME, l, localNotification);
	}
}
