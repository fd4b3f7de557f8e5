/*
 * Wraps a native search handle that combines added dictionaries, a keyboard, and input or trace
 * steps to produce candidate matches. Settings and every input call are forwarded to native code
 * under the shared api lock. On the Java side it keeps the keyboard, references to the added
 * dictionaries, and one reusable matches list. getMatches returns the previous Match and
 * ReplacementMatch objects to two pools, clears the list, and has native code refill it, so
 * results stay valid only until the next getMatches call.
 */
package com.mellaria.dictionary;

import com.mellaria.userinput.Key;
import com.mellaria.userinput.Keyboard;
import com.mellaria.userinput.NearestKeyInfo;

import java.util.List;
import java.util.Queue;

import unnamed.ArrayBase;
import unnamed.KeyList;
import unnamed.ListCursor;
import unnamed.ObjectPool;

public class DictionarySearch extends DictionaryAPI_NativePeer {
    /**
     * Plain int constants for setShiftMode; setShiftMode forwards any int, so the Java side does
     * not reject values outside 0 to 2.
     */
    public static interface ShiftMode {
        int NONE = 0;
        int FIRST = 1;
        int ALL = 2;
    }

    /**
     * Java reference returned by getKeyboard; native code receives only its pointer.
     */
    private Keyboard keyboard;
    /**
     * Passed to native_getMatches with the list, and refilled by getMatches with the Match objects
     * from the previous result.
     */
    private ObjectPool matchPool = new MatchPool(this);
    /**
     * Counterpart of matchPool for ReplacementMatch objects.
     */
    private ObjectPool replacementMatchPool = new ReplacementMatchPool(this);
    /**
     * Holds a Java reference to each Dictionary from addDictionary until removeDictionary, while
     * native code receives only the pointers.
     */
    private final KeyList dictionaries = new KeyList();
    /**
     * The single list that every getMatches call clears, refills and returns.
     */
    private final ArrayBase matches = new ArrayBase();

    /**
     * Creates and owns a new native search handle, in the same way as the creating Dictionary
     * constructors.
     */
    public DictionarySearch(DictionaryAPI api) {
        super(api);
        synchronized (api) {
            this.pointer = native_create();
        }
        owned = true;
    }

    public DictionarySearch(DictionaryAPI api, long pointer) {
        super(api, pointer);
    }

    public DictionarySearch(DictionaryAPI api, long pointer, boolean owned) {
        super(api, pointer, owned);
    }

    /**
     * Check if the dictionary contains a word.
     *
     * @return If the word exists.
     */
    public boolean containsWord(CharSequence input) {
        synchronized (api) {
            return native_containsWord(pointer, input);
        }
    }

    public boolean isAllowDeletions() {
        synchronized (api) {
            return native_isAllowDeletions(pointer);
        }
    }

    public void setAllowDeletions(boolean allowDeletions) {
        synchronized (api) {
            native_setAllowDeletions(pointer, allowDeletions);
        }
    }

    public boolean isAllowInsertions() {
        synchronized (api) {
            return native_isAllowInsertions(pointer);
        }
    }

    public void setAllowInsertions(boolean allowInsertions) {
        synchronized (api) {
            native_setAllowInsertions(pointer, allowInsertions);
        }
    }

    public boolean isAllowTranspositions() {
        synchronized (api) {
            return native_isAllowTranspositions(pointer);
        }
    }

    public void setAllowTranspositions(boolean allowTranspositions) {
        synchronized (api) {
            native_setAllowTranspositions(pointer, allowTranspositions);
        }
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    /**
     * The field is updated before the native call, and the native side receives
     * keyboard.getPointer().
     */
    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        synchronized (api) {
            native_setKeyboard(pointer, keyboard.getPointer());
        }
    }

    public List getMatches() {
        // Passing null means no seed element is added before native code fills the list.
        return getMatches(null);
    }

    public List getMatches(CharSequence word) {
        // Return the previous matches to their pools before the list is reused.
        ListCursor cursor = matches.head();
        ListCursor end = matches.tail();
        // The cursor advances before each check, so the loop visits only the items strictly
        // between head and tail and stops when it reaches tail.
        for (; ; ) {
            cursor = cursor.next();
            if (cursor == end)
                break;
            Object obj = matches.valueAt(cursor);
            // ReplacementMatch is tested first, so an object of both types goes to
            // replacementMatchPool. Items of neither type are simply dropped by clear.
            if (obj instanceof ReplacementMatch) {
                replacementMatchPool.recycleObject((ReplacementMatch) obj);
            } else if (obj instanceof Match) {
                matchPool.recycleObject((Match) obj);
            }
        }
        matches.clear();
        // A given word becomes the first element that native_getMatches sees in the list.
        if (word != null) {
            matches.add(word);
        }
        // Only the native fill holds the lock; the recycling above runs unlocked, so the matches
        // list must not be used from two threads at once.
        synchronized (api) {
            native_getMatches(pointer, matches, matchPool, replacementMatchPool);
        }
        // The same list object is returned every time, so a caller that keeps it will see it
        // cleared and refilled by the next call.
        return matches;
    }

