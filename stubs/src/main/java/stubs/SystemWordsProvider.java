/*
 * Stand-in for two of Android's system content providers that the keyboard reads and writes:
 * the user dictionary (authority "user_dictionary", android.provider.UserDictionary.Words) and
 * the contacts provider (authority "contacts", android.provider.Contacts.People). Robolectric has
 * neither; a run or test registers this class under each authority
 * (Robolectric.setupContentProvider(SystemWordsProvider.class, "user_dictionary") and the same
 * for "contacts"). Rows live in an in-memory SQLite table per authority; every change notifies
 * the observers of the URI.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SystemWordsProvider extends ContentProvider {

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, frequency INTEGER,"
                + " locale TEXT, appid INTEGER, shortcut TEXT)");
        database.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, display_name TEXT)");
        return true;
    }

    /** The table behind a URI: "words" for the user dictionary, "people" for contacts. */
    private static String table(Uri uri) {
        return "contacts".equals(uri.getAuthority()) ? "people" : "words";
    }

    /** A URI ending in a row id selects that row only. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        String id = "_id = " + last;
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = database.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (table(uri).equals("people") && !row.containsKey("display_name")) {
            row.put("display_name", row.getAsString("name"));
        }
        long id = database.insert(table(uri), null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database.update(table(uri), values, where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = database.delete(table(uri), where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
