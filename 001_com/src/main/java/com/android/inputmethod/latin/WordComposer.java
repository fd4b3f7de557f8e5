package com.android.inputmethod.latin;

import com.mellaria.userinput.Key;
import com.mellaria.userinput.NearestKeyInfo;

import java.util.ArrayList;

import unnamed.ArrayBase;
import unnamed.TextBuilder;

/**
 * The word being typed: the characters typed and, for each position, the characters the key press
 * may have meant (the key's characters or those of the keys nearest the touch), likeliest first.
 */
public final class WordComposer {
    private static final WordBufferFactory stepPool = new WordBufferFactory();

    private final ArrayList<ComposingWord> steps = new ArrayList<ComposingWord>();
    private final TextBuilder typedWord = new TextBuilder();
    /** getCompletionText found a longer suggestion that starts with the typed word. */
    boolean completionAvailable;

    public final void reset() {
        for (ComposingWord step : steps) {
            stepPool.recycleObject(step);
        }
        steps.clear();
        typedWord.clear();
        completionAvailable = false;
    }

    /** Adds a typed character with the key's candidates (null: the character alone). */
    public final void add(char primary, ComposingWord codes) {
        if (codes == null) {
            append(primary, new char[] { primary });
        } else if (codes.sourceText != null) {
            append(primary, codes.sourceText);
        } else {
            char[] chars = new char[codes.size];
            System.arraycopy(codes.chars, 0, chars, 0, codes.size);
            append(primary, chars);
        }
    }

    public final void append(char primary, Key key) {
        append(primary, copyOf(key.getNormalizedCharacters(), key.getNormalizedCharacterCount()));
    }

    /** Adds a character with the characters of the nearest keys, nearest first. */
    public final void append(char primary, ArrayBase nearestKeys) {
        TextBuilder chars = TextBuilder.obtain();
        try {
            for (int i = 0; i < nearestKeys.size(); i++) {
                Key key = ((NearestKeyInfo) nearestKeys.get(i)).getKey();
                char[] keyChars = key.getNormalizedCharacters();
                int count = key.getNormalizedCharacterCount();
                for (int j = 0; j < count; j++) {
                    chars.append(keyChars[j]);
                }
            }
            char[] array = new char[chars.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = chars.charAt(i);
            }
            append(primary, array.length > 0 ? array : new char[] { Character.toLowerCase(primary) });
        } finally {
            TextBuilder.recycle(chars);
        }
    }

    public final void append(char primary, char[] chars) {
        ComposingWord step = (ComposingWord) stepPool.getObject();
        step.chars = chars;
        step.size = chars.length;
        step.sourceText = null;
        steps.add(step);
        typedWord.append(primary);
    }

    private static char[] copyOf(char[] chars, int count) {
        char[] copy = new char[count];
        System.arraycopy(chars, 0, copy, 0, count);
        return copy;
    }

    /** Sets the word from plain text, each character standing for itself. */
    public final void a(CharSequence text) {
        reset();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            append(c, new char[] { Character.toLowerCase(c) });
        }
    }

    /** Capitalizes the typed word's first letter. */
    public final void f() {
        if (typedWord.length() > 0) {
            typedWord.setCharAt(0, Character.toUpperCase(typedWord.charAt(0)));
        }
    }

    /** Removes the last character. */
    public final void deleteLast() {
        int last = steps.size() - 1;
        if (last >= 0) {
            stepPool.recycleObject(steps.remove(last));
            typedWord.setLength(last);
        }
    }

    public final int size() {
        return steps.size();
    }

    public final int length() {
        return steps.size();
    }

    public final InputStep getStep(int index) {
        return steps.get(index);
    }

    public final ComposingWord getCodesAt(int index) {
        return steps.get(index);
    }

    public final CharSequence getTypedWord() {
        return typedWord.length() > 0 ? typedWord.toString() : null;
    }

    public final CharSequence getText() {
        return typedWord.toString();
    }

    /**
     * How many of the word's first positions hold, among the first depth characters of the
     * position, the word's character there.
     */
    public final int countMatches(LatinIME ime, CharSequence word, int depth) {
        int count = 0;
        int length = Math.min(word.length(), steps.size());
        for (int i = 0; i < length; i++) {
            ComposingWord step = steps.get(i);
            char c = Character.toLowerCase(word.charAt(i));
            for (int j = 0; j < Math.min(depth, step.size); j++) {
                if (Character.toLowerCase(step.chars[j]) == c) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * The typed word followed by the rest of a suggestion that starts with it (case aside), or
     * null when the suggestion doesn't.
     */
    public final TextBuilder getCompletionText(LatinIME ime, CharSequence suggestion) {
        completionAvailable = false;
        int length = typedWord.length();
        if (suggestion == null || suggestion.length() <= length) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            if (Character.toLowerCase(suggestion.charAt(i)) != Character.toLowerCase(typedWord.charAt(i))) {
                return null;
            }
        }
        TextBuilder text = new TextBuilder(suggestion.length());
        text.append(typedWord);
        text.append(suggestion, length, suggestion.length());
        completionAvailable = true;
        return text;
    }
}
