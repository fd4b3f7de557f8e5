/*
 * Base for suggestion bar sections, each holding a background color attribute and a border color
 * attribute. populateItems creates both and adds the background first. The getters return null
 * until populateItems has run.
 */
package unnamed;

import java.util.List;

public abstract class SuggestionBarBase extends Style
{
	public SuggestionBarBase(Theme holder)
	{
		super(holder);
	}

	@Override
	protected final void populateItems(List items)
	{
		backgroundProperty = new SuggestionBarBackgroundProperty(this, this);
		borderProperty = new SuggestionBarBorderProperty(this, this);
		
		items.add(backgroundProperty);
		items.add(borderProperty);
	}

	public final ColorAttribute getBackground()
	{
		return backgroundProperty;
	}
	
	public final ColorAttribute getBorder()
	{
		return borderProperty;
	}
	
	
	private ColorAttribute backgroundProperty;
	private ColorAttribute borderProperty;
	
};
