/*
 * Creates and upgrades the SQLite database named preferred_words, at schema version 2. The
 * database holds one words table with the word text and an integer time.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PreferredWordsDbHelper extends SQLiteOpenHelper {
	PreferredWordsDbHelper(Context context) {
		super(context, "preferred_words", null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL("create table words (_id integer primary key autoincrement, word text not null, time integer );");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only an upgrade from version 1 does work: it drops the old replacements table and
		// creates words. Any other old version leaves the schema as it is.
		if (oldVersion == 1) {
			database.execSQL("DROP TABLE IF EXISTS replacements");
			database.execSQL("create table words (_id integer primary key autoincrement, word text not null, time integer );");
		}
	}
}
