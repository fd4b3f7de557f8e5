/*
 * Suggestion text section "suggestionInvalid", labeled "Suggestions (Invalid)", built on
 * SuggestionsBase with its keyboard style kept as parent.
 */
package unnamed;

final class InvalidSuggestionsSection extends SuggestionsBase
{
	InvalidSuggestionsSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "suggestionInvalid";
	}
	
	@Override
	public final String toString()
	{
		return "Suggestions (Invalid)";
	}
	
	final KeyboardStyle parent;
};
