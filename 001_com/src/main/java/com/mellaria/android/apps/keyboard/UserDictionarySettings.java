package com.mellaria.android.apps.keyboard;

/**
 * The custom dictionary screen as owner of an "add word" dialog: the dialog stores the typed
 * word, and with finishOnDialogClose the screen closes together with the dialog.
 */
public class UserDictionarySettings extends CustomDictionaryActivity
{
  boolean finishOnDialogClose;

  static void access$000(UserDictionarySettings settings, String word)
  {
    WordListActivity.storeWord(settings, word);
  }
}
