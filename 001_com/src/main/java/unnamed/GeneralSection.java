/*
 * Option group section "general", labeled "General", built on SetOptionGroup and keeping its
 * keyboard style as parent.
 */
package unnamed;

final class GeneralSection extends SetOptionGroup
{
	GeneralSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String toString()
	{
		return "General";
	}
	
	@Override
	public final String getName()
	{
		return "general";
	}
	
	final KeyboardStyle parent;
};
