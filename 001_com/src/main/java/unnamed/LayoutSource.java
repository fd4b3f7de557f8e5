/*
 * Shared list of layout choices, one option per PlatformStyle, holding its key, its label and the
 * style itself as extra. getInstance creates the list once under the class lock. getDefaultOption
 * calls getOptions first so that the list is filled before findOption looks up the platform
 * default's key.
 */
package unnamed;

import com.mellaria.android.apps.keyboard.PlatformStyle;

import java.util.Collection;

public class LayoutSource extends EnumOptions
{
	public LayoutSource()
	{
		super();
	}
	

	static LayoutSource getInstance()
	{
		if (instance == null)
		{
			synchronized (LayoutSource.class)
			{
				if (instance == null)
				{
					instance = new LayoutSource();
				}
			}
		}

		return instance;
	}
	
	@Override
	protected final void populate(Collection options)
	{
		for (PlatformStyle style : (Collection<PlatformStyle>) PlatformStyle.getAll())
		{
			EnumOption option = new EnumOption(style.key, style.label, style);
			options.add(option);
		}
	}
	
	@Override
	public final EnumOption getDefaultOption()
	{
		getOptions();
		return findOption(PlatformStyle.getDefault().key);
	}
	
	
	private static volatile LayoutSource instance;
};
