/*
 * Empty implementations of every ColorValuesListener callback, so a subclass overrides only the
 * events it needs.
 */
package unnamed;

public class ColorValuesAdapter implements ColorValuesListener
{
	@Override public void onChannelChanged(final int num)
	{
	}

	@Override public void onColorChanged(final ColorValues values, final int value)
	{
	}

	@Override public void onEnabledChanged()
	{
	}
}
