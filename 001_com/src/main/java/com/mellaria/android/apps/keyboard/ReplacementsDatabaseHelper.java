/*
 * Opens the version-1 word_replacements SQLite database and, when it is first created, builds the
 * replacements table and seeds it with the default pairs from WordReplacements.
 */
package com.mellaria.android.apps.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

final class ReplacementsDatabaseHelper extends SQLiteOpenHelper
{
    ReplacementsDatabaseHelper(Context context)
    {
        super(context, "word_replacements", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL("create table replacements (_id integer primary key autoincrement, word text not null, replacement text not null);");
        String[] replacements = WordReplacements.defaultReplacements();
        // The default array is flat and read two entries at a time, index i being the word and i +
        // 1 its replacement, so it must have even length.
        for (int i = 0; i < replacements.length; i += 2)
        {
            String word = replacements[i];
            String replacement = replacements[i + 1];
            // Lower-cased with Locale.ENGLISH, as addReplacement does, so the stored word does not
            // depend on the device locale.
            String lowerCaseWord = word.toLowerCase(Locale.ENGLISH);
            ContentValues values = new ContentValues();
            values.put("word", lowerCaseWord);
            values.put("replacement", replacement);
            sqLiteDatabase.insert("replacements", null, values);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
    }
}
