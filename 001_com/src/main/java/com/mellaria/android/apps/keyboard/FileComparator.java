/*
 * Orders files with directories before plain files and sorts within each group by name using an
 * English collator.
 */
package com.mellaria.android.apps.keyboard;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class FileComparator implements Comparator {
    final ChooseFileActivity activity;
    final Collator collator;

    FileComparator(ChooseFileActivity activity) {
        this.activity = activity;

        collator = Collator.getInstance(Locale.ENGLISH);
        // SECONDARY strength ignores case but not accents, so "Notes" and "notes" compare equal
        // while "e" and "é" differ.
        collator.setStrength(Collator.SECONDARY);
    }

    @Override
    public int compare(final Object a, final Object b) {
        File fA = (File) a;
        File fB = (File) b;

        // When both are directories or both are files, the names decide; otherwise the directory
        // sorts first.
        if (fA.isDirectory() == fB.isDirectory()) {
            return collator.compare(fA.getName(), fB.getName());
        }
        if (fA.isDirectory()) {
            return -1;
        }
        return 1;
    }
}
