/*
 * Suggestion bar section "suggestionBarFloating", labeled "Suggestion Bar (Floating)", with
 * background and border colors and its keyboard style as parent.
 */
package unnamed;

final class FloatingSuggestionBarSection extends SuggestionBarBase
{
	FloatingSuggestionBarSection(KeyboardStyle aparent, Theme aholder)
	{
		super(aholder);

		parent = aparent;
	}

	
	@Override
	public final String getName()
	{
		return "suggestionBarFloating";
	}
	
	@Override
	public final String toString()
	{
		return "Suggestion Bar (Floating)";
	}
	
	final KeyboardStyle parent;
};
