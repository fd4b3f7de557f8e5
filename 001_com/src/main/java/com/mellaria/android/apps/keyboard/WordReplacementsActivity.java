/*
 * Manages the word replacement list. A multiple-choice ListView shows the word column of a cursor
 * from WordReplacements, and the Add, Edit and Remove buttons open dialogs built by the static
 * access$ methods. Edit and Remove act on the rows returned by getCheckedPositions.
 * editNextReplacement walks the checked entries one dialog page at a time. access$300 deletes and
 * re-adds a pair, then refreshList requeries the shared cursor and clears every check.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WordReplacementsActivity extends KeyboardActivity
{
    private Button addButton;

    private Button editButton;

    private Button removeButton;

    /**
     * Shared by the edit dialog: its button messages are obtained from this Handler, and the input
     * runnable is posted on it.
     */
    final Handler handler = new Handler();

    private WordReplacementsCursorAdapter adapter;

    /**
     * Opened in onCreate and closed in onDestroy. getWord, getReplacement and refreshList all move
     * or requery this single cursor, so it must stay open while the activity lives.
     */
    private Cursor cursor;

    private ListView listView;

    /**
     * Shows the dialog for adding a new replacement.
     */
    static void access$100(WordReplacementsActivity activity)
    {
        // Sizes are given in dp and converted with the display density. At density 1.5, for
        // example, the fields get a minimum width of round(360.0) = 360 px and the layout gets 15
        // px of side padding.
        float density = activity.getResources().getDisplayMetrics().density;
        Context context = KeyboardUtils.createDialogContext(activity);

        EditText wordInput = new EditText(context);
        wordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        wordInput.setHint("Type a word to replace.");
        wordInput.setMinWidth(Math.round(240.0f * density));

        EditText replacementInput = new EditText(context);
        replacementInput.setInputType(InputType.TYPE_CLASS_TEXT);
        replacementInput.setHint("Type the replacement text.");
        replacementInput.setMinWidth(Math.round(240.0f * density));

        LinearLayout layout = new LinearLayout(context);
        int padding = Math.round(density * 10.0f);
        layout.setPadding(padding, 0, padding, 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wordInput);
        layout.addView(replacementInput);

        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
        builder.setTitle("Add Replacement");
        builder.setView(layout);
        builder.setPositiveButton(android.R.string.ok,
                                  new WordReplacementsAddDialogListener(activity, wordInput, replacementInput));
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        KeyboardUtils.clearDialogFlags(dialog);
        dialog.show();

        // hardKeyboardHidden is anything but NO when no hardware keyboard is exposed (YES or
        // UNDEFINED). Only then is the runnable posted with the word field, 100 ms after show()
        // has returned.
        if (activity.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO)
        {
            new Handler().postDelayed(new WordReplacementsFocusRunnable(activity, wordInput), 100L);
        }
    }

    /**
     * Replaces any existing entry and stores the new one if both parts are non-empty.
     */
    static void access$300(WordReplacementsActivity activity, String word, String replacement)
    {
        // storeReplacement deletes the exact word/replacement pair, so an identical entry is
        // removed before it is added again. When either string is empty, the call only deletes.
        // Both strings must be non-null, or length() throws.
        activity.storeReplacement(word, replacement);
        if (word.length() != 0 && replacement.length() != 0)
        {
            WordReplacements.getInstance(activity).addReplacement(word, replacement);
        }
        activity.refreshList();
    }

    /**
     * Shows the dialog for editing the checked replacements one after another.
     */
    static void access$500(WordReplacementsActivity activity)
    {
        List positions = activity.getCheckedPositions();
        if (!positions.isEmpty())
        {
            // Two parallel lists in checked-position order, which is ascending because
            // SparseBooleanArray keys are sorted. The strings are copied now, so a later requery
            // of the cursor cannot change them.
            List words = new LinkedList();
            List replacements = new LinkedList();
            for (Integer position : (List<Integer>) positions)
            {
                int index = position;
                words.add(activity.getWord(index));
                replacements.add(activity.getReplacement(index));
            }

            float density = activity.getResources().getDisplayMetrics().density;
            Context context = KeyboardUtils.createDialogContext(activity);

            EditText wordInput = new EditText(context);
            wordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            wordInput.setHint("Type a word to replace.");
            wordInput.setMinWidth(Math.round(240.0f * density));

            EditText replacementInput = new EditText(context);
            replacementInput.setInputType(InputType.TYPE_CLASS_TEXT);
            replacementInput.setHint("Type the replacement text.");
            replacementInput.setMinWidth(Math.round(240.0f * density));

            LinearLayout layout = new LinearLayout(context);
            int padding = Math.round(density * 10.0f);
            layout.setPadding(padding, 0, padding, 0);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(wordInput);
            layout.addView(replacementInput);

            AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
            builder.setTitle("Edit Replacement");
            builder.setView(layout);
            AlertDialog dialog = builder.create();
            // The positive button gets its own click listener for each entry in editNextReplacement.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                             activity.getResources().getString(android.R.string.ok),
                             activity.handler.obtainMessage());
            // Both buttons carry Messages aimed at a Handler that ignores them. Cancel still
            // closes the dialog through the dialog's own button handling.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                             activity.getResources().getString(android.R.string.cancel),
                             activity.handler.obtainMessage());
            KeyboardUtils.clearDialogFlags(dialog);
            dialog.show();

            // Must follow show(): AlertDialog creates its button views only when shown, so
            // getButton inside editNextReplacement would return null before that.
            activity.editNextReplacement(dialog, wordInput, words.iterator(), replacementInput, replacements.iterator());

            if (activity.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO)
            {
                activity.handler.postDelayed(new WordReplacementsShowInputRunnable(activity, wordInput), 100L);
            }
        }
    }

    /**
     * Asks for confirmation before removing the checked replacements.
     */
    static void access$700(WordReplacementsActivity activity)
    {
        List positions = activity.getCheckedPositions();
        if (!positions.isEmpty())
        {
            AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
            // One checked row names its word; more rows show a count, e.g. three checked rows give
            // "Remove 3 replacements?".
            if (positions.size() == 1)
            {
                builder.setTitle("Remove Replacement");
                builder.setMessage("Remove '" + activity.getWord(((Integer) positions.get(0)).intValue()) + "'?");
            }
            else
            {
                builder.setTitle("Remove Replacements");
                builder.setMessage("Remove " + positions.size() + " replacements?");
            }
            // The same positions list is passed on, so the confirm listener acts on the rows that
            // were checked when the dialog was built.
            builder.setPositiveButton(android.R.string.yes, new WordReplacementsDeleteConfirmListener(activity, positions));
            builder.setNegativeButton(android.R.string.no, null);
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_list);

        listView = (ListView) findViewById(R.id.ListView);
        // getCheckedPositions depends on this mode, because getCheckedItemPositions returns null
        // when no choice mode is set.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        TextView emptyView = (TextView) findViewById(R.id.EmptyView);
        listView.setEmptyView(emptyView);

        addButton = (Button) findViewById(R.id.AddButton);
        addButton.setOnClickListener(new WordReplacementsFirstClickListener(this));

        editButton = (Button) findViewById(R.id.EditButton);
        editButton.setOnClickListener(new WordReplacementsSecondClickListener(this));

        removeButton = (Button) findViewById(R.id.RemoveButton);
        removeButton.setOnClickListener(new WordReplacementsThirdClickListener(this));

        // Kept in a field so it can be requeried and closed later. The adapter maps only the word
        // column into each row's text1 view.
        cursor = WordReplacements.getInstance(this).queryAll();
        adapter =
                new WordReplacementsCursorAdapter(this,
                                                  this,
                                                  cursor,
                                                  new String[] { "word" },
                                                  new int[] { android.R.id.text1 });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new WordReplacementsItemClickListener(this));

        updateButtonStates();
    }

    @Override
    protected void onDestroy()
    {
        cursor.close();
        super.onDestroy();
    }

    /**
     * Removes the given pair from WordReplacements; nothing is stored here.
     */
    final void storeReplacement(String currentWord, String currentReplacement)
    {
        WordReplacements.getInstance(this).deleteReplacement(currentWord, currentReplacement);
    }

    final String getWord(int position)
    {
        // position must lie in 0..count-1. Otherwise moveToPosition returns false and getString
        // fails on the invalid row.
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow("word"));
    }

    final String getReplacement(int position)
    {
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow("replacement"));
    }

    final void refreshList()
    {
        // requery reloads the same cursor in place, so the adapter sees the new rows, and the loop
        // below reads the count after the reload.
        cursor.requery();

        for (int i = 0; i < adapter.getCount(); i++)
        {
            listView.setItemChecked(i, false);
        }
        // After every row is unchecked and the choices are cleared, no position is checked, so
        // updateButtonStates disables Edit and Remove.
        listView.clearChoices();

        updateButtonStates();
    }

    final List getCheckedPositions()
    {
        List checkedPositions = new LinkedList();
        SparseBooleanArray states = listView.getCheckedItemPositions();

        // The array can keep false entries for rows that were checked and then unchecked, so each
        // value is tested. For example, {1: true, 3: false, 4: true} yields [1, 4].
        for (int i = 0; i < states.size(); i++)
        {
            int position = states.keyAt(i);
            if (states.get(position))
            {
                checkedPositions.add(Integer.valueOf(position));
            }
        }
        return checkedPositions;
    }

    final void updateButtonStates()
    {
        boolean hasChecked = !getCheckedPositions().isEmpty();
        editButton.setEnabled(hasChecked);
        removeButton.setEnabled(hasChecked);
    }

    final void editNextReplacement(AlertDialog dialog,
                                   EditText wordInput,
                                   Iterator wordIterator,
                                   EditText replacementInput,
                                   Iterator replacementIterator)
    {
        // Ends when every checked entry has been handled, and the dialog closes then. The two
        // iterators advance together and must hold the same number of items.
        if (!wordIterator.hasNext())
        {
            dialog.dismiss();
            return;
        }

        String currentWord = (String) wordIterator.next();
        String currentReplacement = (String) replacementIterator.next();
        dialog.setTitle("Edit Replacement: " + currentWord);
        wordInput.setText(currentWord);
        wordInput.setSelection(currentWord.length());
        wordInput.requestFocus();
        replacementInput.setText(currentReplacement);
        replacementInput.setSelection(currentReplacement.length());

        // BUTTON1 is the older constant for the positive button. Each entry gets a fresh listener
        // that carries the original word and replacement plus both iterators, so it can move on to
        // the next entry. Replacing the button's own listener also stops OK from closing the
        // dialog by itself.
        View saveButton = dialog.getButton(DialogInterface.BUTTON1);
        saveButton.setOnClickListener(new WordReplacementsEditConfirmListener(this,
                                                                       currentWord,
                                                                       currentReplacement,
                                                                       wordInput,
                                                                       replacementInput,
                                                                       dialog,
                                                                       wordIterator,
                                                                       replacementIterator));
    }
}
