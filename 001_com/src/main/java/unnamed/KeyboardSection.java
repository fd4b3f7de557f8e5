package unnamed;

/**
 * Theme section "keyboard", labeled "Keyboard", built on BoxStyle2 and keeping its keyboard style
 * as parent.
 */
final class KeyboardSection extends BoxStyle2
{
	KeyboardSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "keyboard";
	}
	
	@Override
	public final String toString()
	{
		return "Keyboard";
	}
	
	final KeyboardStyle parent;
};
