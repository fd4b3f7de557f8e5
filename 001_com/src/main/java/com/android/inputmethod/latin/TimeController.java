/*
 * Keeps per-word times in the host dictionary in step with a preferred-words store. Toggling
 * clears the host dictionary, registers or drops a TimeObserver on the store, and calls back into
 * the host. updateTime writes to both only while enabled, with selfChange set so the observer
 * skips the notification caused by its own write. access$000 copies every stored word and time
 * into the dictionary.
 */
package com.android.inputmethod.latin;

import android.database.Cursor;

import com.mellaria.android.apps.keyboard.PreferredWordsStore;
import com.mellaria.dictionary.Match;

final class TimeController {
  private TimeController(final DictionaryService2 host2) {
    this.host = host2;
  }

  TimeController(final DictionaryService2 host2, final byte unused) {
    this(host2);
  }

  // Copies the stored time of every word from the provider into the dictionary.
  static void access$000(final TimeController controller) {
    // A null cursor leaves the dictionary as it is; finally closes the cursor even if the "word"
    // or "time" column is missing.
    final Cursor cursor = controller.getProvider().queryAll();
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          final String word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
          final int time = cursor.getInt(cursor.getColumnIndexOrThrow("time"));
          controller.host.dictionary.setTime(word, time);
        }
      } finally {
        cursor.close();
      }
    }
  }

  boolean isEnabled() {
    return this.observer != null;
  }

  void setEnabled(final boolean enable) {
    // Asking for the current state does nothing, so the dictionary is not cleared again and the
    // observer is not registered twice.
    if (enable != this.isEnabled()) {
      this.host.dictionary.clear();
      if (enable) {
        this.observer = new TimeObserver(this);
        this.getProvider().registerObserver(this.observer);
      } else {
        this.getProvider().unregisterObserver(this.observer);
        this.observer = null;
      }

      DictionaryService2.access$300(this.host);
    }
  }

  void updateTime(final CharSequence word, final int time) {
    // While disabled the call is dropped entirely; nothing reaches the store either.
    if (this.isEnabled()) {
      CharSequence unshifted = word;
      if (word instanceof Match) {
        unshifted = ((Match)word).getUnshiftedWord();
      }

      try {
        // Set before both writes so TimeObserver ignores the store's change notification; finally
        // resets it even on failure.
        this.selfChange = true;
        this.host.dictionary.setTime(unshifted, time);
        this.getProvider().addOrUpdateWord(unshifted.toString(), time);
      } finally {
        this.selfChange = false;
      }
    }
  }

  PreferredWordsStore getProvider() {
    return PreferredWordsStore.getInstance(this.host.owner.ime);
  }

  private TimeObserver observer;
  boolean selfChange;
  final DictionaryService2 host;
}
