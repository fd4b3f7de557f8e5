/*
 * Adds box appearance to the dual text options: background, border and inner border colors, plus
 * horizontal and vertical padding. All of these are created in populateItems, and only for
 * UltraTheme themes, so for other themes the getters return null. ButtonBackgroundDrawable reads
 * these values to paint and pad keys, and it caches one rendered bitmap per BoxStyle.
 */
package unnamed;

import java.util.List;

public abstract class BoxStyle extends DualTextStyleOptions
{
    //<editor-fold desc="Fields">
    private ColorAttribute backgroundElement;
    private ColorAttribute borderElement;
    private ColorAttribute innerBorderElement;
    private IntAttribute horizontalPadding;
    private IntAttribute verticalPadding;

    public final ColorAttribute getBackgroundElement()
    {
        return backgroundElement;
    }

    public final ColorAttribute getBorderElement()
    {
        return borderElement;
    }

    public final ColorAttribute getInnerBorderElement()
    {
        return innerBorderElement;
    }

    public final IntAttribute getHorizontalPadding()
    {
        return horizontalPadding;
    }

    public final IntAttribute getVerticalPadding()
    {
        return verticalPadding;
    }
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public BoxStyle(final Theme theme)
    {
        super(theme);
    }
    //</editor-fold>

    //<editor-fold desc="Setup">
    @Override
    final void onSetup()
    {
        super.onSetup();
        // Drops this style's cached button bitmap so the next bounds change redraws it with the
        // current colors.
        ButtonBackgroundDrawable.evict(this);
    }

    @Override
    protected final void populateItems(final List items)
    {
        super.populateItems(items);

        if (getTheme() instanceof UltraTheme)
        {
            backgroundElement = new BoxBackgroundElement(this, this);
            // The borderElement field holds an InnerBorderElement named "innerBorder", and
            // innerBorderElement holds an OuterBorderItem. In ButtonBackgroundDrawable,
            // getBorderElement colors the clipped inner stroke and getInnerBorderElement colors
            // the stroke along the outer edge.
            borderElement = new InnerBorderElement(this, this);
            innerBorderElement = new OuterBorderItem(this, this);
            horizontalPadding = new HorizontalPaddingItem(this, this);
            verticalPadding = new VerticalPaddingItem(this, this);
            // SkinBase subclasses also get an indicator color, which fills the checked-state dot.
            // The list order is background, border, inner border, then the indicator if present,
            // then the two paddings.
            if (this instanceof SkinBase)
                ((SkinBase)this).paddingItem = new OnIndicatorItem(this, this);
            items.add(backgroundElement);
            items.add(borderElement);
            items.add(innerBorderElement);
            if (this instanceof SkinBase)
                items.add(((SkinBase)this).paddingItem);
            items.add(horizontalPadding);
            items.add(verticalPadding);
        }
    }
    //</editor-fold>
}
