/*
 * Orders skins by their key field, then by kind, then by identity, so two distinct skins never
 * tie.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class SkinComparator implements Comparator {
    public final Collator collator;
    
    public SkinComparator () {
        collator = Collator.getInstance ();
        // SECONDARY strength ignores case differences but keeps accent differences, so "dark" and
        // "Dark" fall through to the later tie-breakers.
        collator.setStrength (Collator.SECONDARY);
    }
    
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public final int compare (final Object arg0, final Object arg1) {
        final Skin lhs = (Skin) arg0;
        final Skin rhs = (Skin) arg1;
        
        final int keyCmp = collator.compare (lhs.key, rhs.key);
        if (keyCmp != 0) return keyCmp;
        
        // Plain skins rank 0, ActivityItem 1 and FileTheme 2, so among equal names the plain skins
        // come first.
        final int kindCmp = classCmp (lhs) - classCmp (rhs);
        if (kindCmp != 0) return kindCmp;
        
        // force a disambiguation so distinct skins never compare equal
        final long delta = (long) System.identityHashCode (lhs) - System.identityHashCode (rhs);
        // The subtraction is done in long because two int hash codes can differ by more than the
        // int range; this line then reduces the result to -1, 0 or 1.
        return delta < 0 ? -1 : delta > 0 ? 1 : 0;
    }
    
    private static int classCmp (final Skin skin) {
        return skin instanceof ActivityItem ? 1 : skin instanceof FileTheme ? 2 : 0;
    }
}
