/*
 * SQLite helper that keeps clipboard text in a single table, clipboard, with the columns _id,
 * text, time and accesses. The text column is the key that every lookup, update and delete matches
 * on. Each write in a transaction commits only if setTransactionSuccessful is reached, so an
 * exception leaves that write undone. Reads return ClipboardEntry objects newest first, and
 * trimEntries caps the row count by time.
 */
package com.mellaria.android.apps.keyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

final class ClipboardDatabase extends SQLiteOpenHelper {
  /**
   * Schema version handed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which
   * leaves existing tables exactly as they are.
   */
  private static final int VERSION = 1;

  ClipboardDatabase(Context context) {
    super(context, "clipboard", null, VERSION);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.execSQL(String.format("CREATE TABLE %s (" +
          "%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "%s TEXT, " +
          "%s BIGINT, " +
          "%s INT);",
          "clipboard",
          "_id",
          "text",
          "time",
          "accesses"
          ));
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // no upgrades
  }

  final void saveEntry(String text, long time) {
    SQLiteDatabase db = getWritableDatabase();

    // Saving text that is already stored only replaces its time and keeps the stored accesses
    // value, while a newly inserted row starts at 1 access.
    if (hasEntry(text)) {
      // update the entry
      ContentValues values = new ContentValues();

      values.put("time", time);

      db.beginTransaction();

      try {
        db.update("clipboard", values,
            String.format("%s = ?", "text"),
            new String[] { text });

        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } else {
      // insert the entry
      ContentValues values = new ContentValues();

      values.put("text", text);
      values.put("time", time);
      values.put("accesses", 1);

      db.beginTransaction();

      try {
        db.insert("clipboard", null, values);

        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
  }

  final boolean hasEntry(String text) {
    SQLiteDatabase db = getReadableDatabase();

    // Matches rows whose text equals the argument; the text is bound as a parameter, so quotes
    // inside clipboard text need no escaping.
    Cursor cursor = db.query("clipboard", null,
        String.format("%s = ?", "text"),
        new String[] { text },
        null, null, null);

    try {
      int count = cursor.getCount();
      return count > 0;
    } finally {
      cursor.close();
    }
  }

  final List getEntries() {
    SQLiteDatabase db = getReadableDatabase();

    String[] columns = new String[] {
      "text",
      "time",
      "accesses"
    };

    // Sorted by time descending, so the most recent entry comes first; an empty table yields an
    // empty list.
    Cursor cursor = db.query("clipboard", columns,
        null,
        null,
        null, null,
        String.format("%s DESC", "time")
        );
    try {
      List entries = new LinkedList();

      while (cursor.moveToNext()) {
        String text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
        long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        int accesses = cursor.getInt(cursor.getColumnIndexOrThrow("accesses"));

        entries.add(new ClipboardEntry(text, time, accesses));
      }

      return entries;
    } finally {
      cursor.close();
    }
  }

  final void deleteEntry(String text) {
    SQLiteDatabase db = getWritableDatabase();

    db.beginTransaction();

    try {
      db.delete("clipboard",
          String.format("%s = ?", "text"),
          new String[] { text });

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes all but the newest max entries.
   */
  final void trimEntries(int max) {
    SQLiteDatabase db = getWritableDatabase();
    // Keeps the max rows with the latest time and deletes the rest. With 12 rows and max 10, the
    // two oldest go; max 0 deletes every row, and a negative max means no limit to SQLite, so
    // nothing is deleted.
    db.execSQL("DELETE FROM clipboard WHERE _id NOT IN (SELECT _id FROM clipboard ORDER BY time DESC LIMIT ?)",
        new Object[] { Integer.valueOf(max) });
  }

  final void clearEntries() {
    SQLiteDatabase db = getWritableDatabase();

    db.beginTransaction();

    try {
      db.delete("clipboard", null, null);

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
