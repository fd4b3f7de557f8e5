/*
 * Opens the "blacklisted_words" database at version 1. On first open it creates the words table
 * with an autoincrementing _id and a non-null word column. onUpgrade is empty, so raising the
 * version leaves the schema unchanged.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class WordsOpenHelper extends SQLiteOpenHelper {

    WordsOpenHelper(final Context context) {
        super(context, "blacklisted_words", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("create table words (_id integer primary key autoincrement, word text not null );");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

}
