/*
 * Font attribute "font", labeled "Font", for a suggestions section; it keeps that section as
 * parent.
 */
package unnamed;

final class SuggestionsFontProperty extends FontAttribute
{
	SuggestionsFontProperty(SuggestionsBase aparent, Style aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "font";
	}
	
	@Override
	public final String toString()
	{
		return "Font";
	}
	

	final SuggestionsBase parent;
};
