/*
 * A color attribute named "background" tied to the BoxElements that owns it. BoxElements creates
 * one only for UltraTheme themes and passes itself as both box and style.
 */
package unnamed;

final class BackgroundElement extends ColorAttribute
{
    //<editor-fold desc="Fields">
    final BoxElements box;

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
    BackgroundElement(final BoxElements box, final Style theme)
    {
        super(theme);
        this.box = box;
    }
    //</editor-fold>
}
