/*
 * Click handler bound to one File that makes ChooseFileActivity show that file's directory when
 * its view is clicked.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

import java.io.File;

final class FileClickListener implements View.OnClickListener {
  FileClickListener(ChooseFileActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }

  final ChooseFileActivity activity;
  final File file;

  @Override
  public final void onClick(View v) {
    activity.showDirectory(file);
  }
}
