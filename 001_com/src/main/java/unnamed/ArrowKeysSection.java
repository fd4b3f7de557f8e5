/*
 * Theme section "arrowKey", labeled "Arrow Keys": a box style with its primary part turned off,
 * keeping its keyboard style as parent.
 */
package unnamed;

final class ArrowKeysSection extends BoxStyle
{
	ArrowKeysSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "arrowKey";
	}
	
	@Override
	public final String toString()
	{
		return "Arrow Keys";
	}
	
	@Override
	protected final boolean isPrimaryEnabled()
	{
		return false;
	}
	

	final KeyboardStyle parent;
};
