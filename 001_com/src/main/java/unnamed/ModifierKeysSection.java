/*
 * Skin section "modifierKey", labeled "Modifier Keys", built on SkinBase and keeping its keyboard
 * style as parent.
 */
package unnamed;

final class ModifierKeysSection extends SkinBase
{
	ModifierKeysSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "modifierKey";
	}
	
	@Override
	public final String toString()
	{
		return "Modifier Keys";
	}
	
	final KeyboardStyle parent;
};
