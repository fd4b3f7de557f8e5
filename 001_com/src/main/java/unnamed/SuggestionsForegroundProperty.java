/*
 * Color attribute "foreground", labeled "Foreground", for a suggestions section; it keeps that
 * section as parent.
 */
package unnamed;

final class SuggestionsForegroundProperty extends ColorAttribute
{
	SuggestionsForegroundProperty(SuggestionsBase aparent, Style aholder)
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
	

	final SuggestionsBase parent;
};
