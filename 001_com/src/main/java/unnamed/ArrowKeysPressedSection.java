/*
 * Theme section "arrowKeyPressed", labeled "Arrow Keys (Pressed)": a box style with its primary
 * part turned off, keeping its keyboard style as parent.
 */
package unnamed;

final class ArrowKeysPressedSection extends BoxStyle
{
	ArrowKeysPressedSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "arrowKeyPressed";
	}
	
	@Override
	public final String toString()
	{
		return "Arrow Keys (Pressed)";
	}
	
	@Override
	protected final boolean isPrimaryEnabled()
	{
		return false;
	}
	

	final KeyboardStyle parent;
};
