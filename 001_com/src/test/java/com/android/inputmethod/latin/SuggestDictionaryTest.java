/*
 * Starts the keyboard service under Robolectric and checks its suggestion dictionaries: the
 * built-in word list is converted and checksummed in the background before it is ready, rejected
 * and typed words are stored at once, and contact names and user words become suggestion words.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.UserDictionary;

import com.mellaria.android.apps.keyboard.BlacklistDatabase;
import com.mellaria.android.apps.keyboard.KeyboardInputMethodService;
import com.mellaria.android.apps.keyboard.PreferredWordsStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.SystemWordsProvider;

/** The input method's dictionaries: preparing the built-in one, and the words the user rejects or types. */
@RunWith(RobolectricTestRunner.class)
public class SuggestDictionaryTest {

    /**
     * Scans the word column for an exact match and closes the cursor in every case, even after an
     * early match; a cursor without that column throws.
     */
    private static boolean contains(Cursor cursor, String word) {
        try {
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndexOrThrow("word")).equals(word)) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void builtInDictionaryIsPreparedOnceThenLoaded() throws Exception {
        KeyboardInputMethodService ime = Robolectric.setupService(KeyboardInputMethodService.class);
        Suggest suggest = ime.h();
        suggest.loadDictionary();
        // The text word list is converted to the native format on the cache's worker first.
        assertEquals(LoadState.PREPARING, suggest.getState());
        // Polls for up to a minute, idling the main looper so callbacks posted to it run; READY
        // alone is not enough while isInitializing() still holds.
        long end = System.currentTimeMillis() + 60000;
        while ((suggest.getState() != LoadState.READY || suggest.isInitializing()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(LoadState.READY, suggest.getState());
        // Mode 0 is the private mode; both the converted file and its checksum file must exist.
        File dir = ime.getDir("dictionaries", 0);
        assertTrue(new File(dir, "en.bin").exists() && new File(dir, "en.bin.csum").exists());
        assertTrue(suggest.dictionary.isValidWord("the"));
    }

    @Test
    public void rejectedWordsAreBlacklistedAndTypedWordsRemembered() {
        KeyboardInputMethodService ime = Robolectric.setupService(KeyboardInputMethodService.class);
        Suggest suggest = ime.h();
        // Checked without running the looper, so each call must store the word before it returns.
        suggest.onWordRejected("teh");
        assertTrue(contains(BlacklistDatabase.getInstance(ime).getWords(), "teh"));
        assertTrue(suggest.wordTracker.dictionary.isBlacklisted("teh"));

        suggest.onWordTyped("hello");
        assertTrue(contains(PreferredWordsStore.getInstance(ime).queryAll(), "hello"));
        assertTrue(suggest.wordTracker.dictionary.getTime("hello") > 0);
    }

    @Test
    public void contactNamesAndCustomWordsAreSuggestionWords() {
        // Both authorities are served by the stub before the service starts, so every query the
        // service makes reaches it.
        Robolectric.setupContentProvider(SystemWordsProvider.class, "contacts");
        Robolectric.setupContentProvider(SystemWordsProvider.class, UserDictionary.AUTHORITY);
        KeyboardInputMethodService ime = Robolectric.setupService(KeyboardInputMethodService.class);
        Suggest suggest = ime.h();
        ContentValues person = new ContentValues();
        person.put("name", "Zelda Quimby");
        ime.getContentResolver().insert(Contacts.People.CONTENT_URI, person);
        suggest.setContactsEnabled(true);
        // Only the surname is looked up, so the test expects a contact's name to be split into
        // words.
        assertTrue(suggest.search.containsWord("Quimby"));
        // A contact added later arrives through the observer.
        person.put("name", "Xanthippe");
        ime.getContentResolver().insert(Contacts.People.CONTENT_URI, person);
        // Without idling the looper here, the second name would not yet be found.
        ShadowLooper.idleMainLooper();
        assertTrue(suggest.search.containsWord("Xanthippe"));

        // The user word must reach both the suggestions and the platform user dictionary provider.
        suggest.addUserWord("Fizzbuzz");
        assertTrue(suggest.containsWord("Fizzbuzz"));
        assertTrue(contains(ime.getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null), "Fizzbuzz"));
    }
}
