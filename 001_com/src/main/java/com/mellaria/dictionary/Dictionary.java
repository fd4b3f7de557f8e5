/*
 * Wraps a native dictionary handle that stores words and replacement pairs, loads and saves file
 * data, and offers static character normalization and case helpers. Each instance method passes
 * this wrapper's pointer to a matching private native method, and most do so inside
 * synchronized(api), so all objects sharing one DictionaryAPI run their native calls one at a
 * time. File-based methods map the whole file read-only, hand the buffer to native code, and close
 * the stream afterwards. The cancel and progress methods take no lock, so another thread can call
 * them while a locked call such as addDictionary is still running.
 */
package com.mellaria.dictionary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class Dictionary extends DictionaryAPI_NativePeer {

    /**
     * The default handler does nothing, so callers subclass it and override onReplacement;
     * getReplacements passes the instance to native code while holding the api lock.
     */
    public static class GetReplacementsCallback {
        /**
         * Called when a replacement is found.
         */
        public void onReplacement(String from, String to) {
        }
    }

    /**
     * The default handler does nothing, so callers subclass it and override onWord; getWords
     * passes the instance to native code while holding the api lock.
     */
    public static class GetWordsCallback {
        /**
         * Called when a word is found.
         */
        public void onWord(String word) {
        }
    }

    /**
     * Immutable snapshot of four node statistics, copied out of the array that getNodeProperties
     * fills.
     */
    public static class NodeProperties {
        /**
         * Total number of nodes in the dictionary.
         */
        public final int count;

        /**
         * Sum of all node sizes.
         */
        public final int totalSize;

        /**
         * Size of the largest node.
         */
        public final int largestSize;

        /**
         * Size of the smallest node.
         */
        public final int smallestSize;

        /**
         * Reads fixed positions 0 to 3 and ignores any further entries; an array shorter than four
         * throws ArrayIndexOutOfBoundsException. Example: {120, 4800, 96, 8} gives count 120,
         * totalSize 4800, largestSize 96 and smallestSize 8.
         */
        public NodeProperties(int[] nodeSizes) {
            this.count = nodeSizes[0];
            this.totalSize = nodeSizes[1];
            this.largestSize = nodeSizes[2];
            this.smallestSize = nodeSizes[3];
        }

        @Override
        public String toString() {
            // For the example values this produces [count=120; totalSize=4800; largestSize=96;
            // smallestSize=8].
            return String.format("[count=%d; totalSize=%d; largestSize=%d; smallestSize=%d]",
                    count, totalSize, largestSize, smallestSize);
        }
    }

    /**
     * Creates a new native dictionary under the api lock, then marks this wrapper as the owner of
     * the handle it created.
     */
    public Dictionary(DictionaryAPI api) {
        super(api);
        synchronized (api) {
            this.pointer = native_create();
        }
        owned = true;
    }

    /**
     * Same as the single-argument constructor, but it calls the native_create overload that takes
     * the flag.
     */
    public Dictionary(DictionaryAPI api, boolean hybridMode) {
        super(api);
        synchronized (api) {
            this.pointer = native_create(hybridMode);
        }
        owned = true;
    }

    /**
     * Wraps an existing native handle; ownership is left to the inherited set(pointer).
     */
    public Dictionary(DictionaryAPI api, long pointer) {
        super(api, pointer);
    }

    /**
     * Wraps an existing native handle with an explicit ownership flag.
     */
    public Dictionary(DictionaryAPI api, long pointer, boolean owned) {
        super(api, pointer, owned);
    }

    /**
     * Add the contents of another dictionary to this one.<br>
     * <br>
     * {@link #cancelAddDictionary()} can be used to interrupt it.
     *
     * @param dict Dictionary to add from.
     */
    public void addDictionary(Dictionary dict) {
        // The lock is held for the whole merge, which is why cancelAddDictionary does not take it.
        // dict.pointer is read directly, so a null dict throws NullPointerException.
        synchronized (api) {
            native_addDictionary(pointer, dict.pointer);
        }
    }

    /**
     * probability is a signed byte, so only values from -128 to 127 can be passed.
     */
    public void addReplacement(CharSequence input, CharSequence output, byte probability) {
        synchronized (api) {
            native_addReplacement(pointer, input, output, probability);
        }
    }

    public void addTrie(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            FileChannel mappedFile = inputStream.getChannel();
            // The whole file is mapped before the lock is taken, so failures to open or map it
            // throw IOException without entering native code. An empty file gives a zero-length
            // buffer.
            MappedByteBuffer mappedBuffer = mappedFile.map(FileChannel.MapMode.READ_ONLY, 0, mappedFile.size());
            synchronized (api) {
                native_addTrie(pointer, mappedBuffer);
            }
        } finally {
            // Runs whether the mapping or the native call fails. Closing the channel does not
            // invalidate a MappedByteBuffer.
            inputStream.close();
        }
    }

    public void addWord(CharSequence word, byte frequency) {
        synchronized (api) {
            native_addWord(pointer, word, frequency);
        }
    }

    public void cancelAddDictionary() {
        // No lock here: addDictionary holds the api lock for the whole merge, so taking it would
        // block this call until the merge had already finished.
        native_cancelAddDictionary(pointer);
    }

    /**
     * Check the dictionary for errors or inconsistencies.<br>
     * <br>
     * Other operations sharing the same API lock will be blocked until this call finishes.
     *
     * @return If the dictionary seems to be OK.
     */
    public boolean checkIntegrity() {
        synchronized (api) {
            return native_checkIntegrity(pointer);
        }
    }

    public void clear() {
        synchronized (api) {
            native_clear(pointer);
        }
    }

    public void compact() {
        synchronized (api) {
            native_compact(pointer);
        }
    }

    public boolean containsReplacement(CharSequence input, CharSequence output) {
        synchronized (api) {
            return native_containsReplacement(pointer, input, output);
        }
    }

    /**
     * Check if the dictionary contains a word.
     *
     * @return If the word exists.
     */
    public boolean containsWord(CharSequence word) {
        synchronized (api) {
            return native_containsWord(pointer, word);
        }
    }

    public int countReplacements() {
        synchronized (api) {
            return native_countReplacements(pointer);
        }
    }

    public int countWords() {
        synchronized (api) {
            return native_countWords(pointer);
        }
    }

    public int getMaxProgress() {
        // Unlocked, like getProgress, so it can be polled while a locked operation runs on another
        // thread.
        return native_getMaxProgress(pointer);
    }

    /**
     * Return information about the properties of nodes in the dictionary.
     *
     * @return NodeProperties
     */
    public NodeProperties getNodeProperties() {
        synchronized (api) {
            // A local array is filled in the order count, total size, largest size, smallest size,
            // within this one lock, so each caller gets the values from its own native call.
            int[] nodeSizes = new int[4];
            native_getNodeProperties(pointer, nodeSizes);
            return new NodeProperties(nodeSizes);
        }
    }

    /**
     * Get the progress of the current operation.
     *
     * @return Progress
     */
    public int getProgress() {
        // Unlocked, so another thread can poll it while a long call holds the api lock.
        return native_getProgress(pointer);
    }

    /**
     * Iterate over the replacements in the dictionary.
     */
    public void getReplacements(GetReplacementsCallback callback) {
        synchronized (api) {
            native_getReplacements(pointer, callback);
        }
    }

    /**
     * Iterate over the words in the dictionary.
     */
    public void getWords(GetWordsCallback callback) {
        synchronized (api) {
            native_getWords(pointer, callback);
        }
    }

    public boolean isSimple(CharSequence sequence) {
        synchronized (api) {
            return native_isSimple(pointer);
        }
    }

    /**
     * Check if the input sequence is a valid word.
     *
     * @return If the sequence seems to be a valid word.
     */
    public boolean isValidWord(CharSequence sequence) {
        synchronized (api) {
            return native_isValidWord(pointer, sequence);
        }
    }

    /**
     * Load the dictionary from a file.
     *
     * @param file The file to load.
     * @throws IOException
     * @see #isNativeFormat(File)
     */
    public void load(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            FileChannel mappedFile = inputStream.getChannel();
            // Uses the same mapping and closing steps as addTrie, but hands the buffer to
            // native_load.
            MappedByteBuffer mappedBuffer = mappedFile.map(FileChannel.MapMode.READ_ONLY, 0, mappedFile.size());
            synchronized (api) {
                native_load(pointer, mappedBuffer);
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Load the dictionary from a file.
     *
     * @param file The file to load.
     * @throws IOException
     * @see #isNativeFormat(File)
     * @see #load(File)
     */
    public void loadComplex(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            FileChannel mappedFile = inputStream.getChannel();
            // Uses the same mapping and closing steps as addTrie, but hands the buffer to
            // native_loadComplex.
            MappedByteBuffer mappedBuffer = mappedFile.map(FileChannel.MapMode.READ_ONLY, 0, mappedFile.size());
            synchronized (api) {
                native_loadComplex(pointer, mappedBuffer);
            }
        } finally {
            inputStream.close();
        }
    }

    public void loadTrie(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            FileChannel mappedFile = inputStream.getChannel();
            // Uses the same mapping and closing steps as addTrie, but hands the buffer to
            // native_loadTrie.
            MappedByteBuffer mappedBuffer = mappedFile.map(FileChannel.MapMode.READ_ONLY, 0, mappedFile.size());
            synchronized (api) {
                native_loadTrie(pointer, mappedBuffer);
            }
        } finally {
            inputStream.close();
        }
    }

    public void removeReplacement(CharSequence input, CharSequence output) {
        synchronized (api) {
            native_removeReplacement(pointer, input, output);
        }
    }

    public void removeWord(CharSequence word) {
        synchronized (api) {
            native_removeWord(pointer, word);
        }
    }

    /**
     * Save the dictionary to a file, creating its parent directories.
     *
     * @param file The file to write to.
     */
    public void save(File file) {
        // getParentFile is null for a bare name such as user.dic; no directories are then created,
        // and getAbsolutePath resolves the name against the working directory.
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        synchronized (api) {
            // Directory creation happens outside the lock; only the native write holds it.
            native_save(pointer, file.getAbsolutePath());
        }
    }

    public boolean wasAddDictionaryCanceled() {
        // Unlocked for the same reason as cancelAddDictionary: it must be readable while
        // addDictionary holds the lock.
        return native_wasAddDictionaryCanceled(pointer);
    }

    /**
     * Declared final so subclasses cannot change how the handle is released. The lock keeps the
     * release from overlapping any other native call on the same api.
     */
    @Override
    protected final void destroy() {
        synchronized (api) {
            native_destroy(pointer);
        }
    }


    /**
     * Instance natives take this wrapper's handle as their first argument; the static ones need no
     * handle and no lock.
     */
    private native void native_addDictionary(long pointer, long dictPointer);

    private native void native_addReplacement(long pointer, CharSequence input, CharSequence output, byte probability);

    private native void native_addTrie(long pointer, ByteBuffer mappedBuffer);

    private native void native_addWord(long pointer, CharSequence word, byte frequency);

    private native void native_cancelAddDictionary(long pointer);

    private native boolean native_checkIntegrity(long pointer);

    private native void native_clear(long pointer);

    private native void native_compact(long pointer);

    private native boolean native_containsReplacement(long pointer, CharSequence input, CharSequence output);

    private native boolean native_containsWord(long pointer, CharSequence word);

    private native int native_countReplacements(long pointer);

    private native int native_countWords(long pointer);

    private native long native_create();

    private native long native_create(boolean hybridMode);

    private native void native_destroy(long pointer);

    private native int native_getMaxProgress(long pointer);

    private native void native_getNodeProperties(long pointer, int[] nodeSizes);

    private native int native_getProgress(long pointer);

    private native void native_getReplacements(long pointer, GetReplacementsCallback callback);

    private native void native_getWords(long pointer, GetWordsCallback callback);

    private static native boolean native_isNativeFormat(ByteBuffer mappedBuffer);

    private static native boolean native_isPunctuation(char c);

    private native boolean native_isSimple(long pointer);

    private native boolean native_isValidWord(long pointer, CharSequence sequence);

    private native void native_load(long pointer, ByteBuffer mappedBuffer);

    private native void native_loadComplex(long pointer, ByteBuffer mappedBuffer);

    private native void native_loadTrie(long pointer, ByteBuffer mappedBuffer);

    private static native char native_normalize(char c);

    private static native void native_normalize(char[] chars, int start, int end);

    private static native char[] native_normalize(String s);

    private static native char native_normalizeToLowerCase(char c);

    private static native void native_normalizeToLowerCase(char[] chars, int start, int end);

    private static native char[] native_normalizeToLowerCase(String s);

    private static native char native_normalizeToUpperCase(char c);

    private static native void native_normalizeToUpperCase(char[] chars, int start, int end);

    private static native char[] native_normalizeToUpperCase(String s);

    private native void native_removeReplacement(long pointer, CharSequence input, CharSequence output);

    private native void native_removeWord(long pointer, CharSequence word);

    private native void native_save(long pointer, String absolutePath);

    private static native char native_toLowerCase(char c);

    private static native void native_toLowerCase(char[] chars, int start, int end);

    private static native char[] native_toLowerCase(String s);

    private static native char native_toUpperCase(char c);

    private static native void native_toUpperCase(char[] chars, int start, int end);

    private static native char[] native_toUpperCase(String s);

    private native boolean native_wasAddDictionaryCanceled(long pointer);


    /**
     * Returns true if this file references a native format dictionary file.
     *
     * @param file File to test.
     * @return True if the given file is a native format dictionary; false if it is not or cannot be read.
     */
    public static boolean isNativeFormat(File file) {
        // Only IOException is caught, so a missing, unreadable or unmappable file returns false.
        // The finally block closes the stream after the native result is computed but before it is
        // returned.
        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                FileChannel mappedFile = inputStream.getChannel();
                return native_isNativeFormat(mappedFile.map(FileChannel.MapMode.READ_ONLY, 0, mappedFile.size()));
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True if the character is a word punctuation symbol.
     */
    public static boolean isPunctuation(char c) {
        // Static helpers such as this one take no api lock, because they use no dictionary handle.
        return native_isPunctuation(c);
    }

    public static char normalize(char c) {
        return native_normalize(c);
    }

    public static void normalize(char[] chars) {
        // The whole-array form passes 0 and chars.length, so a null array throws
        // NullPointerException in Java before native code runs.
        native_normalize(chars, 0, chars.length);
    }

    public static void normalize(char[] chars, int start, int end) {
        // Works in place on chars from start up to end. The whole-array overload passes
        // chars.length as end, so end is exclusive.
        native_normalize(chars, start, end);
    }

    public static String normalize(String s) {
        char[] chars = native_normalize(s);
        // A null result from native code means the input is returned as the same instance;
        // otherwise a new String is built from the returned chars.
        return chars != null ? new String(chars) : s;
    }

    public static char normalizeToLowerCase(char c) {
        return native_normalizeToLowerCase(c);
    }

    public static void normalizeToLowerCase(char[] chars) {
        // Whole-array form: start is 0 and end is chars.length.
        native_normalizeToLowerCase(chars, 0, chars.length);
    }

    public static void normalizeToLowerCase(char[] chars, int start, int end) {
        native_normalizeToLowerCase(chars, start, end);
    }

    public static String normalizeToLowerCase(String s) {
        char[] chars = native_normalizeToLowerCase(s);
        // A null native result returns s itself, as normalize(String) does.
        return chars != null ? new String(chars) : s;
    }

    public static char normalizeToUpperCase(char c) {
        return native_normalizeToUpperCase(c);
    }

    public static void normalizeToUpperCase(char[] chars) {
        // Whole-array form: start is 0 and end is chars.length.
        native_normalizeToUpperCase(chars, 0, chars.length);
    }

    public static void normalizeToUpperCase(char[] chars, int start, int end) {
        native_normalizeToUpperCase(chars, start, end);
    }

    public static String normalizeToUpperCase(String s) {
        char[] chars = native_normalizeToUpperCase(s);
        // A null native result returns s itself, as normalize(String) does.
        return chars != null ? new String(chars) : s;
    }

    public static char toLowerCase(char c) {
        return native_toLowerCase(c);
    }

    public static void toLowerCase(char[] chars) {
        // Whole-array form: start is 0 and end is chars.length.
        native_toLowerCase(chars, 0, chars.length);
    }

    public static void toLowerCase(char[] chars, int start, int end) {
        native_toLowerCase(chars, start, end);
    }

    public static String toLowerCase(String s) {
        char[] chars = native_toLowerCase(s);
        // A null native result returns s itself, as normalize(String) does.
        return chars != null ? new String(chars) : s;
    }

    public static char toUpperCase(char c) {
        return native_toUpperCase(c);
    }

    public static void toUpperCase(char[] chars) {
        // Whole-array form: start is 0 and end is chars.length.
        native_toUpperCase(chars, 0, chars.length);
    }

    public static void toUpperCase(char[] chars, int start, int end) {
        native_toUpperCase(chars, start, end);
    }

    public static String toUpperCase(String s) {
        char[] chars = native_toUpperCase(s);
        // A null native result returns s itself, as normalize(String) does.
        return chars != null ? new String(chars) : s;
    }
}
