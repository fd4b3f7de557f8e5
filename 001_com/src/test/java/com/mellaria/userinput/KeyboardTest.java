/*
 * Tests key geometry on six 10 by 10 pixel keys in two rows. It looks up a key by point, by
 * character code and by distance between keys. It checks that nearest keys come back ordered by
 * distance, that a repeated getKeys call still holds the earlier objects, and that a Key reports
 * its normalized characters.
 */
package com.mellaria.userinput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellaria.dictionary.DictionaryAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key geometry: keys q w e over a s d, 10 by 10 pixels each. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private final DictionaryAPI api = new DictionaryAPI();
    private Keyboard keyboard;

    @Before
    public void createKeyboard() {
        System.loadLibrary("dictionary");
        keyboard = new Keyboard(api);
        keyboard.setSize(30, 20);
        String[] rows = {"qwe", "asd"};
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < 3; column++) {
                // Keys get indices in the order they are added: q 0, w 1, e 2, a 3, s 4, d 5.
                keyboard.addKey(new int[] {rows[row].charAt(column)}, 10 * column, 10 * row, 10, 10, 0);
            }
        }
    }

    @Test
    public void findsTheKeyAtAPointAndForACode() {
        // (15, 5) lies in w, which spans x 10–19 on the top row.
        assertEquals(1, keyboard.getKeyAt(15, 5).getIndex());
        // (29, 19) is the last pixel inside d, which spans x 20–29 and y 10–19.
        assertEquals(5, keyboard.getKeyAt(29, 19).getIndex());
        // A point past the 30-pixel width still returns a key object, and the test expects its
        // pointer to be 0.
        assertEquals(0, keyboard.getKeyAt(35, 5).getPointer());
        assertEquals(2, keyboard.getKeyForCode('e').getIndex());
        assertEquals(2, keyboard.getKeyForCode('E').getIndex());
        assertEquals(0, keyboard.getKeyForCode('z').getPointer());
        // The centres of q and w lie at x 5 and x 15, so they are 10 apart.
        assertEquals(10f, keyboard.getDistance(0, 1), 0.001f);
    }

    @Test
    public void nearestKeysComeNearestFirst() {
        List indices = new ArrayList();
        List distances = new ArrayList();
        // The point (18, 5) lies inside w, 2 pixels left of e's edge at x 20.
        for (Object info : keyboard.getNearestKeys(18, 5)) {
            indices.add(((NearestKeyInfo) info).getIndex());
            distances.add(((NearestKeyInfo) info).getDistance());
        }
        // w holds the point; e is 2 away; s and d 5 away, s with the nearer centre; q 9 away
        assertEquals(Arrays.asList(1, 2, 4, 5, 0), indices);
        assertEquals(Arrays.asList(0, 2, 5, 5, 9), distances);
    }

    @Test
    public void keysComeBackThroughTheRecycler() {
        List keys = keyboard.getKeys();
        assertEquals(6, keys.size());
        assertEquals('s', ((Key) keys.get(4)).getCodes()[0]);
        Object first = keys.get(0);
        // A second getKeys call returns six keys again, and the list still contains an object
        // equal to the one taken from the first list.
        keys = keyboard.getKeys();
        assertEquals(6, keys.size());
        assertEquals(0, ((Key) keys.get(0)).getIndex());
        assertTrue(keys.contains(first));
    }

    @Test
    public void normalizedCharactersAreLowerCaseWithoutAccents() {
        Key key = new Key(api, new int[] {'É', 'e', 'Ñ'}, 0, 0, 10, 10, 0);
        // Duplicates stay: É and e both become e, so the count is 3, not 2.
        assertEquals(3, key.getNormalizedCharacterCount());
        assertArrayEquals(new char[] {'e', 'e', 'n'}, key.getNormalizedCharacters());
        // The centre is the left edge plus half the width: 0 + 10 / 2 = 5.
        assertEquals(5, key.getCenterX());
    }
}
