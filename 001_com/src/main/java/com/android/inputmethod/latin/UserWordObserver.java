/*
 * Reloads the user word list on any user dictionary change, except while the owner's ignoreChanges
 * flag is set during its own writes.
 */
package com.android.inputmethod.latin;

import android.database.ContentObserver;

final class UserWordObserver extends ContentObserver
{
	final UserWordDictionary owner;

	UserWordObserver(UserWordDictionary owner)
	{
		super(null);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean paramBoolean)
	{
		boolean i = this.owner.ignoreChanges;
		if (!i)
			this.owner.loadWords();
	}
}
