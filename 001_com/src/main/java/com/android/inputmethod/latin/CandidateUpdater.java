/*
 * Rebuilds the suggestion strip from the word being composed. It asks the suggester for
 * candidates, picks the best word, marks the composing text valid or not, and hands the list and
 * two flags to the candidate view. Callers set the fields before a run: preferredWord pins a word
 * to the front, and shouldUpdateComposing lets compact mode rewrite the composing text.
 * isAutoSpace gates the correction flag, which is held in the local isInputActive.
 */
package com.android.inputmethod.latin;

import android.view.inputmethod.InputConnection;

import com.mellaria.dictionary.ReplacementMatch;

import java.util.List;

import unnamed.TextBuilder;

final class CandidateUpdater {
    final LatinIME ime;
    CharSequence preferredWord;
    boolean shouldUpdateComposing;
    boolean isAutoSpace;

    private CandidateUpdater(LatinIME ime) {
        this.ime = ime;
    }

    // Lets other classes create instances despite the private constructor
    CandidateUpdater(LatinIME ime, byte unused) {
        this(ime);
    }

    final void updateCandidates() {
        boolean isInputActive;
        boolean shouldUpdateComposing;

        ((LatinKeyboard) this.ime.inputView.getKeyboard()).resetKeyTracking();

        if (this.ime.candidateView != null) {
            if (this.ime.predictionOn && this.ime.suggestionsEnabled) {
                List candidateList = this.ime.suggest.getSuggestions(this.ime.wordComposer);

                // An empty list clears bestWord, marks the composing text valid and shows an empty
                // strip with all flags false.
                if (candidateList.isEmpty()) {
                    this.ime.bestWord = null;
                    this.ime.composingText.setValid(true);
                    this.ime.candidateView.a(null, false, false, false);
                } else {
                    // The correction flag holds only when auto-space is on and the suggester
                    // reports a correction; a known word or a preferred word can still cancel its
                    // effect below.
                    isInputActive = this.isAutoSpace && this.ime.suggest.isCorrectionAvailable();

                    shouldUpdateComposing = this.ime.suggest.isWordKnown();
                    if (this.ime.candidateMode == CandidateMode.COMPACT) {
                        boolean useDefaultSuggestion = !shouldUpdateComposing && isInputActive;
                        // Example: an unknown word with a correction available takes index 1, the
                        // correction, as the default, and any other case takes index 0; a
                        // ReplacementMatch is reduced to its word.
                        CharSequence defaultSuggestion = (CharSequence) candidateList.get(useDefaultSuggestion
                                ? 1 : 0);
                        if (defaultSuggestion instanceof ReplacementMatch) {
                            defaultSuggestion = ((ReplacementMatch) defaultSuggestion).word;
                        }

                        TextBuilder displayText = this.ime.wordComposer.getCompletionText(this.ime, defaultSuggestion);
                        if (displayText != null && this.ime.wordComposer.completionAvailable) {
                            // This reads the field, not the local of the same name, so only a
                            // caller's request lets compact mode replace the composing text with
                            // the completion.
                            if (this.shouldUpdateComposing) {
                                this.ime.composingText.clear();
                                this.ime.composingText.append(displayText);
                                LatinIME.resetComposing(this.ime);
                            }
                            // Once the correction has been used as the default, entry 0 is dropped
                            // and the word is treated as known, with no correction pending.
                            if (useDefaultSuggestion) {
                                candidateList.remove(0);
                                isInputActive = false;
                                shouldUpdateComposing = true;
                            }
                        }
                    }

                    // The composing text counts as valid when the word is known or a correction is
                    // still pending.
                    this.ime.composingText.setValid(shouldUpdateComposing || isInputActive);

                    InputConnection inputConnection = this.ime.getCurrentInputConnection();
                    if (inputConnection != null) {
                        this.ime.b(inputConnection);
                    }
                    if (this.preferredWord != null) {
                        // Example: with [typed, a, preferred], the match is at 2, so it is
                        // removed; for an unknown word entry 0 is dropped too, and reinserting at
                        // the front gives [preferred, a]. bestWord stays null in this branch.
                        int match = LatinIME.indexOfWord(candidateList, this.preferredWord);
                        this.ime.bestWord = null;

                        if (match >= 0) {
                            if (match > 0) {
                                candidateList.remove(match);
                                if (!shouldUpdateComposing) {
                                    candidateList.remove(0);
                                }
                                candidateList.add(0, this.preferredWord);
                            }
                            isInputActive = false;
                        }
                    } else {
                        // With no preferred word, the best word is the correction at index 1 when
                        // it applies to an unknown word and exists; otherwise it is the first
                        // entry.
                        if (isInputActive && !shouldUpdateComposing && candidateList.size() > 1) {
                            this.ime.bestWord = (CharSequence) candidateList.get(1);
                        } else {
                            this.ime.bestWord = (CharSequence) candidateList.get(0);
                        }
                    }

                    this.ime.candidateView.a(candidateList, false, shouldUpdateComposing, isInputActive);
                    // The candidates view is shown when LatinIME asks for it or when candidates
                    // are forced on.
                    ime.setCandidatesViewShown(LatinIME.shouldShowCandidates(ime) || ime.candidatesForced);
                }
            } else {
                // With prediction or suggestions off, the strip is cleared and the composing text
                // is marked valid.
                this.ime.composingText.setValid(true);
                this.ime.candidateView.a(null, false, false, false);
            }
        }
    }
}
