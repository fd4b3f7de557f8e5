/*
 * Pairs a language key with its display name and acts as a CharSequence over the name. Ordering
 * uses an English collator at secondary strength, first by name and then by key, so case is
 * ignored but accents count. equals compares both strings exactly.
 */
package unnamed;

import java.text.Collator;

/**
 * Holds a language key and its human-readable name.
 * 
 */
public final class LanguagePair implements CharSequence, Comparable {

    private static final ThreadLocal COLLATOR = new CollatorHolder();
    public final String first;
    public final String second;

    @Override
    public final int compareTo(final Object other) {
        final LanguagePair that = (LanguagePair) other;
        // compareTo can return 0 for pairs that equals rejects, e.g. names differing only in case,
        // and Translator's sorted insertion treats such pairs as duplicates.
        final int result = ((Collator) COLLATOR.get()).compare(second, that.second);
        return result != 0 ? result : ((Collator) COLLATOR.get()).compare(first, that.first);
    }

    public LanguagePair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object arg) {
        return (arg instanceof LanguagePair) && first.equals(((LanguagePair) arg).first)
                && second.equals(((LanguagePair) arg).second);
    }

    @Override
    public final String toString() {
        return second;
    }

    @Override
    public final int length() {
        return second.length();
    }

    @Override
    public final char charAt(final int index) {
        return second.charAt(index);
    }

    @Override
    public final CharSequence subSequence(final int start, final int end) {
        return second.subSequence(start, end);
    }
}
