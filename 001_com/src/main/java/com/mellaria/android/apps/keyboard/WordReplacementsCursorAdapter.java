/*
 * List adapter for word replacements that shows each row as the word over its replacement in two
 * text sizes, with fast-scroll sections. Section lookups go to an AlphabetIndexer over the first
 * bound column, using the alphabet from a string resource. A change of content refreshes the
 * activity's button states, and bindView rewrites text1 with the styled two-line text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

final class WordReplacementsCursorAdapter extends SimpleCursorAdapter implements SectionIndexer {
  WordReplacementsCursorAdapter(final WordReplacementsActivity activity, final Context context, final Cursor cursor, final String[] from,
      final int[] to) {
    super(context,R.layout.list_item_multiple_choice,cursor,from,to);

    this.activity = activity;

    // The index is built over the column named in from[0], so the first bound column must exist in
    // the cursor.
    final int column = cursor.getColumnIndexOrThrow(from[0]);
    final String alphabet = context.getString(R.string.fast_scroll_alphabet);
    indexer = new AlphabetIndexer(cursor, column, alphabet);

    // The medium and small text appearances are resolved from the current theme and then reused
    // for every row.
    wordStyle = new TextAppearanceSpan(activity, KeyboardUtils.resolveThemeAttribute(context, android.R.attr.textAppearanceMedium));
    replacementStyle = new TextAppearanceSpan(activity, KeyboardUtils.resolveThemeAttribute(context, android.R.attr.textAppearanceSmall));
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

    activity.updateButtonStates();
  }

  @Override public final void bindView(final View view, final Context context, final Cursor cursor) {
    // The cursor must have the "word" and "replacement" columns. Whatever the default binding put
    // in text1 is then replaced.
    super.bindView(view, context, cursor);

    final String word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
    final String replacement = cursor.getString(cursor.getColumnIndexOrThrow("replacement"));

    final SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(word);
    builder.append('\n');
    builder.append(replacement);

    // For "teh" and "the", the text "teh\nthe" has length 7: the word style covers 0 to 4,
    // including the newline, and the replacement style covers 4 to 7.
    builder.setSpan(wordStyle, 0, word.length() + 1, 0);
    final int start = builder.length() - replacement.length();
    final int end = builder.length();
    builder.setSpan(replacementStyle, start, end, 0);

    final TextView textView = (TextView)view.findViewById(android.R.id.text1);
    textView.setText(builder);
  }

  final WordReplacementsActivity activity;
  final AlphabetIndexer indexer;

  final TextAppearanceSpan wordStyle;
  final TextAppearanceSpan replacementStyle;
}
