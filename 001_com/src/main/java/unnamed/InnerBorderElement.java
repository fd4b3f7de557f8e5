/*
 * A color attribute named "innerBorder" owned by a BoxStyle, which stores it in its borderElement
 * field. ButtonBackgroundDrawable uses it for the stroke drawn inside the clipped inner area.
 */
package unnamed;

final class InnerBorderElement extends ColorAttribute
{
    //<editor-fold desc="Fields">
    final BoxStyle box;

    @Override
    public final String getName()
    {
        return "innerBorder";
    }

    @Override
    public final String toString()
    {
        return "Inner Border";
    }
    //</editor-fold>

    //<editor-fold desc="Constructors">
    InnerBorderElement(final BoxStyle box, final Style theme)
    {
        super(theme);
        this.box = box;
    }
    //</editor-fold>
}
