/*
 * Rebuilds the whole contacts word list on any change; with a null handler the callback is not
 * posted through a looper.
 */
package com.android.inputmethod.latin;

import android.database.ContentObserver;

final class ContactsObserver extends ContentObserver
{
	final ContactsDictionary contacts;

	ContactsObserver(ContactsDictionary contacts)
	{
		super(null);
		this.contacts = contacts;
	}

	@Override
	public final void onChange(boolean paramBoolean)
	{
		contacts.reloadContacts();
	}
}
