/*
 * Mirrors the system user dictionary in an in-memory word list, which is part of the shared search
 * while observing. Enabling adds the list to the search, registers an observer and loads the words
 * stored for the default locale or for no locale; the observer reloads on outside changes. addWord
 * and removeWord write to both the list and the provider, and they raise ignoreChanges around the
 * write so that notifications arriving while it is set do not reload.
 */
package com.android.inputmethod.latin;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.UserDictionary;

import com.mellaria.dictionary.Dictionary;
import com.mellaria.dictionary.Match;

import java.util.Locale;

final class UserWordDictionary
{
	/**
	 * loadWords reads the word at index 1 and the frequency at index 2, so this order must hold.
	 */
	private static final String[] WORD_PROJECTION = { "_id", "word", "frequency" };
	/**
	 * Set only during addWord and removeWord; UserWordObserver skips reloads while it is set.
	 */
	boolean ignoreChanges;
	private final Suggest suggest;
	private final Dictionary dictionary;
	private UserWordObserver observer;

	UserWordDictionary(Suggest suggest)
	{
		this.suggest = suggest;
		this.dictionary = new Dictionary(Suggest.dictionaryApi);
	}

	private boolean isObserving()
	{
		return this.observer != null;
	}

	/**
	 * Returns at once when the requested state already holds, so the list is never added to the
	 * search twice.
	 */
	final void setObserving(boolean enabled)
	{
		if (enabled == isObserving())
			return;
		if (enabled)
		{
			suggest.search.addDictionary(this.dictionary);
			observer = new UserWordObserver(this);
			ContentResolver localContentResolver = getResolver();
			Uri localUri = UserDictionary.Words.CONTENT_URI;
			UserWordObserver localUserWordObserver = observer;
			localContentResolver.registerContentObserver(localUri, true, localUserWordObserver);
			loadWords();
			return;
		}
		suggest.search.removeDictionary(this.dictionary);
		ContentResolver localContentResolver2 = getResolver();
		UserWordObserver localUserWordObserver2 = this.observer;
		localContentResolver2.unregisterContentObserver(localUserWordObserver2);
		this.observer = null;
		this.dictionary.clear();
	}

	/**
	 * Words over 32 characters are ignored, the same limit loadWords applies. The in-memory value
	 * is -128, but after a reload the stored -128 is clamped to 0.
	 */
	final void addWord(CharSequence word)
	{
		if (word.length() > 32)
			return;
		String s;
		ContentResolver localContentResolver;
		Uri localUri;
		try
		{
			// ignoreChanges is cleared in finally, so a failing provider call cannot leave reloads
			// suppressed.
			this.ignoreChanges = true;
			// The in-memory list changes only while observing, but the provider is written in
			// every case.
			if (isObserving())
			{
				Dictionary localDictionary = this.dictionary;
				byte i = -128;
				localDictionary.addWord(word, i);
			}
			s = word.toString();
			localContentResolver = getResolver();
			localUri = UserDictionary.Words.CONTENT_URI;
			String[] arrayOfString1 = new String[1];
			arrayOfString1[0] = s;
			// Existing rows for the word are deleted first, so the provider keeps a single entry
			// for it.
			localContentResolver.delete(localUri, "word=?", arrayOfString1);
			LatinIME localLatinIME = suggest.ime;
			int freq = -128;
			int j = 1;
			// 1 is UserDictionary.Words.LOCALE_TYPE_CURRENT, which stores the word under the
			// current locale.
			UserDictionary.Words.addWord(localLatinIME, s, freq, j);
			return;
		}
		finally
		{
			this.ignoreChanges = false;
		}
	}

	final boolean containsWord(CharSequence word)
	{
		boolean i;
		if (!isObserving())
		{
			i = false;
			return i;
		}
		CharSequence s;
		// A Match is looked up by its unshifted word, so shifted suggestions still find their
		// entry.
		if ((word instanceof Match))
			s = ((Match)word).getUnshiftedWord();
		else
			s = word;
		Dictionary localDictionary = this.dictionary;
		i = localDictionary.containsWord(s);
		return i;
	}

	/**
	 * Unlike containsWord, this passes the word through unchanged.
	 */
	final boolean isValidWord(CharSequence word)
	{
		boolean i;
		if (!isObserving())
		{
			i = false;
			return i;
		}
		Dictionary localDictionary = this.dictionary;
		i = localDictionary.isValidWord(word);
		return i;
	}

	/**
	 * A Match is reduced to its unshifted word. Then every provider row whose word equals the text
	 * is deleted, whatever its locale.
	 */
	final void removeWord(CharSequence word)
	{
		try
		{
			this.ignoreChanges = true;
			if ((word instanceof Match))
				word = ((Match)word).getUnshiftedWord();
			if (isObserving())
			{
				Dictionary localDictionary = this.dictionary;
				localDictionary.removeWord(word);
			}
			String s = word.toString();
			ContentResolver localContentResolver = getResolver();
			Uri localUri = UserDictionary.Words.CONTENT_URI;
			String[] arrayOfString = new String[1];
			arrayOfString[0] = s;
			localContentResolver.delete(localUri, "word=?", arrayOfString);
			return;
		}
		finally
		{
			this.ignoreChanges = false;
		}
	}

	final void disable()
	{
		setObserving(false);
	}

	private ContentResolver getResolver()
	{
		return suggest.ime.getContentResolver();
	}

	/**
	 * Rebuilds the list from scratch. Rows for the default locale or with a null locale are read,
	 * words over 32 characters are skipped, and negative frequencies are raised to 0 before the
	 * cast to byte. A null cursor leaves the list empty.
	 */
	final void loadWords()
	{
		this.dictionary.clear();
		ContentResolver localContentResolver = getResolver();
		Uri localUri1 = UserDictionary.Words.CONTENT_URI;
		String[] arrayOfString = WORD_PROJECTION;
		String[] arrayOfString1 = new String[1];
		arrayOfString1[0] = Locale.getDefault().toString();
		Cursor localCursor = localContentResolver.query(localUri1, arrayOfString, "(locale IS NULL) or (locale=?)", arrayOfString1, null);
		if (localCursor == null)
			return;
		try
		{
			while (localCursor.moveToNext())
			{
				String str = localCursor.getString(1);
				if (str.length() > 32)
					continue;
				int i = localCursor.getInt(2);
				if (i < 0)
					i = 0;
				this.dictionary.addWord(str, (byte)i);
			}
		}
		finally
		{
			localCursor.close();
		}
	}
}
