/*
 * Suggestion text section "suggestion", labeled "Suggestions", keeping its keyboard style as
 * parent.
 */
package unnamed;

final class SuggestionsSection extends SuggestionsBase
{
	SuggestionsSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "suggestion";
	}
	
	@Override
	public final String toString()
	{
		return "Suggestions";
	}
	
	final KeyboardStyle parent;
};
