/*
 * Color attribute "background", labeled "Background", for a suggestion bar; it keeps that bar as
 * parent.
 */
package unnamed;

final class SuggestionBarBackgroundProperty extends ColorAttribute
{
	SuggestionBarBackgroundProperty(SuggestionBarBase aparent, Style aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "background";
	}
	
	@Override
	public final String toString()
	{
		return "Background";
	}
	

	final SuggestionBarBase parent;
};
