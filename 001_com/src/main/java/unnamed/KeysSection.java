/*
 * Box section "key", labeled "Keys", that reports a secondary part and keeps its keyboard style as
 * parent.
 */
package unnamed;

final class KeysSection extends BoxStyle
{
	KeysSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "key";
	}
	
	@Override
	public final String toString()
	{
		return "Keys";
	}
	
	@Override
	protected final boolean hasSecondary()
	{
		return true;
	}
	

	final KeyboardStyle parent;
};
