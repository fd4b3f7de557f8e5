/*
 * Keeps an in-memory word list built from contact names and places it in the shared search while
 * enabled. Enabling adds the list to the search, registers an observer on the contacts table and
 * loads every name; the observer rebuilds the list on each change. Disabling removes the list from
 * the search, unregisters the observer and empties the list. The enabled state is tracked only by
 * whether an observer exists.
 */
package com.android.inputmethod.latin;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import com.mellaria.dictionary.Dictionary;

import java.util.StringTokenizer;

final class ContactsDictionary
{
	private final Suggest suggest;
	private final Dictionary dictionary;
	private ContactsObserver observer;

	ContactsDictionary(Suggest suggest)
	{
		this.suggest = suggest;
		this.dictionary = new Dictionary(Suggest.dictionaryApi);
	}

	/**
	 * Returns at once when the requested state already holds, so repeated calls never register a
	 * second observer or add the dictionary twice.
	 */
	final void setEnabled(boolean enabled)
	{
		boolean i;
		if (observer != null)
			i = true;
		else
			i = false;
		if (i == enabled)
			return;
		if (enabled)
		{
			suggest.search.addDictionary(dictionary);
			observer = new ContactsObserver(this);
			ContentResolver localContentResolver1 = getResolver();
			Uri localUri1 = Contacts.People.CONTENT_URI;
			ContactsObserver localContactsObserver = observer;
			localContentResolver1.registerContentObserver(localUri1, true, localContactsObserver);
			reloadContacts();
			return;
		}
		suggest.search.removeDictionary(dictionary);
		ContentResolver localContentResolver2 = getResolver();
		ContactsObserver localContactsObserver1 = observer;
		localContentResolver2.unregisterContentObserver(localContactsObserver1);
		observer = null;
		dictionary.clear();
	}

	/**
	 * Always rebuilds from scratch. The list is cleared, then both the name and display_name
	 * columns of each contact with a non-empty name are split into words. A null cursor leaves the
	 * list empty.
	 */
	final void reloadContacts()
	{
		dictionary.clear();
		ContentResolver localContentResolver = getResolver();
		Uri localUri1 = Contacts.People.CONTENT_URI;
		String[] arrayOfString = new String[2];
		arrayOfString[0] = "name";
		arrayOfString[1] = "display_name";
		Cursor localCursor = localContentResolver.query(localUri1, arrayOfString, "name != \"\"", null, null);
		if (localCursor == null)
			return;
		try
		{
			while (true)
			{
				boolean i = localCursor.moveToNext();
				if (!i)
					break;
				String s1 = localCursor.getString(0);
				String s2 = localCursor.getString(1);
				addContactWords(s1);
				addContactWords(s2);
			}
		}
		finally
		{
			// Closing in finally releases the cursor even if adding a word throws.
			localCursor.close();
		}
	}

	/**
	 * Splits on single spaces only. Empty tokens and tokens over 32 characters are skipped, and
	 * each kept word is added with the value 127; for example "Ann Lee" adds "Ann" and "Lee".
	 */
	private void addContactWords(String paramString)
	{
		if ((paramString == null) || (paramString.length() == 0))
			return;
		StringTokenizer localStringTokenizer = new StringTokenizer(paramString, " ");
		while (true)
		{
			if (!localStringTokenizer.hasMoreTokens())
				return;
			String str = localStringTokenizer.nextToken();
			if ((str.length() != 0) && (str.length() <= 32))
			{
				Dictionary localDictionary = this.dictionary;
				byte i = 127;
				localDictionary.addWord(str, i);
			}
		}
	}

	private ContentResolver getResolver()
	{
		return suggest.ime.getContentResolver();
	}
}
