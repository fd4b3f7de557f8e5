/*
 * Base for suggestion text sections, holding font, foreground and shadow attributes that are added
 * to items in that order. populateItems builds each attribute with this section as both parent and
 * holder. The getters return null until populateItems runs.
 */
package unnamed;

import java.util.List;

public abstract class SuggestionsBase extends Style
{
	public SuggestionsBase(Theme holder)
	{
		super(holder);
	}

	@Override
	protected final void populateItems(List items)
	{
		fontProperty = new SuggestionsFontProperty(this, this);
		items.add(fontProperty);
		{
			foregroundProperty = new SuggestionsForegroundProperty(this, this);
			items.add(foregroundProperty);
		}
		{
			shadowProperty = new SuggestionsShadowProperty(this, this);
			items.add(shadowProperty);
		}
	}

	public final FontAttribute getFont()
	{
		return fontProperty;
	}

	public final ColorAttribute getForeground()
	{
		return foregroundProperty;
	}

	public final ColorAttribute getShadow()
	{
		return shadowProperty;
	}



	private FontAttribute fontProperty;
	private ColorAttribute foregroundProperty;
	private ColorAttribute shadowProperty;

};
