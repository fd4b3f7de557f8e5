/*
 * Origin families of external keyboard themes. PackageTheme uses the kind to choose theme.xml
 * loading and the order of alternative resource names.
 */
package unnamed;

public enum KeyboardKind
{
    BETTER_KEYBOARD,
    GO_KEYBOARD,
    ULTRA_KEYBOARD,
    OTHER;
}
