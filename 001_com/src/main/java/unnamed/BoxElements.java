/*
 * Base class for style groups that add background and border colors to the text options inherited
 * from TextStyleOptions. Both color attributes exist only when the owning theme is an UltraTheme;
 * otherwise they stay null and the getters return null.
 */
package unnamed;

import java.util.List;

public abstract class BoxElements extends TextStyleOptions
{
    //<editor-fold desc="Fields">
    private ColorAttribute backgroundElement;
    private ColorAttribute borderElement;

    public final ColorAttribute getBackgroundElement()
    {
        return backgroundElement;
    }

    public final ColorAttribute getBorderElement()
    {
        return borderElement;
    }
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public BoxElements(final Theme theme)
    {
        super(theme);
    }
    //</editor-fold>

    @Override
    protected final void populateItems(final List items)
    {
        // The inherited items are added first, so the two box colors always follow them in the
        // list.
        super.populateItems(items);

        if (getTheme() instanceof UltraTheme)
        {
            backgroundElement = new BackgroundElement(this, this);
            borderElement = new BorderElement(this, this);
            items.add(backgroundElement);
            items.add(borderElement);
        }
    }
}
