/*
 * A color attribute named "border" tied to its BoxElements. It is created only for UltraTheme
 * themes, with the owning BoxElements acting as both box and style.
 */
package unnamed;

final class BorderElement extends ColorAttribute
{
    //<editor-fold desc="Fields">
    final BoxElements box;

    @Override
    public final String getName()
    {
        return "border";
    }

    @Override
    public final String toString()
    {
        return "Border";
    }
    //</editor-fold>

    //<editor-fold desc="Constructors">
    BorderElement(final BoxElements box, final Style theme)
    {
        super(theme);
        this.box = box;
    }
    //</editor-fold>
}
