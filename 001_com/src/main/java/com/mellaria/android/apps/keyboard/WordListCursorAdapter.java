/*
 * List adapter for the user word list that binds cursor rows into multiple-choice items and
 * supports fast-scroll sections. Section lookups go to an AlphabetIndexer built over the named
 * column, using the alphabet from a string resource. When the cursor's content changes, it asks
 * the activity to update its buttons.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;

import com.mellaria.android.apps.keyboard.trial.R;

final class WordListCursorAdapter extends SimpleCursorAdapter implements SectionIndexer {
  WordListCursorAdapter(final WordListActivity activity, final Context context, final Cursor cursor, final String[] from,
      final int[] to, final String columnName) {
    super(context,R.layout.list_item_multiple_choice,cursor,from,to);

    this.activity = activity;

    // The cursor must not be null, and it must have the named column, or getColumnIndexOrThrow
    // throws IllegalArgumentException.
    final int column = cursor.getColumnIndexOrThrow(columnName);
    final String alphabet = context.getString(R.string.fast_scroll_alphabet);
    indexer = new AlphabetIndexer(cursor, column, alphabet);
  }

  public final int getPositionForSection(final int section) {
    return indexer.getPositionForSection(section);
  }

  public final int getSectionForPosition(final int position) {
    return indexer.getSectionForPosition(position);
  }

  public final Object[] getSections() {
    return indexer.getSections();
  }

  /**
   * The activity's buttons depend on the list contents, so they are refreshed each time the data
   * changes.
   */
  @Override protected final void onContentChanged() {
    super.onContentChanged();

    activity.updateButtons();
  }

  final WordListActivity activity;
  final AlphabetIndexer indexer;
}
