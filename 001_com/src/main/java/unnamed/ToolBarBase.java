/*
 * Base for tool bar sections, holding an icon set choice plus foreground and shadow colors, added
 * to items in that order. populateItems builds each attribute with this section as both parent and
 * holder. The getters return null until populateItems runs.
 */
package unnamed;

import java.util.List;

public abstract class ToolBarBase extends Style
{
	public ToolBarBase(Theme holder)
	{
		super(holder);
	}

	@Override
	protected final void populateItems(List items)
	{
		iconSetProperty = new IconSetProperty(this, this);
		items.add(iconSetProperty);
		{
			foregroundProperty = new ToolBarForegroundProperty(this, this);
			items.add(foregroundProperty);
		}
		{
			shadowProperty = new ToolBarShadowProperty(this, this);
			items.add(shadowProperty);
		}
	}

	public final EnumAttribute getIconSet()
	{
		return iconSetProperty;
	}

	public final ColorAttribute getForeground()
	{
		return foregroundProperty;
	}

	public final ColorAttribute getShadow()
	{
		return shadowProperty;
	}



	private EnumAttribute iconSetProperty;
	private ColorAttribute foregroundProperty;
	private ColorAttribute shadowProperty;

};
