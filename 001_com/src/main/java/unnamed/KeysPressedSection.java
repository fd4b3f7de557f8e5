/*
 * Box section "keyPressed", labeled "Keys (Pressed)", that reports a secondary part and keeps its
 * keyboard style as parent.
 */
package unnamed;

final class KeysPressedSection extends BoxStyle
{
	KeysPressedSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "keyPressed";
	}
	
	@Override
	public final String toString()
	{
		return "Keys (Pressed)";
	}
	
	@Override
	protected final boolean hasSecondary()
	{
		return true;
	}
	

	final KeyboardStyle parent;
};
