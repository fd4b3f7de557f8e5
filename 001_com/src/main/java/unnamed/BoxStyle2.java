/*
 * Adds three color attributes to a section's items when its keyboard style is an UltraTheme. The
 * getters return those attributes, or null for any other keyboard style and before populateItems
 * runs.
 */
package unnamed;

import java.util.List;

/**
 * Section style holding the background and border colors of the keyboard background.
 */
public abstract class BoxStyle2 extends TrailOptions {
    private ColorAttribute backgroundItem; //fill
    private ColorAttribute innerBorderItem;
    private ColorAttribute outerBorderItem;
    
    public BoxStyle2 (final Theme store) {
        super (store);
    }

    public final ColorAttribute getInnerBorder  () {
        return backgroundItem;
    }

    public final ColorAttribute getOuterBorder  () {
        return innerBorderItem;
    }

    public final ColorAttribute getBackground  () {
        return outerBorderItem;
    }

    @Override 
    protected final void populateItems  (final List items) {
        super.populateItems (items);
        
        if (getKeyboardStyle () instanceof UltraTheme) {
            backgroundItem = new BackgroundItem (this, this);
            innerBorderItem = new InnerBorderItem (this, this);
            outerBorderItem = new BoxOuterBorderItem (this, this);
            
            items.add (backgroundItem);
            items.add (innerBorderItem);
            items.add (outerBorderItem);
        }
    }
}
