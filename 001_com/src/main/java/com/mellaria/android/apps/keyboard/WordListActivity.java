/*
 * Abstract screen that lists words from a cursor and lets the user add, edit and remove them;
 * subclasses supply the cursor, the word column, and the add and delete operations. Several rows
 * can be checked at once, and edit and remove are enabled only while at least one row is checked.
 * Static helpers build the add, edit and remove dialogs, and refresh requeries the cursor and
 * clears every check. One cursor is loaded in onCreate, shared by every lookup, and closed in
 * onDestroy.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class WordListActivity extends KeyboardActivity {

	private ListView listView;

	private Button addButton;
	private Button editButton;
	private Button removeButton;

	private Cursor cursor;
	private WordListCursorAdapter adapter;

	/**
	 * Shared by the edit dialog for its button messages and for the delayed keyboard request.
	 */
	final Handler handler = new Handler();

	static void showAddWordDialog(final WordListActivity activity) {
		final float density = activity.getResources().getDisplayMetrics().density;
		final Context context = KeyboardUtils.createDialogContext(activity);
		final EditText editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editText.setHint("Type a word to add.");
		// Sizes are in dp scaled by density; at density 1.5 the field is at least 360 px wide with
		// 15 px side padding.
		editText.setMinWidth(Math.round(240.0f * density));
		final FrameLayout layout = new FrameLayout(context);
		final int padding = Math.round(density * 10.0f);
		layout.setPadding(padding, 0, padding, 0);
		layout.addView(editText);

		final AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
		builder.setTitle("Add Word");
		builder.setView(layout);
		builder.setPositiveButton(android.R.string.ok, new WordListInputDialogListener(activity, editText));
		builder.setNegativeButton(android.R.string.cancel, null);
		final AlertDialog dialog = builder.create();
		KeyboardUtils.clearDialogFlags(dialog);
		dialog.show();
		// bring up the soft keyboard when no hardware keyboard is open
		if (activity.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
			new Handler().postDelayed(new WordListFocusRunnable(activity, editText), 100L);
		}
	}

	static void storeWord(final WordListActivity activity, final String word) {
		// deleteWord always runs first, so an empty word leads to the delete alone, while a
		// non-empty word is passed to deleteWord before addWord.
		activity.deleteWord(word);
		if (word.length() != 0)
			activity.addWord(word);
		activity.refresh();
	}

	static void showEditWordDialog(final WordListActivity activity) {
		final List<Integer> positions = activity.getCheckedPositions();
		if (!positions.isEmpty()) {
			// The words are copied before the dialog opens, because getWordAt repositions the
			// shared cursor.
			final List<String> words = new LinkedList<String>();
			for (final Integer position : positions)
				words.add(activity.getWordAt(position.intValue()));

			final float density = activity.getResources().getDisplayMetrics().density;
			final Context context = KeyboardUtils.createDialogContext(activity);
			final EditText editText = new EditText(context);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			editText.setHint("Type a word.");
			editText.setMinWidth(Math.round(240.0f * density));
			final FrameLayout layout = new FrameLayout(context);
			final int padding = Math.round(density * 10.0f);
			layout.setPadding(padding, 0, padding, 0);
			layout.addView(editText);

			final AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
			builder.setTitle("Edit Word");
			builder.setView(layout);
			final AlertDialog dialog = builder.create();
			// editNextWord later replaces the positive button's click listener directly, so its
			// handling, not this message, decides what OK does.
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(android.R.string.ok), activity.handler.obtainMessage());
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(android.R.string.cancel), activity.handler.obtainMessage());
			KeyboardUtils.clearDialogFlags(dialog);
			// show() must come before editNextWord, because getButton only returns the button once
			// the dialog has been shown.
			dialog.show();
			activity.editNextWord(dialog, editText, words.iterator());
			// bring up the soft keyboard when no hardware keyboard is open
			if (activity.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO) {
				activity.handler.postDelayed(new WordListShowInputRunnable(activity, editText), 100L);
			}
		}
	}

	static void showRemoveWordsDialog(final WordListActivity activity) {
		final List<Integer> positions = activity.getCheckedPositions();
		if (!positions.isEmpty()) {
			final AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
			// A single word is named in the message; several words are only counted, for example
			// "Remove 3 words?".
			if (positions.size() == 1) {
				builder.setTitle("Remove Word");
				builder.setMessage("Remove '" + activity.getWordAt(positions.get(0).intValue()) + "'?");
			} else {
				builder.setTitle("Remove Words");
				builder.setMessage("Remove " + positions.size() + " words?");
			}
			builder.setPositiveButton(android.R.string.yes, new WordListDeleteConfirmListener(activity, positions));
			builder.setNegativeButton(android.R.string.no, null);
			builder.show();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_list);

		listView = (ListView) findViewById(R.id.ListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		final TextView emptyView = (TextView) findViewById(R.id.EmptyView);
		listView.setEmptyView(emptyView);

		addButton = (Button) findViewById(R.id.AddButton);
		addButton.setOnClickListener(new WordListFirstClickListener(this));

		editButton = (Button) findViewById(R.id.EditButton);
		editButton.setOnClickListener(new WordListSecondClickListener(this));

		removeButton = (Button) findViewById(R.id.RemoveButton);
		removeButton.setOnClickListener(new WordListThirdClickListener(this));

		cursor = loadCursor();
		adapter = new WordListCursorAdapter(this, this, cursor, new String[] { getColumnName() }, new int[] { android.R.id.text1 }, getColumnName());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WordListItemClickListener(this));

		updateButtons();
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy, and only here; the adapter uses this same cursor until
		// then.
		cursor.close();
		super.onDestroy();
	}

	final String getWordAt(final int pos) {
		// Moves the shared cursor; the result of moveToPosition is not checked, so pos should be a
		// valid row.
		cursor.moveToPosition(pos);
		return cursor.getString(cursor.getColumnIndexOrThrow(getColumnName()));
	}

	final void refresh() {
		cursor.requery();
		for (int i = 0; i < adapter.getCount(); i++)
			listView.setItemChecked(i, false);
		listView.clearChoices();
		updateButtons();
	}

	final List<Integer> getCheckedPositions() {
		final List<Integer> selectedPositions = new LinkedList<Integer>();
		final SparseBooleanArray selection = listView.getCheckedItemPositions();
		// The array can keep entries for rows that were checked and then unchecked, so only true
		// values count; for example {0:true, 2:false, 5:true} yields [0, 5], in ascending key
		// order.
		for (int i = 0; i < selection.size(); i++) {
			final int key = selection.keyAt(i);
			if (selection.get(key))
				selectedPositions.add(key);
		}

		return selectedPositions;
	}

	final void updateButtons() {
		// The add button is never changed here; edit and remove need a checked row.
		final boolean enable = !getCheckedPositions().isEmpty();
		editButton.setEnabled(enable);
		removeButton.setEnabled(enable);
	}

	/**
	 * Steps the edit dialog to the next word, or dismisses it once the iterator is empty. Each
	 * step retitles the dialog, fills the field with the word and puts the caret at its end. It
	 * then gives OK a new confirm listener holding the same iterator.
	 */
	final void editNextWord(final AlertDialog confirmDialog, final EditText editText, final Iterator<String> iterator) {
		if (!iterator.hasNext()) {
			confirmDialog.dismiss();
		} else {
			final String originalWord = iterator.next();
			confirmDialog.setTitle("Edit Word: " + originalWord);
			editText.setText(originalWord);
			editText.setSelection(originalWord.length());
			confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
					new WordListEditConfirmListener(this, originalWord, editText, confirmDialog, iterator));
		}
	}

	/**
	 * Called once from onCreate; the returned cursor must contain the column named by
	 * getColumnName.
	 */
	abstract protected Cursor loadCursor();

	/**
	 * In the shown code this is called only from storeWord, with a non-empty word, right after
	 * deleteWord.
	 */
	abstract protected void addWord(String word);

	abstract protected String getColumnName();

	abstract protected void deleteWord(String word);
}
