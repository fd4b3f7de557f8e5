/*
 * BoxStyle exposing a padding color item. paddingItem is not assigned in this class, so
 * getPaddingItem returns null until something sets it.
 */
package unnamed;

public abstract class SkinBase extends BoxStyle {
    protected ColorAttribute paddingItem;
    
    public SkinBase (final Theme t) {
        super (t);
    }
    
    public final ColorAttribute getPaddingItem () {
        return paddingItem;
    }
}
