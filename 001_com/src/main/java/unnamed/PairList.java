/*
 * List of LanguagePair built on ArrayBase, which Translator keeps sorted through binary-search
 * insertion.
 */
package unnamed;

/**
 * Holds {@link LanguagePair}s.
 * 
 */
public final class PairList extends ArrayBase {

    public PairList() {
    }

    public PairList(final int length) {
        super(length);
    }
}
