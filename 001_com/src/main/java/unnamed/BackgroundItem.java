/*
 * Color attribute of a BoxStyle2 identified by the name "background", with "Background" as its
 * readable label.
 */
package unnamed;

final class BackgroundItem extends ColorAttribute {
    final BoxStyle2 owner;
    
    BackgroundItem (BoxStyle2 owner, Style store) {
        super (store);
        this.owner = owner;
    }
    
    @Override
    public final String getName () {
        return "background";
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString () {
        return "Background";
    }
}
