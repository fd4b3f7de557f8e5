/*
 * Adapter for the clipboard entries dialog. Each ClipboardEntry row uses the two-line layout, with
 * the text above its saved date and time, and any other item, such as a menu task, uses the
 * one-line layout.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.text.DateFormat;

public final class ClipboardEntryAdapter extends ListAdapterBase {
  protected ClipboardEntryAdapter(EntriesDialog dialog, Context context) {
    super(context);
    this.owner = dialog;
  }

  final EntriesDialog owner;

  @Override
  protected final int getLayoutResource(int position, ViewGroup parent) {
    Object entry = getItem(position);

    return entry instanceof ClipboardEntry
      ? R.layout.list_item_2
        : R.layout.list_item_1;
  }

  @Override
  protected final int getTextViewId(int position) {
    return android.R.id.text1;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View v = super.getView(position, convertView, parent);

    Object entry = getItem(position);

    if (entry instanceof ClipboardEntry) {
      ClipboardEntry clipEntry = (ClipboardEntry) entry;

      // The single-line, ellipsized title is set up only when createdHolder is true. The date line
      // in text2 is written on every call, because a reused row may now belong to another entry.
      if (createdHolder) {
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
      }

      {
        TextView tv = (TextView) currentView.findViewById(
            android.R.id.text2);

        // Formats the time with the default locale's date-and-time style.
        tv.setText(DateFormat
            .getDateTimeInstance()
            .format(clipEntry.time));
      }
    }

    return v;
  }
}
