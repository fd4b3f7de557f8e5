package com.mellaria.android.apps.keyboard;

import java.util.LinkedList;
import java.util.List;

import com.mellaria.android.speech.ui.ResultsFilter;
import com.mellaria.utilities.SpokenTextFormatter;

/**
 * Results filter that runs each recognized phrase through SpokenTextFormatter and returns the
 * formatted phrases.
 */
final class WordListConverter extends ResultsFilter {
    final KeyboardInputMethodService service;

    WordListConverter(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override public final List filter(List results) {
        final List<String> convertedResults = new LinkedList<String>();
        // Order and count are kept; empty input gives an empty list, and the input list is not
        // changed.
        for (final String word : (List<String>) results) {
            // A new formatter is made for each phrase.
            final String convertedWord = new SpokenTextFormatter().format(word);
            convertedResults.add(convertedWord);
        }
        return convertedResults;
    }
}
