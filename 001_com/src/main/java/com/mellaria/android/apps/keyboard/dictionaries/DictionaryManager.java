/*
 * Stores installed dictionaries through DictionaryDatabaseHelper and tells the rest of the app
 * about changes with package-prefixed broadcasts. The constructor seeds the built-in English
 * dictionary from assets when the store is nearly empty. installDictionary replaces any dictionary
 * for the same locale and then posts a notification. uninstallDictionary deletes and broadcasts
 * only when a dictionary exists.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mellaria.android.apps.keyboard.KeyboardApplication;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

/**
 * Keeps track of the installed dictionaries and manages their
 * installation and removal.
 * 
 */
public final class DictionaryManager {
	
	private final Context context;
	/**
	 * Every read and write of dictionary data goes through this helper.
	 */
	private final DictionaryDatabaseHelper store;

	/**
	 * Requires the application context to be a KeyboardApplication, which holds the shared
	 * instance; any other application class causes a ClassCastException.
	 */
	public static DictionaryManager getInstance(final Context context) {
		return ((KeyboardApplication) context.getApplicationContext()).getDictionaryManager();
	}
	
	public DictionaryManager(final Context context) {
		this.context = context;
		this.store = new DictionaryDatabaseHelper(context);

		// The count is narrowed to int before the comparison.
		final int databaseDictionaryCount = (int) this.store.countDictionaries();

		// With two or more stored dictionaries the constructor leaves the store unchanged.
		if (databaseDictionaryCount <= 1) {
			// Install the built-in English dictionary unless a suitable one is already stored
			final DictionaryInfo info = new DictionaryInfo(this.context.getPackageName(), "English", "en", 2, 2,
					". ,;:!?\n()[]*&@{}/<>_+=|\"", ".,;:!?");
			
			// Traced: an empty store gives true, so the asset dictionary is saved. With exactly
			// one stored dictionary the "en" entry is looked up: when there is none (for example,
			// the one entry is "fr") or it is not newer, the asset is saved; when it is newer, it
			// is kept.
			boolean useDefaultDictionary = databaseDictionaryCount != 1;
			if (!useDefaultDictionary) {
				final DictionaryInfo dbInfo = this.store.getDictionaryInfo(info.getLocale());
				if (dbInfo == null || !dbInfo.isNewerThan(info)) {
					useDefaultDictionary = true;
				}
			}
			
			if (useDefaultDictionary) {
				final com.android.inputmethod.latin.AssetDictionarySource assetSource = new com.android.inputmethod.latin.AssetDictionarySource(context);
				this.store.saveDictionary(info, assetSource);
			}
		}
	}

	public final void installDictionary(final DictionaryInfo info, final com.android.inputmethod.latin.DictionarySource source) {
		// The info is sent as a Parcelable extra, so DictionaryInfo must implement Parcelable or
		// the cast fails.
		final Intent installingIntent = new Intent(this.context.getPackageName() + ".INSTALLING_DICTIONARY");
		installingIntent.putExtra("info", (Parcelable) info);
		this.context.sendBroadcast(installingIntent);

		// Clears any dictionary for the same locale first. When one existed, receivers see
		// INSTALLING, then UNINSTALLED, then INSTALLED.
		this.uninstallDictionary(info.getLocale());
		this.store.saveDictionary(info, source);

		final Intent action = new Intent(this.context.getPackageName() + ".INSTALLED_DICTIONARY");
		action.putExtra("info", (Parcelable) info);
		this.context.sendBroadcast(action);

		{
			final String text = "The " + info.getName() + " dictionary has been installed.";
			final Notification notification = new Notification(R.drawable.status_icon_dictionary,
					text, System.currentTimeMillis());
			// Auto-cancel removes the notification once the user taps it to open
			// ManageDictionariesActivity.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			final PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, new Intent(
					this.context, ManageDictionariesActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
			notification.setLatestEventInfo(this.context, "Ultra Keyboard Dictionary", text, pendingIntent);
			final NotificationManager notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id of 1, so each install replaces the previous install notification.
			notificationManager.notify(1, notification);
		}
	}

	/**
	 * Gets the stored dictionary for the specified locale.
	 * 
	 * @param locale the locale.
	 * @return the dictionary.
	 */
	public final com.android.inputmethod.latin.DictionarySource getDictionary(final String locale) {
		return this.store.loadDictionary(locale);
	}

	/**
	 * Gets the {@link DictionaryInfo} for the dictionary for the
	 * specified locale.
	 * 
	 * @param locale the locale.
	 * @return the dictionary info or <code>null</code> if no
	 *         dictionary is installed.
	 */
	public final DictionaryInfo getDictionaryInfo(final String locale) {
		return this.store.getDictionaryInfo(locale);
	}

	public final List<DictionaryInfo> listDictionaries() {
		return this.store.getAllDictionaryInfos();
	}
	
	/**
	 * Does nothing, and sends no broadcast, when no dictionary is stored for the locale.
	 */
	public final void uninstallDictionary(final String locale) {
		final DictionaryInfo info = this.getDictionaryInfo(locale);
		if (info != null) {
			this.store.deleteDictionary(info.getLocale());

			final Intent intent = new Intent(this.context.getPackageName() + ".UNINSTALLED_DICTIONARY");
			intent.putExtra("info", (Parcelable) info);
			this.context.sendBroadcast(intent);
		}
	}
}
