/*
 * Exercises word prediction end to end on a small in-memory dictionary and a QWERTY keyboard. Each
 * test drives the search through one input bracket: startInput, addInputStep calls, finishInput,
 * or startTrace, addTraceStep calls, finishTrace. It then reads the ranked matches. The setup
 * shares one search, dictionary and keyboard per test, and the tests change state on them, such as
 * shift mode, blacklisting and learned times, before typing again.
 */
package com.mellaria.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mellaria.userinput.Keyboard;
import com.mellaria.userinput.NearestKeyInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Word search over a small dictionary on a QWERTY keyboard of 10 by 10 pixel keys. */
@RunWith(RobolectricTestRunner.class)
public class DictionarySearchTest {
    /**
     * One DictionaryAPI instance is handed to the keyboard, the search and the dictionary alike.
     */
    private final DictionaryAPI api = new DictionaryAPI();
    private DictionarySearch search;
    private Dictionary dictionary;
    private Keyboard keyboard;

    @Before
    public void createSearch() {
        // The native library named dictionary is loaded before any keyboard, search or dictionary
        // object is built.
        System.loadLibrary("dictionary");
        keyboard = new Keyboard(api);
        String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length(); column++) {
                // A key in column c of row r covers x 10c to 10c+9 and y 10r to 10r+9, with no row
                // offset. So t spans x 40–49 on row 0, h spans x 50–59 on row 1 and e spans x
                // 20–29 on row 0.
                keyboard.addKey(new int[] {rows[row].charAt(column)}, 10 * column, 10 * row, 10, 10, 0);
            }
        }
        keyboard.setSize(100, 30);
        search = new DictionarySearch(api);
        search.setKeyboard(keyboard);
        dictionary = new Dictionary(api);
        // Every word gets the same frequency, 100, so their ranking against each other depends on
        // what is typed and on learned state.
        for (String word : new String[] {"the", "they", "then", "tea", "ten", "hello"}) {
            dictionary.addWord(word, (byte) 100);
        }
        search.addDictionary(dictionary);
    }

    private List type(String typed) {
        search.startInput();
        for (int i = 0; i < typed.length(); i++) {
            // Each step passes a one-character slice [i, i+1) of the typed text, so "teh" becomes
            // three steps: t, e, h.
            search.addInputStep(typed.toCharArray(), i, i + 1, false);
        }
        search.finishInput();
        // The typed text is passed back in, and the tests expect it as element 0 of the result.
        return search.getMatches(typed);
    }

    private static List<String> texts(List matches) {
        List<String> texts = new ArrayList<>();
        for (Object match : matches) {
            texts.add(match.toString());
        }
        return texts;
    }

    @Test
    public void misspellingFindsTheRightWordFirst() {
        List matches = type("teh");
        // Element 0 is compared as a String, so it is the typed text itself, and corrections begin
        // at index 1.
        assertEquals("teh", matches.get(0));
        assertEquals("the", matches.get(1).toString());
        // Lookup ignores case: "THE" finds the stored "the", while the misspelling "teh" is not a
        // word.
        assertTrue(search.containsWord("THE"));
        assertFalse(search.containsWord("teh"));
    }

    @Test
    public void replacementComesBackAsReplacementMatch() {
        dictionary.addReplacement("brb", "be right back", (byte) 127);
        List matches = type("brb");
        // The cast fails the test unless the expansion ranks right after the typed text.
        ReplacementMatch match = (ReplacementMatch) matches.get(1);
        assertEquals("be right back", match.toString());
        assertEquals("brb", match.getUnshiftedWord().toString());
    }

    @Test
    public void shiftAllUpperCasesTheResultOnly() {
        search.setShiftMode(DictionarySearch.ShiftMode.ALL);
        Match match = (Match) type("teh").get(1);
        assertEquals("THE", match.toString());
        assertEquals("the", match.getUnshiftedWord().toString());
        // The shift mode stays set on the search across calls to type, so the second call sees
        // FIRST.
        search.setShiftMode(DictionarySearch.ShiftMode.FIRST);
        assertEquals("The", type("teh").get(1).toString());
    }

    @Test
    public void blacklistedWordIsNeverReturned() {
        // Blacklisting "The" also hides the stored "the", and clearing it with "the" below undoes
        // it, so the blacklist ignores case.
        search.getOverriddenWords().setBlacklisted("The", true);
        assertFalse(texts(type("teh")).contains("the"));
        List matches = type("the");
        // Index 0 is skipped because it holds the typed text, which stays "the" even while
        // blacklisted.
        assertFalse(texts(matches.subList(1, matches.size())).contains("the"));
        assertFalse(search.containsWord("the"));
        search.getOverriddenWords().setBlacklisted("the", false);
        assertEquals("the", type("teh").get(1).toString());
    }

    @Test
    public void learnedWordOutranksAnEqualOne() {
        assertEquals("tea", type("tex").get(1).toString());
        // "tea" and "ten" tie at frequency 100; a learned time puts "ten" first.
        search.getOverriddenWords().setTime("ten", 1000);
        List matches = type("tex");
        assertEquals("ten", matches.get(1).toString());
        assertEquals("tea", matches.get(2).toString());
    }

    @Test
    public void nearestKeysStepsWeighTheirDistance() {
        // touches on the right edge of r, next to t; then h and e
        int[][] touches = {{38, 5}, {55, 15}, {25, 5}};
        search.startInput();
        for (int[] touch : touches) {
            List nearest = keyboard.getNearestKeys(touch[0], touch[1]);
            // The nearest keys for each touch go in as one step together with their count.
            search.addInputStep((NearestKeyInfo[]) nearest.toArray(new NearestKeyInfo[0]), nearest.size(), false);
        }
        search.finishInput();
        assertEquals("the", search.getMatches().get(0).toString());
    }

    @Test
    public void traceOverTheKeysOfAWordFindsIt() {
        // A trace uses its own start and finish calls around the points, in place of the
        // input-step bracket.
        search.startTrace();
        // from t through h to e
        int[][] path = {{45, 5}, {48, 8}, {52, 12}, {55, 15}, {50, 12}, {40, 9}, {30, 6}, {25, 5}};
        for (int[] point : path) {
            search.addTraceStep(point[0], point[1]);
        }
        search.finishTrace();
        assertEquals("the", search.getMatches().get(0).toString());
    }
}
