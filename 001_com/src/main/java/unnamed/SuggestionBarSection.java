/*
 * Suggestion bar section "suggestionBar", labeled "Suggestion Bar", keeping its keyboard style as
 * parent.
 */
package unnamed;

final class SuggestionBarSection extends SuggestionBarBase
{
	SuggestionBarSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "suggestionBar";
	}
	
	@Override
	public final String toString()
	{
		return "Suggestion Bar";
	}
	
	final KeyboardStyle parent;
};
