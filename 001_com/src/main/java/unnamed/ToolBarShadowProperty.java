/*
 * Color attribute "shadow", labeled "Shadow", for a tool bar; it keeps that tool bar as parent.
 */
package unnamed;

final class ToolBarShadowProperty extends ColorAttribute
{
	ToolBarShadowProperty(ToolBarBase aparent, Style aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "shadow";
	}
	
	@Override
	public final String toString()
	{
		return "Shadow";
	}
	

	final ToolBarBase parent;
};
