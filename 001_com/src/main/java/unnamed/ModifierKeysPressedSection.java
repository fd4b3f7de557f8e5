/*
 * Skin section "modifierKeyPressed", labeled "Modifier Keys (Pressed)", built on SkinBase and
 * keeping its keyboard style as parent.
 */
package unnamed;

final class ModifierKeysPressedSection extends SkinBase
{
	ModifierKeysPressedSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "modifierKeyPressed";
	}
	
	@Override
	public final String toString()
	{
		return "Modifier Keys (Pressed)";
	}
	
	final KeyboardStyle parent;
};
