/*
 * Tool bar section "toolBar", labeled "Tool Bar", keeping its keyboard style as parent.
 */
package unnamed;

final class ToolBarSection extends ToolBarBase
{
	ToolBarSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "toolBar";
	}
	
	@Override
	public final String toString()
	{
		return "Tool Bar";
	}
	
	final KeyboardStyle parent;
};
