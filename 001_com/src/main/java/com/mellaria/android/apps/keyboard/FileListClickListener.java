/*
 * Handles a tap in the file list. A directory opens in place; a plain file is returned to the
 * caller and the chooser closes.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileListClickListener implements AdapterView.OnItemClickListener {
    final ChooseFileActivity activity;

    FileListClickListener(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View child, int position, long id) {
        File file = (File) activity.entries.get(position);
        // A null entry is passed to openDirectory as well.
        if ((file == null) || file.isDirectory()) {
            ChooseFileActivity.openDirectory(activity, file);
        } else {
            Intent intent = new Intent();
            // The chosen File goes back as a Serializable "file" extra with RESULT_OK.
            intent.putExtra("file", file);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
