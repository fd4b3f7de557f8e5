/*
 * Suggestion text section "suggestionDefault", labeled "Suggestions (Default)", built on
 * SuggestionsBase with its keyboard style kept as parent.
 */
package unnamed;

final class DefaultSuggestionsSection extends SuggestionsBase
{
	DefaultSuggestionsSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "suggestionDefault";
	}
	
	@Override
	public final String toString()
	{
		return "Suggestions (Default)";
	}
	
	final KeyboardStyle parent;
};
