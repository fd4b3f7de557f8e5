/*
 * Builder that replaces the just-composed word with a chosen word of the same length. The setters
 * configure the word, the composed text and the options. commit then loads the composing text and
 * the word composer inside one batch edit. The word and the composed text must be set; a length
 * mismatch or a missing connection makes commit do nothing.
 */
package com.android.inputmethod.latin;

import android.view.inputmethod.InputConnection;

import com.mellaria.dictionary.Dictionary;

import unnamed.AndroidVersion;
import unnamed.ComposingRegionHelper;

public final class WordCommitter {
    final LatinIME ime;
    /**
     * On by default; only disableCapitalization turns it off before commit.
     */
    boolean autoCapitalize = true;
    boolean deleteBefore;
    CharSequence word;
    boolean refreshCandidates;
    WordComposer composedText;

    public WordCommitter(LatinIME ime) {
        this.ime = ime;
    }

    public final WordCommitter setWord(CharSequence word) {
        this.word = word;
        return this;
    }

    public final WordCommitter setComposedText(WordComposer text) {
        this.composedText = text;
        return this;
    }

    public final WordCommitter disableCapitalization() {
        this.autoCapitalize = false;
        return this;
    }

    public final WordCommitter setRefreshCandidates(boolean refresh) {
        this.refreshCandidates = refresh;
        return this;
    }

    public final WordCommitter setDeleteBefore(boolean deleteBefore) {
        this.deleteBefore = deleteBefore;
        return this;
    }

    public final void commit() {
        CharSequence string;
        int size;
        int i;

        // A missing word or composed text fails fast with a NullPointerException naming the field.
        if (this.word == null) {
            throw new NullPointerException("word");
        } else if (this.composedText == null) {
            throw new NullPointerException("composedText");
        } else {
            size = this.composedText.length();
            // Only a same-length word is applied, since each char is paired with the composed
            // text's codes at the same index.
            if (this.word.length() == size) {
                InputConnection connection = this.ime.getCurrentInputConnection();
                if (connection != null) {
                    this.ime.composingText.clear();
                    this.ime.composingText.append(this.word);
                    this.ime.composingText.setValid(true);
                    // composingText takes the chosen word, while the word composer is rebuilt from
                    // the composed text's own chars and codes.
                    string = this.composedText.getText();
                    connection.beginBatchEdit();
                    if (this.deleteBefore) {
                        // On API 9 and up, the last size chars before selectionEnd become the
                        // composing region instead of being deleted; for example, selectionEnd 10
                        // and size 4 mark 6 to 10.
                        if (AndroidVersion.SDK_INT >= 9) {
                            i = this.ime.a().selectionEnd;
                            ComposingRegionHelper.setComposingRegion(connection, i - size, i);
                        } else {
                            connection.deleteSurroundingText(size, 0);
                        }
                    }
                    if (this.autoCapitalize) {
                        // Unless disabled, capitalization applies only when the caps mode at the
                        // cursor is nonzero.
                        this.autoCapitalize = this.ime.getCursorCapsMode() != 0;
                    }
                    this.ime.wordComposer.reset();
                    i = 0;
                    while (i < size) {
                        char ch = string.charAt(i);
                        // Only the first char is upper-cased; for example, "the" becomes "The".
                        if (i == 0 && this.autoCapitalize) {
                            ch = Dictionary.toUpperCase(ch);
                        }
                        this.ime.wordComposer.add(ch, this.composedText.getCodesAt(i));
                        i++;
                    }
                    // Without a refresh, the connection is passed to the service here;
                    // updateCandidates makes that same call itself when it runs.
                    if (!this.refreshCandidates) {
                        this.ime.b(connection);
                    }
                    WordStats.onWordCommitted();
                    this.ime.committedLength = size;
                    LatinIME.updateComposingState(this.ime);
                    this.ime.justCommitted = true;
                    // The refresh pins the chosen word to the front of the strip and lets compact
                    // mode rewrite the composing text.
                    if (this.refreshCandidates) {
                        CandidateUpdater updater = LatinIME.getCandidateUpdater(this.ime);
                        updater.preferredWord = this.word;
                        updater.shouldUpdateComposing = true;
                        updater.updateCandidates();
                    }
                    // Composing state is updated again after the refresh, and the batch edit ends
                    // last so the editor gets every change at once.
                    LatinIME.updateComposingState(this.ime);
                    connection.endBatchEdit();
                }
            }
        }
    }
}
