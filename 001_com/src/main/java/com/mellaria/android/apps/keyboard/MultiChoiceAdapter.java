/*
 * Adapter for the clipboard management list: every row, whatever its type, uses the
 * multiple-choice layout with its text in text1.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

final class MultiChoiceAdapter extends SeparatedListAdapter {
  MultiChoiceAdapter(ClipboardEntriesActivity activity, Context context) {
    super(context);

    this.activity = activity;
  }

  final ClipboardEntriesActivity activity;

  @Override
  protected final int getLayoutResource(int type, ViewGroup parent) {
    return R.layout.list_item_multiple_choice;
  }

  @Override
  protected final int getTextViewId(int type) {
    return android.R.id.text1;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View v = super.getView(position, convertView, parent);

    // Single-line and end ellipsis are set only when createdHolder is true, which keeps long
    // clipboard text to one truncated line per row.
    if (createdHolder) {
      textView.setSingleLine();
      textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    return v;
  }
}
