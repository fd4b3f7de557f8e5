/*
 * Lists, adds and removes entries of the platform user dictionary for the word-list screen in
 * WordListActivity, reading the word column and writing through the UserDictionary provider.
 */
package com.mellaria.android.apps.keyboard;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.UserDictionary;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Locale;

public class CustomDictionaryActivity extends WordListActivity
{
  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTitle("Ultra Keyboard - Custom Dictionary");

    final TextView emptyView = (TextView)findViewById(R.id.EmptyView);
    emptyView.setText("Your custom dictionary is empty.");
  }

  @Override
  protected final Cursor loadCursor()
  {
    // Only words for the current default locale or with no locale are listed, sorted by
    // UPPER(word) so case does not affect order.
    return managedQuery(
      UserDictionary.Words.CONTENT_URI,
      new String[] { "_id", "word" },
      "locale = ? OR locale is null",
      new String[] { Locale.getDefault().toString() },
      "UPPER(word)"
    );
  }

  @Override
  protected final String getColumnName()
  {
    return UserDictionary.Words.WORD;
  }

  @Override
  protected final void addWord(String s)
  {
    // New words get frequency 250 and apply to all locales.
    UserDictionary.Words.addWord(this, s, 250, UserDictionary.Words.LOCALE_TYPE_ALL);
  }

  @Override
  protected final void deleteWord(String s)
  {
    String[] args = new String[1];
    args[0] = s;
    // Deletes every row whose word matches exactly, whatever its locale.
    getContentResolver().delete(UserDictionary.Words.CONTENT_URI, "word = ?", args);
  }
}
