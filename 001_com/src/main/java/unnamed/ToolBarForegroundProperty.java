/*
 * Color attribute "foreground", labeled "Foreground", for a tool bar; it keeps that tool bar as
 * parent.
 */
package unnamed;

final class ToolBarForegroundProperty extends ColorAttribute
{
	ToolBarForegroundProperty(ToolBarBase aparent, Style aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "foreground";
	}
	
	@Override
	public final String toString()
	{
		return "Foreground";
	}
	

	final ToolBarBase parent;
};
