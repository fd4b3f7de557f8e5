/*
 * Single shared store of word-to-replacement pairs in the word_replacements database; it lists,
 * adds, deletes and resets pairs and calls notifyObservers whenever a write changes rows. SQL
 * statements are compiled on first use and then reused with fresh bindings. addReplacement deletes
 * a matching pair before inserting, and resetToDefaults empties the table and re-adds the seed
 * list through addReplacement.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Locale;

import unnamed.DatabaseChangeCounter;

public final class WordReplacements extends ContentObservable
{
    /**
     * Set once by the synchronized getInstance, so concurrent first calls share one instance and
     * one open database.
     */
    private static WordReplacements instance;
    private final SQLiteDatabase database;
    private String queryString;
    private SQLiteStatement insertStatement;
    private SQLiteStatement deleteWordStatement;
    private SQLiteStatement deleteAllStatement;

    public static synchronized WordReplacements getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new WordReplacements(context);
        }
        return instance;
    }

    // Each word is followed by its replacement
    static String[] defaultReplacements()
    {
        return new String[]{
                "afaik", "as far as I know",
                "bbl", "be back later",
                "brb", "be right back",
                "brt", "be right there",
                "idk", "I don't know",
                "imo", "in my opinion",
                "ttyl", "talk to you later"
        };
    }

    private WordReplacements(Context context)
    {
        final ReplacementsDatabaseHelper helper = new ReplacementsDatabaseHelper(context);

        database = helper.getWritableDatabase();
    }

    /**
     * Columns come back as _id, word, replacement (indexes 0, 1 and 2, which SettingsBackupManager
     * relies on), ordered case-insensitively by word and then by replacement; the caller must
     * close the cursor.
     */
    public final Cursor queryAll()
    {
        if (queryString == null)
        {
            queryString = String.format("SELECT %s, %s, %s FROM %s ORDER BY UPPER(%s), UPPER(%s)",
                    "_id",
                    "word", "replacement",
                    "replacements",
                    "word", "replacement");
        }
        return database.rawQuery(queryString, null);
    }

    public final long addReplacement(String word, String replacement)
    {
        // Only the word is lower-cased; the delete first removes any pair with the same word and
        // an identical replacement, so adding "BRB" with "be right back" twice leaves the single
        // row "brb" with "be right back".
        String lowerCaseWord = word.toLowerCase(Locale.ENGLISH);
        deleteReplacement(lowerCaseWord, replacement);
        if (insertStatement == null)
        {
            insertStatement = database.compileStatement(String.format("INSERT INTO %s (%s, %s) VALUES (?, ?)",
                    "replacements", "word", "replacement"));
        }
        insertStatement.bindString(1, lowerCaseWord);
        insertStatement.bindString(2, replacement);
        long insert = insertStatement.executeInsert();
        // executeInsert returns -1 on failure, so observers hear only about rows actually
        // inserted.
        if (insert != -1L)
        {
            notifyObservers();
        }
        return insert;
    }

    public final int deleteReplacement(String word, String replacement)
    {
        if (deleteWordStatement == null)
        {
            // The word matches case-insensitively through UPPER on both sides, while the
            // replacement must match exactly.
            deleteWordStatement = database.compileStatement(String.format("DELETE FROM %s WHERE UPPER(%s) = UPPER(?) AND %s = ?",
                    "replacements", "word", "replacement"));
        }
        deleteWordStatement.bindString(1, word);
        deleteWordStatement.bindString(2, replacement);

        int delete = DatabaseChangeCounter.executeAndCountChanges(database, deleteWordStatement);
        if (delete > 0)
        {
            notifyObservers();
        }
        return delete;
    }

    public final void resetToDefaults()
    {
        if (deleteAllStatement == null)
        {
            deleteAllStatement = database.compileStatement(String.format("DELETE FROM %s", "replacements"));
        }
        // Observers may be notified once for this delete and again for each default that is
        // re-added.
        int delete = DatabaseChangeCounter.executeAndCountChanges(database, deleteAllStatement);
        if (delete > 0)
        {
            notifyObservers();
        }
        String[] replacements = defaultReplacements();
        for (int i = 0; i < replacements.length; i += 2)
        {
            addReplacement(replacements[i], replacements[i + 1]);
        }
    }
}
