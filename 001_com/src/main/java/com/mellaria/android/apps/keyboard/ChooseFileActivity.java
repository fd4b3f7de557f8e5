/*
 * Lets the user browse the file system and enter a file name, then returns new
 * File(currentDirectory, name) in the "file" extra with RESULT_OK. showDirectory does the central
 * work: it refills the shared entries list with the directory's children, or with the file system
 * roots, and rebuilds the row of path buttons. Each path button opens its directory through
 * openDirectory. openDirectory pushes the directory being left onto history, and the Back key pops
 * it in onKeyUp. The entered name, the current directory and history are saved across recreation,
 * and the intent action "save" switches the title and the button label.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ChooseFileActivity extends KeyboardActivity {

    /**
     * Orders the listed entries. The parent entry is inserted at index 0 after sorting, so it
     * always stays first.
     */
    private final Comparator fileComparator = new FileComparator(this);

    /**
     * Directories left through openDirectory, newest last. An entry can be null when the roots
     * listing was showing.
     */
    final LinkedList history = new LinkedList();
    /**
     * Rebuilt by showDirectory and copied into the adapter. In a directory listing, element 0 may
     * be the parent directory, or null, which stands for the roots listing.
     */
    final List entries = new LinkedList();

    HorizontalScrollView pathScrollPanel;
    LinearLayout pathPanel;

    File parentDirectory;
    File currentDirectory;

    EditText nameField;
    private FileListAdapter adapter;
    private Button saveButton;
    private ListView fileList;
    @SuppressWarnings("deprecation")
    private final Handler handler = new Handler();

    private boolean saveMode;

    /**
     * Reopening the current directory is ignored, so history gets no duplicate entry. A null dir
     * shows the roots listing without pushing anything onto history.
     */
    static void openDirectory(ChooseFileActivity activity, File dir) {
        if (dir != null) {
            if (dir.equals(activity.currentDirectory)) {
                return;
            }
            activity.history.add(activity.currentDirectory);
        }
        activity.showDirectory(dir);
    }

    static void returnChosenFile(ChooseFileActivity activity) {
        String name = activity.nameField.getText().toString();
        // At the roots listing currentDirectory is null, so the name is used as given: a relative
        // name resolves against the process working directory.
        File file = activity.currentDirectory != null ? new File(activity.currentDirectory, name) : new File(name);
        Intent intent = new Intent();
        intent.putExtra("file", file);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // keeps the deepest path element visible when the path is wider than the screen
    static void scrollPathToEnd(ChooseFileActivity activity) {
        // For example, a 1500 px path panel on a 1080 px screen scrolls to x = 420, so the
        // rightmost, deepest button stays in view.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int width = activity.pathPanel.getWidth();
        if (width > screenWidth) {
            activity.pathScrollPanel.scrollTo(width - screenWidth, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving without a choice reports cancellation.
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.choose_file);

        fileList = (ListView) findViewById(R.id.ListView);
        pathPanel = (LinearLayout) findViewById(R.id.PathPanel);
        pathScrollPanel = (HorizontalScrollView) findViewById(R.id.PathScrollPanel);

        adapter = new FileListAdapter(this, this);
        fileList.setAdapter(adapter);

        fileList.setOnItemClickListener(new FileListClickListener(this));

        nameField = (EditText) findViewById(R.id.NameField);
        nameField.addTextChangedListener(new FilterTextWatcher(this));

        saveButton = (Button) findViewById(R.id.SaveButton);
        saveButton.setOnClickListener(new RefreshClickListener(this));

        final Intent intent = getIntent();

        String action = intent.getAction();
        // Only the action "save" turns on save mode; a null or any other action means load mode.
        saveMode = "save".equals(action);

        String name;
        File dir;

        String titleStr = intent.getStringExtra("title");
        // Only a missing title is replaced; an empty string is kept.
        if (titleStr == null) {
            titleStr = saveMode ? "Save File" : "Load File";
        }

        setTitle(titleStr);

        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name");
            dir = (File) savedInstanceState.getSerializable("directory");

            List chosenDirectories = (List) savedInstanceState.getSerializable("chosen_directories");
            history.clear();
            // Replaces history wholesale with the saved list instead of appending to it.
            history.addAll(chosenDirectories);

        } else {

            File file = (File) intent.getSerializableExtra("file");
            name = intent.getStringExtra("name");

            // A given file opens its parent directory, and its name is used unless a "name" extra
            // was given. Otherwise the start is /sdcard if it exists, else the app's private files
            // directory.
            if (file != null) {
                dir = file.getParentFile();
                if (name == null) {
                    name = file.getName();
                }
            } else {
                dir = new File("/sdcard");
                if (!dir.exists()) {
                    dir = getFilesDir();
                }
            }
        }

        showDirectory(dir);

        nameField.setText(name);
        saveButton.setText(saveMode ? "Save" : "Load");

        updateSaveButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", nameField.getText().toString());
        outState.putSerializable("directory", currentDirectory);
        outState.putSerializable("chosen_directories", history);
    }

    final void updateSaveButton() {
        Editable name = nameField.getText();
        // Enabled only while the name field holds at least one character.
        boolean enable = name != null && name.length() != 0;

        saveButton.setEnabled(enable);
    }

    /**
     * A null dir, a missing path or a plain file all lead to the roots listing, with
     * currentDirectory and parentDirectory set to null.
     */
    final void showDirectory(File dir) {
        entries.clear();

        File root;
        if (dir != null && dir.isDirectory()) {
            try {
                // The canonical form resolves "." and ".." and symbolic links, so the equals check
                // in openDirectory and the path buttons work on a single spelling of each
                // directory. Failure is rethrown unchecked.
                root = dir.getAbsoluteFile().getCanonicalFile();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }

            currentDirectory = root;

            File[] files = root.listFiles();
            // listFiles returns null when the directory cannot be read; that case shows an empty
            // listing.
            if (files != null) {
                Collections.addAll(entries, files);
            }

            Collections.sort(entries, fileComparator);

            parentDirectory = root.getParentFile();
            // The parent is added even when it is null, as long as the system has more than one
            // root, so the top of one root still leads back to the roots list. With a single root,
            // the top level shows no "up" entry.
            if (parentDirectory != null || File.listRoots().length > 1) {
                entries.add(0, parentDirectory);
            }
        } else {
            currentDirectory = null;
            parentDirectory = null;

            File[] files = File.listRoots();
            Collections.addAll(entries, files);
            Collections.sort(entries, fileComparator);
        }

        pathPanel.removeAllViews();

        // 50 dp converted to pixels; at density 2.0 that is 100 px.
        int minWidth = Math.round(50 * getResources().getDisplayMetrics().density);

        File file = currentDirectory;
        // Walks up from the current directory and inserts each button at index 0, so the root ends
        // up leftmost. /sdcard/Music gives "/", "sdcard", "Music", because a root's name is empty
        // and is shown as "/".
        while (file != null) {
            String name = file.getName().trim();
            if (name.length() == 0) {
                name = "/";
            }

            Button dirBtn = new Button(this);
            dirBtn.setOnClickListener(new FileClickListener(this, file));
            dirBtn.setText(name);
            dirBtn.setMinWidth(minWidth);

            pathPanel.addView(dirBtn, 0);
            file = file.getParentFile();
        }

        // The roots listing has no path buttons, so the panel is hidden with INVISIBLE, which
        // keeps its layout space.
        pathPanel.setVisibility(pathPanel.getChildCount() != 0 ? View.VISIBLE : View.INVISIBLE);

        if (pathPanel.isShown()) {
            final Runnable r = new ReloadFilesRunnable(this);
            handler.postDelayed(r, 50);
        }

        adapter.clearItems();
        adapter.addItems(entries);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down is consumed while history is non-empty, so that the matching key-up can
        // step back instead of closing the activity.
        return keyCode == KeyEvent.KEYCODE_BACK && !history.isEmpty()
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !history.isEmpty()) {
            // Pops the most recent directory. It may be null, which reopens the roots listing.
            File root = (File) history.removeLast();
            showDirectory(root);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
