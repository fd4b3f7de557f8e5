/*
 * Owns a separate replacement Dictionary that is added to or removed from the owner's search when
 * the feature is toggled, and fills it from the word-replacements provider. Enabling registers a
 * ReplacementObserver and loads every stored pair; later provider changes trigger a full reload
 * through that observer. Disabling detaches the dictionary, unregisters the observer and empties
 * the dictionary.
 */
package com.android.inputmethod.latin;

import android.database.Cursor;

import com.mellaria.android.apps.keyboard.WordReplacements;
import com.mellaria.dictionary.Dictionary;
import com.mellaria.dictionary.ReplacementMatch;

final class ReplacementController {
  ReplacementController(final Suggest owner) {
    this.dictionary = new Dictionary(Suggest.dictionaryApi);
    this.owner = owner;
  }

  void setEnabled(final boolean enable) {
    // A non-null observer means enabled; asking for the current state returns at once.
    if (enable != (this.observer != null)) {
      if (enable) {
        this.owner.search.addDictionary(this.dictionary);
        this.observer = new ReplacementObserver(this);
        this.getProvider().registerObserver(this.observer);
        this.reloadReplacements();
      } else {
        this.owner.search.removeDictionary(this.dictionary);
        this.getProvider().unregisterObserver(this.observer);
        this.observer = null;
        this.dictionary.clear();
      }
    }
  }

  void removeReplacement(final CharSequence word) {
    // Only a ReplacementMatch carries the pair to remove; any other CharSequence is ignored. The
    // provider is left unchanged, so the next reload brings the pair back.
    if (word instanceof ReplacementMatch) {
      final ReplacementMatch match = (ReplacementMatch) word;
      this.dictionary.removeReplacement(match.getUnshiftedWord(), match.getUnshiftedReplacement());
    }
  }

  private WordReplacements getProvider() {
    return WordReplacements.getInstance(this.owner.ime);
  }

  @SuppressWarnings("WeakerAccess")
  void reloadReplacements() {
    // Clearing first makes each reload a full rebuild, so rows deleted from the provider do not
    // linger.
    this.dictionary.clear();

    final Cursor cursor = this.getProvider().queryAll();
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          // Columns are read by position: 1 is the word and 2 its replacement, and every pair is
          // added with the same third argument.
          final String word = cursor.getString(1);
          final String replacement = cursor.getString(2);
          this.dictionary.addReplacement(word, replacement, (byte) 127);
        }
      } finally {
        cursor.close();
      }
    }
  }

  private final Dictionary dictionary;
  private final Suggest owner;
  private ReplacementObserver observer;
  boolean selfChange;
}
