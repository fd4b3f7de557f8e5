/*
 * Word-list screen for the dictionary black list. It supplies WordListActivity's cursor, column
 * name and add and delete hooks from BlacklistDatabase, and sets its own title and empty-list
 * text.
 */
package com.mellaria.android.apps.keyboard;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

public class BlacklistedWordsActivity extends WordListActivity
{
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setTitle("Ultra Keyboard - Dictionary Black List");
		((TextView)findViewById(R.id.EmptyView)).setText("Your dictionary black list is empty.");
	}
	
	@Override
	protected final Cursor loadCursor()
	{
		return BlacklistDatabase.getInstance(this).getWords();
	}
	
	@Override
	protected final String getColumnName()
	{
		// Must name the column that holds the words in the cursor returned by getWords.
		return "word";
	}
	
	@Override
	protected final void addWord(String paramString)
	{
		BlacklistDatabase.getInstance(this).addWord(paramString);
	}
	
	@Override
	protected final void deleteWord(String paramString)
	{
		BlacklistDatabase.getInstance(this).removeWord(paramString);
	}
}
