/*
 * Builds a list dialog for adding a word to the custom dictionary. populateAdapter adds three
 * items after whatever the superclass adds: the first gets the word as typed, the second its
 * lowercase form and the third an "Edit..." entry. configureDialog sets the icon, title and a
 * Cancel button with no listener, and hasPositiveButton returns false.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Locale;

import unnamed.SeparatedListAdapter;

public final class AddWordDialog
extends ListDialog
{
	final String word;
	final int flags;
	final String lowerWord;

	@Override
    protected final void populateAdapter( SeparatedListAdapter adapter )
	{
		// The superclass fills the adapter first, so these three items come after its entries.
		super.populateAdapter(adapter);

		adapter.addItem(new SelectDictionaryItem(this, word));

		adapter.addItem(new ScheduledUpdateTask(this, lowerWord));

		adapter.addItem(new SelectionRunnable(this, "Edit..."));
	}

	@Override
    protected final void configureDialog( AlertDialog dialog )
	{
		super.configureDialog(dialog);

		setIconResource(R.drawable.tb_dictionary);
		
		dialog.setTitle("Add to Custom Dictionary");
		dialog.setButton(
			AlertDialog.BUTTON_NEGATIVE,
			context.getResources().getString(
				android.R.string.cancel),
			(DialogInterface.OnClickListener)null);

	}

	protected final boolean hasPositiveButton()
	{
		return false;
	}

	public AddWordDialog( Context context, CharSequence word, int flags )
	{
	    super(context);
	    
	    this.word = word.toString();
	    this.flags = flags;
	    
	    // Locale.ENGLISH keeps the case mapping the same on every device, so "I" always lowers to
	    // "i" even under a Turkish default locale.
	    this.lowerWord = this.word.toLowerCase(Locale.ENGLISH);
	}

}
