/*
 * Serves one read-only file. openFile accepts only a URI whose last path segment is "backup",
 * writes a fresh settings backup into the cache directory on each request, and returns a read-only
 * descriptor to that file. The query, type, insert, delete and update calls answer with null or
 * zero.
 */
package com.mellaria.android.apps.keyboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands this edition's settings to the other edition: "content://<authority>/backup" opens a
 * backup of every section (SettingsBackupManager's format). The manifest guards it with a
 * signature permission.
 */
public class KeyboardContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any other path fails as a missing file, and so does a URI with no path segments, since
        // the null last segment never equals "backup".
        if (!"backup".equals(uri.getLastPathSegment())) {
            throw new FileNotFoundException(uri.toString());
        }
        // The file name is fixed, so each request replaces the previous backup in the cache.
        final File file = new File(getContext().getCacheDir(), "backup.xml");
        try {
            new SettingsBackupManager(getContext()).backupToFile(file);
        } catch (Exception e) {
            // Any backup failure is reported as FileNotFoundException, the only checked exception
            // openFile may throw.
            throw new FileNotFoundException(e.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
