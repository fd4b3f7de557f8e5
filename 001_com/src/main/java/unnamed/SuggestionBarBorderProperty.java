/*
 * Color attribute "border", labeled "Border", for a suggestion bar; it keeps that bar as parent.
 */
package unnamed;

final class SuggestionBarBorderProperty extends ColorAttribute
{
	SuggestionBarBorderProperty(SuggestionBarBase aparent, Style aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "border";
	}
	
	@Override
	public final String toString()
	{
		return "Border";
	}
	

	final SuggestionBarBase parent;
};
