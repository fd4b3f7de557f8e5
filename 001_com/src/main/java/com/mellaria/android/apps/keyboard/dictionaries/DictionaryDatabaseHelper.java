/*
 * Stores one row per installed dictionary in a local SQLite table, holding its metadata columns
 * alongside the serialized dictionary data as a blob. Saving first deletes any row for the same
 * locale and then inserts the new one, so lookups by locale normally find at most one row. Reads
 * either rebuild the metadata into DictionaryInfo objects or deserialize the blob back into a
 * DictionarySource using the helper's Context. Schema changes are handled by copying version-1
 * rows into memory, dropping and recreating the table, and reinserting them with the new columns
 * filled in.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the file lazily: the first getReadableDatabase or getWritableDatabase
 * call creates or upgrades it, which is when onCreate or onUpgrade runs.
 */
final class DictionaryDatabaseHelper extends SQLiteOpenHelper {

    /**
     * These column names also build the schema in onCreate, so renaming one changes the stored
     * column, and existing databases would then fail the queries unless onUpgrade carries them
     * over.
     */
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_NAME = "name";
    private static final String KEY_VERSION = "version";
    private static final String KEY_REVISION = "revision";
    private static final String KEY_WORD_SEPARATORS = "word_separators";
    private static final String KEY_SENTENCE_SEPARATORS = "sentence_separators";
    private static final String KEY_PACKAGE_NAME = "package_name";

    private static final String TABLE_NAME = "dictionaries";
    private static final String KEY_ID = "_id";
    private static final String DATABASE_NAME = "dictionaries";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new numbers on the
     * next open; only a stored value of 1 has its rows carried over.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Used to deserialize stored blobs and to supply the package name for rows migrated from
     * version 1.
     */
    private final Context context;

    DictionaryDatabaseHelper( Context context ) {
        super( context, DATABASE_NAME, null, DATABASE_VERSION );
        this.context = context;
    }

    /**
     * The delete runs in its own transaction before the insert's transaction begins, so the two
     * steps commit separately.
     */
    final void saveDictionary( DictionaryInfo info, com.android.inputmethod.latin.DictionarySource dictionary ) {
        deleteDictionary( info.getLocale() );
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // serialize() runs inside the transaction, so if it throws, endTransaction rolls back
            // without setTransactionSuccessful having been called and no row is added.
            DictionaryDatabaseHelper.insertDictionaryRow( db, info, dictionary.serialize() );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    /**
     * Shared by saveDictionary and onUpgrade, with the caller owning any transaction; the _id
     * column is left out so SQLite assigns it.
     */
    private static void insertDictionaryRow( SQLiteDatabase db, DictionaryInfo info, byte[] source ) {
        ContentValues values = new ContentValues();
        values.put( KEY_PACKAGE_NAME, info.getPackageName() );
        values.put( KEY_LOCALE, info.getLocale() );
        values.put( KEY_NAME, info.getName() );
        values.put( KEY_VERSION, info.getVersion() );
        values.put( KEY_REVISION, info.getRevision() );
        values.put( KEY_WORD_SEPARATORS, info.getWordSeparators() );
        values.put( KEY_SENTENCE_SEPARATORS, info.getSentenceSeparators() );
        values.put( KEY_SOURCE, source );
        db.insert( TABLE_NAME, null, values );
    }

    /**
     * Returns null when no row has the locale; if several match, the first row the query returns
     * is used.
     */
    final com.android.inputmethod.latin.DictionarySource loadDictionary( String locale ) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query( TABLE_NAME, new String[] {KEY_SOURCE}, String.format( "%s = ?", KEY_LOCALE ), new String[] {locale}, null, null, null );
        try {
            if( cursor.moveToFirst() ) {
                // Index 0 is KEY_SOURCE, the only column requested.
                byte[] source = cursor.getBlob( 0 );
                return com.android.inputmethod.latin.DictionarySource.deserialize( context, source );
            }
        }
        finally {
            // Runs on every path, including the return from inside the try and a throwing
            // deserialize.
            cursor.close();
        }
        return null;
    }

    /**
     * Counts all rows; saveDictionary's delete-then-insert keeps this to one per locale for rows
     * written through it.
     */
    final long countDictionaries() {
        return DatabaseUtils.queryNumEntries( getReadableDatabase(), TABLE_NAME );
    }

