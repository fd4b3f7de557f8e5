/*
 * List dialog for one word and its index. It is titled with the word and offers three actions,
 * each of which reports the word and index back to the keyboard service with a different
 * UnknownWordAction.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

/**
 * The menu for the word suggestion.
 */
public final class WordSuggestionMenu extends ListDialog
{
	final CharSequence word;
	final int index;
	
	public WordSuggestionMenu(KeyboardInputMethodService keyboardService, CharSequence word, int index)
	{
		super(keyboardService);
		this.word = word;
		this.index = index;
	}
	
	@Override
	protected final void populateAdapter(SeparatedListAdapter listAdapter)
	{
		// The list shows the items in this order: Accept (IGNORE), Add to Custom Dictionary (ADD),
		// then Add a Word Replacement (ADD_REPLACEMENT).
		listAdapter.addItem(new AcceptWordTask(this, "Accept"));
		listAdapter.addItem(new AddWordTask(this, "Add to Custom Dictionary"));
		listAdapter.addItem(new AddReplacementTask(this, "Add a Word Replacement"));
	}
	
	@Override
	protected final void configureDialog(AlertDialog dialog)
	{
		super.configureDialog(dialog);
		
		setIconResource(R.drawable.tb_dictionary);
		dialog.setTitle(word);
		
		// BUTTON2 is the older constant for the negative button. With a null listener, Cancel only
		// closes the dialog.
		dialog.setButton(DialogInterface.BUTTON2, context.getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
	}
	
	@Override
	protected final boolean isEnabled()
	{
		return false;
	}
}