    public int getMaxMatches() {
        synchronized (api) {
            return native_getMaxMatches(pointer);
        }
    }

    public void setMaxMatches(int maxMatches) {
        synchronized (api) {
            native_setMaxMatches(pointer, maxMatches);
        }
    }

    public int getShiftMode() {
        synchronized (api) {
            return native_getShiftMode(pointer);
        }
    }

    public void setShiftMode(int shiftMode) {
        synchronized (api) {
            native_setShiftMode(pointer, shiftMode);
        }
    }

    public OverriddenWords getOverriddenWords() {
        synchronized (api) {
            // Builds a new wrapper on every call, so two calls return two distinct objects around
            // the native pointer.
            OverriddenWords overriddenWords = new OverriddenWords(api,
                    native_getOverriddenWords(pointer));
            return overriddenWords;
        }
    }


    public void addDictionary(Dictionary dictionary) {
        synchronized (api) {
            // Adds to the Java list before the native call; removeDictionary works in the reverse
            // order, native call first.
            dictionaries.add(dictionary);
            native_addDictionary(this.pointer, dictionary.getPointer());
        }
    }

    public void removeDictionary(Dictionary dictionary) {
        synchronized (api) {
            native_removeDictionary(this.pointer, dictionary.getPointer());
            dictionaries.remove(dictionary);
        }
    }

    public void startInput() {
        // No input state is kept in Java; each input step is forwarded straight to native code
        // under the api lock.
        synchronized (api) {
            native_startInput(pointer);
        }
    }

    public void addInputStep(char[] chars, int start, int end, boolean verbatim) {
        synchronized (api) {
            native_addInputStep_characters(pointer, chars, start, end, verbatim);
        }
    }

    public void addInputStep(Key key, boolean verbatim) {
        synchronized (api) {
            native_addInputStep_key(pointer, key.getPointer(), verbatim);
        }
    }

    public void addInputStep(Key[] keys, int count, boolean verbatim) {
        synchronized (api) {
            native_addInputStep_keys(pointer, keys, count, verbatim);
        }
    }

    public void addInputStep(NearestKeyInfo[] keys, int count, boolean verbatim) {
        synchronized (api) {
            native_addInputStep_nearestKeys(pointer, keys, count, verbatim);
        }
    }

    public void finishInput() {
        synchronized (api) {
            native_finishInput(pointer);
        }
    }

    public void startTrace() {
        // Trace points are forwarded as integer x and y coordinates under the same lock, with
        // nothing kept in Java.
        synchronized (api) {
            native_startTrace(pointer);
        }
    }

    public void addTraceStep(int x, int y) {
        synchronized (api) {
            native_addTraceStep(pointer, x, y);
        }
    }

    public void finishTrace() {
        synchronized (api) {
            native_finishTrace(pointer);
        }
    }

    public void clearMatches() {
        // Acts only on the native side; the Java matches list keeps its objects until the next
        // getMatches call recycles them.
        synchronized (api) {
            native_clearMatches(pointer);
        }
    }

    /**
     * Final and locked for the same reasons as Dictionary.destroy.
     */
    @Override
    protected final void destroy() {
        synchronized (api) {
            native_destroy(pointer);
        }
    }

    private native void native_addDictionary(long pointer, long dictPointer);

    private native void native_addInputStep_characters(long pointer, char[] chars, int start,
                                                       int end, boolean verbatim);

    private native void native_addInputStep_key(long pointer, long keyPointer, boolean verbatim);

    private native void native_addInputStep_keys(long pointer, Key[] keys, int count,
                                                 boolean verbatim);

    private native void native_addInputStep_nearestKeys(long pointer,
                                                        NearestKeyInfo[] nearestKeys, int count, boolean verbatim);

    private native void native_addTraceStep(long pointer, int x, int y);

    private native void native_clearMatches(long pointer);

    private native boolean native_containsWord(long pointer, CharSequence input);

    private native long native_create();

    private native void native_destroy(long pointer);

    private native void native_finishInput(long pointer);

    private native void native_finishTrace(long pointer);

    private native void native_getMatches(long pointer, List matches, Queue matchPool, Queue replacementMatchPool);

    private native int native_getMaxMatches(long pointer);

    private native long native_getOverriddenWords(long pointer);

    private native int native_getShiftMode(long pointer);

    private native boolean native_isAllowDeletions(long pointer);

    private native boolean native_isAllowInsertions(long pointer);

    private native boolean native_isAllowTranspositions(long pointer);

    private native void native_removeDictionary(long pointer, long dictPointer);

    private native void native_setAllowDeletions(long pointer, boolean allowDeletions);

    private native void native_setAllowInsertions(long pointer, boolean allowInsertions);

    private native void native_setAllowTranspositions(long pointer, boolean allowTranspositions);

    private native void native_setKeyboard(long pointer, long keyboardPointer);

    private native void native_setMaxMatches(long pointer, int maxMatches);

    private native void native_setShiftMode(long pointer, int shiftMode);

    private native void native_startInput(long pointer);

    private native void native_startTrace(long pointer);
}