    /**
     * Reads only metadata columns and never the blob; the locale argument is reused in the result
     * rather than read back. Returns null when nothing matches.
     */
    final DictionaryInfo getDictionaryInfo( String locale ) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
            TABLE_NAME,
            new String[] {KEY_PACKAGE_NAME, KEY_NAME, KEY_VERSION, KEY_REVISION, KEY_WORD_SEPARATORS, KEY_SENTENCE_SEPARATORS},
            String.format( "%s = ?", KEY_LOCALE ),
            new String[] {locale}, null, null, null );
        try {
            if( cursor.moveToFirst() ) {
                String packageName = cursor.getString( cursor.getColumnIndexOrThrow( KEY_PACKAGE_NAME ) );
                String name = cursor.getString( cursor.getColumnIndexOrThrow( KEY_NAME ) );
                int version = cursor.getInt( cursor.getColumnIndexOrThrow( KEY_VERSION ) );
                int revision = cursor.getInt( cursor.getColumnIndexOrThrow( KEY_REVISION ) );
                String wordSeparators = cursor.getString( cursor.getColumnIndexOrThrow( KEY_WORD_SEPARATORS ) );
                String sentenceSeparators = cursor.getString( cursor.getColumnIndexOrThrow( KEY_SENTENCE_SEPARATORS ) );
                return new DictionaryInfo( packageName, name, locale, version, revision, wordSeparators, sentenceSeparators );
            }
        }
        finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns a LinkedList of DictionaryInfo, empty when the table is empty, ordered by name
     * ignoring case through the UPPER sort expression, so "english" comes before "French".
     */
    final List getAllDictionaryInfos() {
        List list = new LinkedList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query( TABLE_NAME,
            new String[] {KEY_PACKAGE_NAME, KEY_NAME, KEY_LOCALE, KEY_VERSION, KEY_REVISION, KEY_WORD_SEPARATORS, KEY_SENTENCE_SEPARATORS},
            null, null, null, null, String.format( "UPPER(%s)", KEY_NAME ) );
        try {
            while( cursor.moveToNext() ) {
                String packageName = cursor.getString( cursor.getColumnIndexOrThrow( KEY_PACKAGE_NAME ) );
                String name = cursor.getString( cursor.getColumnIndexOrThrow( KEY_NAME ) );
                String locale = cursor.getString( cursor.getColumnIndexOrThrow( KEY_LOCALE ) );
                int version = cursor.getInt( cursor.getColumnIndexOrThrow( KEY_VERSION ) );
                int revision = cursor.getInt( cursor.getColumnIndexOrThrow( KEY_REVISION ) );
                String wordSeparators = cursor.getString( cursor.getColumnIndexOrThrow( KEY_WORD_SEPARATORS ) );
                String sentenceSeparators = cursor.getString( cursor.getColumnIndexOrThrow( KEY_SENTENCE_SEPARATORS ) );
                list.add( new DictionaryInfo( packageName, name, locale, version, revision, wordSeparators, sentenceSeparators ) );
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Removes every row with the locale; a locale with no rows simply deletes nothing.
     */
    final void deleteDictionary( String locale ) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete( TABLE_NAME, String.format( "%s = ?", KEY_LOCALE ), new String[] {locale} );
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onCreate( SQLiteDatabase db ) {
        // SQLite accepts any declared type name; MEDIUMBLOB contains BLOB and so gets BLOB
        // affinity, and the INT columns get integer affinity.
        db.execSQL( String.format( "CREATE TABLE %s (%s integer primary key autoincrement, %s TEXT, %s TEXT, %s TEXT, %s INT, %s INT, %s TEXT, %s TEXT, %s MEDIUMBLOB);",
            TABLE_NAME, KEY_ID, KEY_PACKAGE_NAME, KEY_LOCALE, KEY_NAME, KEY_VERSION, KEY_REVISION, KEY_WORD_SEPARATORS, KEY_SENTENCE_SEPARATORS, KEY_SOURCE ) );
    }

    /**
     * Rows are read into memory before the drop because DROP TABLE destroys them. Only oldVersion
     * 1 is migrated; from any other old version the table is recreated empty.
     */
    @Override
    public final void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
        // Parallel lists kept in step: element i of each comes from the same row.
        LinkedList dictionaryInfos = new LinkedList();
        LinkedList dictionarySources = new LinkedList();
        
        //  If we're upgrading from version 1, save all data in separate lists
        if( oldVersion == 1 ) {
            // Version-1 tables have no package_name or version column, so neither is queried.
            Cursor cursor = db.query( TABLE_NAME,
                new String[] {KEY_NAME, KEY_LOCALE, KEY_REVISION, KEY_WORD_SEPARATORS, KEY_SENTENCE_SEPARATORS, KEY_SOURCE},
                null, null, null, null, String.format( "UPPER(%s)", KEY_NAME ) );
            try {
                while( cursor.moveToNext() ) {
                    String name = cursor.getString( cursor.getColumnIndexOrThrow( KEY_NAME ) );
                    String locale = cursor.getString( cursor.getColumnIndexOrThrow( KEY_LOCALE ) );
                    int revision = cursor.getInt( cursor.getColumnIndexOrThrow( KEY_REVISION ) );
                    String wordSeparators = cursor.getString( cursor.getColumnIndexOrThrow( KEY_WORD_SEPARATORS ) );
                    String sentenceSeparators = cursor.getString( cursor.getColumnIndexOrThrow( KEY_SENTENCE_SEPARATORS ) );
                    byte[] source = cursor.getBlob( cursor.getColumnIndexOrThrow( KEY_SOURCE ) );

                    // The columns version 1 lacked are filled with this app's package name and
                    // version 1.
                    dictionaryInfos.add( new DictionaryInfo( context.getPackageName(), name, locale, 1, revision, wordSeparators, sentenceSeparators ) );
                    dictionarySources.add( source );
                }
            }
            finally {
                cursor.close();
            }
        }

        //  KILL THE TABLE!  MUWHAHAHAHAHA!!!
        db.execSQL( String.format( "DROP TABLE %s;", TABLE_NAME ) );

        //  Recreate the table
        onCreate( db );

        //  Save out the saved data
        Iterator infosIt = dictionaryInfos.iterator();
        // Both iterators advance together, so rows are reinserted in the name order of the query
        // above.
        Iterator sourcesIt = dictionarySources.iterator();
        while( infosIt.hasNext() )
            insertDictionaryRow( db, (DictionaryInfo)infosIt.next(), (byte[])sourcesIt.next() );

    }

}
