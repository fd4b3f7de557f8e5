/*
 * Supplies an English collator at secondary strength; get() builds a new one on each call, so
 * nothing is stored per thread.
 */
package unnamed;

import java.text.Collator;
import java.util.Locale;

final class CollatorHolder extends ThreadLocal {

    @Override
    public final Object get() {
        final Collator collator = Collator.getInstance(Locale.ENGLISH);
        collator.setStrength(Collator.SECONDARY);
        return collator;
    }
}
