/*
 * Tests the dictionary's static text helpers, the word and replacement store, and loading and
 * saving. The built-in word list is copied from an app resource into a per-test temporary folder.
 * It is read with loadComplex and written in the native format with save, which load then reads
 * back. Progress and cancel counters are checked after loads and merges, including a cancel sent
 * from a second thread while loadComplex runs.
 */
package com.mellaria.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mellaria.android.apps.keyboard.trial.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native dictionary: text functions, the word store and the file formats. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * A fresh temporary folder is made for each test, so files copied or saved in one test are not
     * seen by another.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final DictionaryAPI api = new DictionaryAPI();

    @Before
    public void loadLibrary() {
        System.loadLibrary("dictionary");
    }

    @Test
    public void textFunctionsMapCaseAndAccents() {
        // normalize removes accents but keeps case.
        assertEquals("Creme Brulee", Dictionary.normalize("Crème Brûlée"));
        // normalizeToLowerCase removes accents and lowers case, but leaves ß as it is.
        assertEquals("aei straße", Dictionary.normalizeToLowerCase("ÀÉÎ Straße"));
        assertEquals("ÉCOLE", Dictionary.toUpperCase("école"));
        assertEquals('É', Dictionary.toUpperCase('é'));
        assertEquals('e', Dictionary.normalizeToLowerCase('Ê'));
        String plain = "plain";
        // The same String instance comes back when nothing needs lowering.
        assertSame(plain, Dictionary.toLowerCase(plain));
        char[] chars = "ÉÉÉ".toCharArray();
        // The two ints are a start and an exclusive end: (1, 2) lowers only index 1, so "ÉÉÉ"
        // becomes "ÉéÉ".
        Dictionary.toLowerCase(chars, 1, 2);
        assertArrayEquals("ÉéÉ".toCharArray(), chars);
        assertTrue(Dictionary.isPunctuation('?'));
        assertFalse(Dictionary.isPunctuation('x'));
    }

    @Test
    public void wordsAddedOneByOneAreFoundAndListed() {
        Dictionary dictionary = new Dictionary(api);
        for (String word : new String[] {"hello", "Café", "world"}) {
            dictionary.addWord(word, (byte) 100);
        }
        assertTrue(dictionary.containsWord("Café"));
        // containsWord needs the exact spelling, accent and case included.
        assertFalse(dictionary.containsWord("cafe"));
        // isValidWord ignores case and accents, so "CAFE" matches "Café", but it does not match an
        // extended form such as "cafes".
        assertTrue(dictionary.isValidWord("CAFE"));
        assertFalse(dictionary.isValidWord("cafes"));
        dictionary.removeWord("world");
        assertFalse(dictionary.isValidWord("world"));
        // Three words added and one removed leaves 2.
        assertEquals(2, dictionary.countWords());
        final List<String> words = new ArrayList<>();
        dictionary.getWords(new Dictionary.GetWordsCallback() {
            @Override public void onWord(String word) {
                words.add(word);
            }
        });
        assertEquals(2, words.size());
        assertTrue(words.contains("hello") && words.contains("Café"));
        assertTrue(dictionary.checkIntegrity());
    }

    @Test
    public void replacementInputIgnoresCase() {
        Dictionary dictionary = new Dictionary(api);
        dictionary.addReplacement("brb", "be right back", (byte) 127);
        // The replacement's input is matched without regard to case, but its output must match
        // exactly.
        assertTrue(dictionary.containsReplacement("BRB", "be right back"));
        assertFalse(dictionary.containsReplacement("brb", "Be right back"));
        // Removal also finds the entry despite the capital in "Brb", leaving no replacements.
        dictionary.removeReplacement("Brb", "be right back");
        assertEquals(0, dictionary.countReplacements());
    }

    @Test
    public void builtInListConvertsToNativeFormatAndLoadsBack() throws IOException {
        File text = builtInList();
        Dictionary dictionary = new Dictionary(api);
        // loadComplex reads the text word list; the plain load below refuses that format.
        dictionary.loadComplex(text);
        int count = dictionary.countWords();
        assertTrue(count > 30000);
        assertTrue(dictionary.isValidWord("hello"));
        // After a complete load, progress equals its maximum; the cancel test uses a lower value
        // to detect an early stop.
        assertEquals(dictionary.getMaxProgress(), dictionary.getProgress());
        assertFalse(Dictionary.isNativeFormat(text));

        // The test does not create the cache subdirectory before calling save.
        File bin = new File(folder.getRoot(), "cache/en.bin");
        dictionary.save(bin);
        assertTrue(Dictionary.isNativeFormat(bin));
        Dictionary loaded = new Dictionary(api);
        loaded.load(bin);
        assertEquals(count, loaded.countWords());
        assertTrue(loaded.isValidWord("hello"));
    }

    @Test
    public void loadRejectsAFileInAnotherFormat() throws IOException {
        Dictionary dictionary = new Dictionary(api);
        dictionary.addWord("kept", (byte) 1);
        try {
            // load throws IOException on the text list, and the word added before it is gone
            // afterwards, leaving 0 words.
            dictionary.load(builtInList());
            fail();
        } catch (IOException expected) {
            assertEquals(0, dictionary.countWords());
        }
        // An empty file is not taken as the native format.
        assertFalse(Dictionary.isNativeFormat(folder.newFile("empty")));
    }

    @Test
    public void cancelStopsLoadComplexFromAnotherThread() throws Exception {
        File text = builtInList();
        Dictionary whole = new Dictionary(api);
        whole.loadComplex(text);
        boolean stopped = false;
        // The canceller waits for the load to start; a load that wins the race is run again.
        for (int attempt = 0; attempt < 20 && !stopped; attempt++) {
            final Dictionary dictionary = new Dictionary(api);
            Thread canceller = new Thread() {
                @Override public void run() {
                    // Spins until the load has reported progress, so the cancel arrives while
                    // loadComplex is running rather than before it.
                    while (dictionary.getProgress() == 0) {
                        Thread.yield();
                    }
                    dictionary.cancelAddDictionary();
                }
            };
            canceller.start();
            dictionary.loadComplex(text);
            canceller.join();
            // A run counts as stopped only if progress ended below its maximum.
            stopped = dictionary.getProgress() < dictionary.getMaxProgress();
            if (stopped) {
                assertTrue(dictionary.wasAddDictionaryCanceled());
                assertTrue(dictionary.countWords() < whole.countWords());
            }
        }
        assertTrue(stopped);
    }

    @Test
    public void addDictionaryMergesWordsAndReplacements() {
        Dictionary target = new Dictionary(api);
        Dictionary source = new Dictionary(api);
        target.addWord("one", (byte) 1);
        source.addWord("one", (byte) 2);
        source.addWord("two", (byte) 2);
        source.addReplacement("omw", "on my way", (byte) 127);
        target.addDictionary(source);
        // "one" in both dictionaries counts once, so the merge gives 2 words.
        assertEquals(2, target.countWords());
        assertTrue(target.containsReplacement("omw", "on my way"));
        // Progress reaches 3 after the merge, the same as the source's two words plus its one
        // replacement.
        assertEquals(3, target.getProgress());
        assertFalse(target.wasAddDictionaryCanceled());
    }

    /**
     * Copies the raw resource main into the test's folder the first time it is asked for, and
     * returns the same file on later calls in that test.
     */
    private File builtInList() throws IOException {
        File file = new File(folder.getRoot(), "main");
        if (!file.exists()) {
            InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.main);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        }
        return file;
    }
}
