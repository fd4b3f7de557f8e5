/*
 * Keeps the dictionary's blacklisted flags in step with a blacklist database. Turning the feature
 * on or off clears the host dictionary, registers or drops a BlacklistObserver on the database,
 * and then calls back into the host. New words go to the dictionary only while enabled, but always
 * to the database, with selfChange set around the write. access$000 replays every stored word into
 * the dictionary.
 */
package com.android.inputmethod.latin;

import android.database.Cursor;

import com.mellaria.android.apps.keyboard.BlacklistDatabase;
import com.mellaria.dictionary.Match;

final class BlacklistController {
  private BlacklistController(final DictionaryService2 host) {
    this.host = host;
  }

  BlacklistController(final DictionaryService2 host, final byte unused) {
    this(host);
  }

  // Marks every word stored in the blacklist provider as blacklisted in the dictionary.
  static void access$000(final BlacklistController controller) {
    // A null cursor means nothing is read; the finally block closes the cursor even when
    // getColumnIndexOrThrow throws because there is no "word" column.
    final Cursor cursor = controller.getProvider().getWords();
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          final String word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
          controller.host.dictionary.setBlacklisted(word, true);
        }
      } finally {
        cursor.close();
      }
    }
  }

  /**
   * The observer field doubles as the enabled flag, so there is no separate boolean to keep
   * consistent.
   */
  boolean isEnabled() {
    return this.observer != null;
  }

  void setEnabled(final boolean enable) {
    // Asking for the current state does nothing, so the dictionary is not cleared again and the
    // observer is not registered twice.
    if (enable != this.isEnabled()) {
      this.host.dictionary.clear();
      if (enable) {
        this.observer = new BlacklistObserver(this);
        this.getProvider().registerObserver(this.observer);
      } else {
        this.getProvider().unregisterObserver(this.observer);
        this.observer = null;
      }

      DictionaryService2.access$300(this.host);
    }
  }

  void addToBlacklist(final CharSequence blacklist, final boolean undoable) {
    CharSequence unshifted = blacklist;
    // Match values are stored under getUnshiftedWord() rather than the text as shown.
    if (blacklist instanceof Match) {
      unshifted = ((Match) blacklist).getUnshiftedWord();
    }

    try {
      // selfChange must be true before addWord so BlacklistObserver ignores the resulting
      // notification; finally resets it even if the write throws.
      this.selfChange = true;
      if (this.isEnabled()) {
        this.host.dictionary.setBlacklisted(unshifted, true);
      }

      // The database is written whether or not the feature is enabled.
      this.getProvider().addWord(unshifted.toString());
    } finally {
      this.selfChange = false;
    }
  }

  BlacklistDatabase getProvider() {
    return BlacklistDatabase.getInstance(this.host.owner.ime);
  }

  private BlacklistObserver observer;
  boolean selfChange;
  final DictionaryService2 host;
}
