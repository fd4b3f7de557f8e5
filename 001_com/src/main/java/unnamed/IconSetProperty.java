package unnamed;

/**
 * Enum attribute "iconSet", labeled "Icon Set", whose choices come from the shared IconSetOptions
 * instance; it keeps its tool bar as parent.
 */
final class IconSetProperty extends EnumAttribute
{
	IconSetProperty(ToolBarBase aparent, Style aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "iconSet";
	}
	
	@Override
	public final String toString()
	{
		return "Icon Set";
	}
	
	@Override
	public final EnumOptions getOptions()
	{
		return IconSetOptions.getInstance();
	}
	

	final ToolBarBase parent;
};
