/*
 * Adapter for the file chooser: each row shows a File's name with a folder or file icon, and
 * folders are shown in bold. Icons are chosen by reading activity.entries at the row position, so
 * the adapter's items must stay in the same order as that list.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.File;

import unnamed.SeparatedListAdapter;

final class FileListAdapter extends SeparatedListAdapter {
  FileListAdapter(ChooseFileActivity activity, Context context) {
    super(context);
    this.activity = activity;

    final Resources res = context.getResources();

    folderIcon = res.getDrawable(R.drawable.folder);
    fileIcon = res.getDrawable(R.drawable.file);
  }

  final ChooseFileActivity activity;

  final Drawable folderIcon;
  final Drawable fileIcon;

  @Override
  protected final CharSequence formatItem(Object object) {
    final File file = (File) object;

    // A null entry or the parent directory shows "..". A directory whose name trims to empty, such
    // as the root File("/"), shows "/".
    if (file == null || (file.isDirectory() && file.equals(activity.parentDirectory))) {
      return "..";
    } else if (file.isDirectory()) {
      String s = file.getName().trim();

      return s.length() == 0
        ? "/" : s;
    } else {
      return file.getName();
    }
  }

  @Override
  protected final void onBindTextView(int position, TextView view, ViewGroup parent) {
    super.onBindTextView(position, view, parent);

    Drawable drawable;

    File file = (File) activity.entries.get(position);

    if (file == null || file.isDirectory()) {
      drawable = folderIcon;
      view.setTypeface(Typeface.DEFAULT_BOLD);
    } else {
      drawable = fileIcon;
      view.setTypeface(Typeface.DEFAULT);
    }

    view.setCompoundDrawablesWithIntrinsicBounds(
        drawable, null, null, null);
    // The gap between icon and text is half the text size, for example 16 px for 32 px text.
    // Marquee ellipsizing keeps long names on one line.
    view.setCompoundDrawablePadding(
        (int) (view.getTextSize() / 2));

    view.setSingleLine();
    view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
  }
}
