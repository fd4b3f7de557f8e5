/*
 * Keeps blacklisted words in the SQLite table "words" that WordsOpenHelper creates, as one shared
 * instance. Insert and delete statements are compiled on first use and then reused. Each call that
 * changes rows notifies observers. Adding a word lowercases it and deletes any equal row first, so
 * one row per word is kept.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Locale;

import unnamed.DatabaseChangeCounter;

public final class BlacklistDatabase extends ContentObservable {
    private SQLiteDatabase database;
    private final WordsOpenHelper helper;
    private String selectSql;
    private SQLiteStatement insertStatement;
    private SQLiteStatement deleteStatement;
    private SQLiteStatement clearStatement;

    private static BlacklistDatabase instance;

    /**
     * Synchronized so concurrent first calls build only one instance; the context from the first
     * call is the one kept.
     */
    public static synchronized BlacklistDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BlacklistDatabase(context);
        }
        return instance;
    }

    private BlacklistDatabase(Context context) {
        this.helper = new WordsOpenHelper(context);
        // Opening the writable database here runs WordsOpenHelper.onCreate on first use, so the
        // table exists before any query.
        this.database = helper.getWritableDatabase();
    }

    public Cursor getWords() {
        // The SELECT text is built once and cached; rows come back sorted by uppercased word, so
        // case does not affect order.
        if (selectSql == null) {
            selectSql = String.format("SELECT %s, %s FROM %s ORDER BY UPPER(%s)",
                    "_id", "word", "words", "word");
        }
        // The caller receives an open Cursor and must close it.
        return database.rawQuery(selectSql, null);
    }

    public long addWord(String word) {
        // Lowercasing with Locale.ENGLISH keeps the result the same on every device locale; e.g.
        // "Word" always becomes "word".
        word = word.toLowerCase(Locale.ENGLISH);

        // Deleting first means re-adding an existing word replaces its row with a new _id, and
        // observers hear of both the removal and the insert.
        removeWord(word);
        if (insertStatement == null) {
            insertStatement = database.compileStatement(
                    String.format("INSERT INTO %s (%s) VALUES (?)", "words", "word"));
        }
        insertStatement.bindString(1, word);
        long id = insertStatement.executeInsert();

        // executeInsert returns -1 when the insert fails, and in that case observers are not
        // notified.
        if (id != -1) {
            notifyObservers();
        }

        return id;
    }

    public int removeWord(String word) {
        if (deleteStatement == null) {
            deleteStatement = database.compileStatement(
                    String.format("DELETE FROM %s WHERE %s = ?", "words", "word"));
        }
        deleteStatement.bindString(1, word);
        // The count of deleted rows decides whether observers are told; removing an absent word
        // returns 0 and notifies nobody.
        int count = DatabaseChangeCounter.executeAndCountChanges(database, deleteStatement);

        if (count > 0) {
            notifyObservers();
        }

        return count;
    }

    /**
     * Empties the whole table; an already empty table returns 0 and sends no notification.
     */
    public int removeAll() {
        if (clearStatement == null) {
            clearStatement = database.compileStatement(
                    String.format("DELETE FROM %1$s", "words"));
        }
        int count = DatabaseChangeCounter.executeAndCountChanges(database, clearStatement);

        if (count > 0) {
            notifyObservers();
        }

        return count;
    }
}
