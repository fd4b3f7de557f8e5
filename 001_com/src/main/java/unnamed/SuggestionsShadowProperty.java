/*
 * Color attribute "shadow", labeled "Shadow", for a suggestions section; it keeps that section as
 * parent.
 */
package unnamed;

final class SuggestionsShadowProperty extends ColorAttribute
{
	SuggestionsShadowProperty(SuggestionsBase aparent, Style aholder)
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
	

	final SuggestionsBase parent;
};
