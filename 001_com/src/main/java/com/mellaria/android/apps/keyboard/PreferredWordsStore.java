/*
 * A process-wide store of preferred words backed by the words table, opened for writing once when
 * the singleton is built. Each write uses a statement compiled on first use and then kept.
 * addOrUpdateWord tries an UPDATE first, INSERTs only when no row matched, and always notifies
 * observers. clearAll notifies only when rows were removed.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.DatabaseChangeCounter;

public final class PreferredWordsStore extends ContentObservable {

	private final PreferredWordsDbHelper helper;
	private SQLiteDatabase database;
	private SQLiteStatement updateStatement;
	private SQLiteStatement insertStatement;
	private SQLiteStatement deleteStatement;

	/**
	 * Synchronized so that concurrent first calls build only one store; any context passed after
	 * the first call is ignored.
	 */
	public static synchronized PreferredWordsStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferredWordsStore(context);
		}
		return instance;
	}

	private static PreferredWordsStore instance;

	private PreferredWordsStore(Context context) {
		helper = new PreferredWordsDbHelper(context);
		database = helper.getWritableDatabase();
	}

	public final Cursor queryAll() {
		// Ordering by UPPER(word) makes the list case-insensitive, so apple sorts before Banana,
		// whereas plain text order would put Banana first.
		return database.query("words", new String[] { "_id", "word", "time" }, null, null, null, null, "UPPER(word)");
	}

	public final void addOrUpdateWord(String word, int time) {
		// Attempt to update an existing record.
		if (updateStatement == null) {
			updateStatement = database.compileStatement(String.format("UPDATE %s SET %s = ? WHERE %s = ?", "words", "time", "word"));
		}
		updateStatement.bindLong(1, time);
		updateStatement.bindString(2, word);
		// Zero changed rows means the word is not stored yet, so the code falls through to the
		// insert. If a word is stored twice, both rows are updated.
		int count = DatabaseChangeCounter.executeAndCountChanges(database, updateStatement);
		if (count == 0) {
			if (insertStatement == null) {
				insertStatement = database.compileStatement(String.format("INSERT INTO %s (%s, %s) VALUES (?, ?)", "words", "word", "time"));
			}
			insertStatement.bindString(1, word);
			insertStatement.bindLong(2, time);
			insertStatement.executeInsert();
		}

		notifyObservers();
	}

	public final int clearAll() {
		if (deleteStatement == null) {
			deleteStatement = database.compileStatement(String.format("DELETE FROM %s", "words"));
		}
		// The count of deleted rows is returned to the caller; 0 on an empty table skips
		// notification.
		int c = DatabaseChangeCounter.executeAndCountChanges(database, deleteStatement);
		if (c > 0) notifyObservers();
		return c;
	}
}
