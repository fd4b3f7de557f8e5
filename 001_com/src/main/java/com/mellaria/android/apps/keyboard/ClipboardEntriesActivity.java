/*
 * Lists the clipboard entries held by ClipboardMonitor in a multiple-choice list. Removing the
 * checked entries or clearing all of them first shows a yes/no dialog whose positive listener
 * receives the activity and, when removing, the checked positions. reload re-reads the monitor,
 * unchecks every row and calls updateButtons, which enables Remove only while something is checked
 * and Clear only while the list is non-empty.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.LinkedList;
import java.util.List;

public class ClipboardEntriesActivity extends KeyboardActivity {
    private ListView listView;
    private Button removeButton;
    private Button clearButton;

    MultiChoiceAdapter adapter;

    /**
     * The dialog receives list positions, not entry objects. With nothing checked, no dialog
     * appears.
     */
    static void confirmRemoveChecked(ClipboardEntriesActivity activity) {
        List items = activity.getCheckedEntries();
        if (!items.isEmpty()) {
            AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
            if (items.size() == 1) {
                builder.setTitle("Remove Clipboard Entry");
                builder.setMessage("Remove 1 entry?");
            } else {
                builder.setTitle("Remove Clipboard Entries");
                builder.setMessage("Remove " + items.size() + " entries?");
            }
            builder.setPositiveButton(android.R.string.yes, new DeleteSelectedListener(activity, items));
            builder.setNegativeButton(android.R.string.no, null);
            builder.show();
        }
    }

    /**
     * This dialog is shown even at a count of 0, but updateButtons disables the Clear button
     * whenever the adapter is empty.
     */
    static void confirmClearAll(ClipboardEntriesActivity activity) {
        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
        int count = activity.adapter.getCount();
        if (count == 1) {
            builder.setTitle("Remove Clipboard Entry");
            builder.setMessage("Remove 1 entry?");
        } else {
            builder.setTitle("Remove Clipboard Entries");
            builder.setMessage("Remove " + count + " entries?");
        }
        builder.setPositiveButton(android.R.string.yes, new ClearAllListener(activity));
        builder.setNegativeButton(android.R.string.no, null);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Uses the app name string as a base and appends the screen name to it.
        setTitle(R.string.english_ime_name);
        setTitle(getTitle() + " - Clipboard Entries");

        setContentView(R.layout.manage_clipboard_entries);

        listView = (ListView) findViewById(R.id.ListView);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        TextView emptyText = (TextView) findViewById(R.id.EmptyView);
        emptyText.setText("There are no clipboard entries.");
        listView.setEmptyView(emptyText);

        adapter = new MultiChoiceAdapter(this, this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EntryItemClickListener(this));

        removeButton = (Button) findViewById(R.id.RemoveButton);
        removeButton.setOnClickListener(new RefreshClickListener2(this));

        clearButton = (Button) findViewById(R.id.ClearButton);
        clearButton.setOnClickListener(new ClearClickListener(this));

        reload();
    }

    /**
     * getCheckedItemPositions can keep false values for rows that were unchecked, so each value is
     * tested. For example, {0:true, 2:false, 3:true} gives [0, 3].
     */
    final List getCheckedEntries() {
        List items;

        items = new LinkedList();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < positions.size(); i++) {
            int p = positions.keyAt(i);
            boolean isChecked = positions.get(p);

            if (isChecked) {
                items.add(p);
            }
        }

        return items;
    }

    final void reload() {
        // The monitor checks the clipboard first, so current clipboard content can be among the
        // entries listed.
        ClipboardMonitor.fromContext(this).checkClipboard(false);

        // The old row count is read before the adapter is cleared, so every row that was on screen
        // gets unchecked. Checked positions would otherwise carry over to the new rows.
        int count = adapter.getCount();
        adapter.clearItems();
        adapter.addItems(ClipboardMonitor.fromContext(this).getEntries());
        adapter.notifyDataSetChanged();

        for (int i = 0; i < count; i++) {
            listView.setItemChecked(i, false);
        }

        updateButtons();
    }

    final void updateButtons() {
        List items;

        // remove button
        items = getCheckedEntries();
        removeButton.setEnabled(!items.isEmpty());

        // clear button
        clearButton.setEnabled(adapter.getCount() != 0);
    }

}
