/*
 * A color attribute named "background" owned by a BoxStyle. ButtonBackgroundDrawable reads its
 * color as the middle stop of the key's vertical fill gradient.
 */
package unnamed;

final class BoxBackgroundElement extends ColorAttribute
{
    //<editor-fold desc="Fields">
    final BoxStyle box;

    @Override
    public final String getName()
    {
        return "background";
    }

    @Override
    public final String toString()
    {
        return "Background";
    }
    //</editor-fold>

    //<editor-fold desc="Constructors">
    BoxBackgroundElement(final BoxStyle box, final Style theme)
    {
        super(theme);
        this.box = box;
    }
    //</editor-fold>
}
