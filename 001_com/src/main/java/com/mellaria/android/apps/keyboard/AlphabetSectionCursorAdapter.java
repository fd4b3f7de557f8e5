/*
 * Cursor adapter that shows each row in a one-line layout and also supplies fast-scroll sections.
 * It passes each of the three SectionIndexer calls to an AlphabetIndexer built over the cursor's
 * word column.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;

import com.mellaria.android.apps.keyboard.trial.R;

final class AlphabetSectionCursorAdapter extends SimpleCursorAdapter implements SectionIndexer
{

    public AlphabetSectionCursorAdapter(Context context,
                                        Cursor cursor,
                                        String[] from,
                                        int[] to)
    {
        super(context, R.layout.list_item_1, cursor, from, to);

        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no "word"
        // column. AlphabetIndexer also expects the rows to be sorted by this column.
        final int sortedColumnIndex = cursor.getColumnIndexOrThrow("word");

        // AlphabetIndexer makes one section from each character of this string.
        String alphabet = context.getString(R.string.fast_scroll_alphabet);
        indexer = new AlphabetIndexer(cursor, sortedColumnIndex, alphabet);
    }

    @Override
    public final int getPositionForSection(int sectionIndex)
    {
        return indexer.getPositionForSection(sectionIndex);
    }

    @Override
    public final int getSectionForPosition(int position)
    {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public final Object[] getSections()
    {
        return indexer.getSections();
    }

    /**
     * Set once in the constructor. It reads the same cursor the adapter displays.
     */
    private AlphabetIndexer indexer;

}
