/*
 * Events ColorValues raises for enabled, packed color and single-channel changes.
 */
package unnamed;

public interface ColorValuesListener
{
	void onEnabledChanged();
	void onColorChanged(ColorValues values, int newValue);
	void onChannelChanged(int num);
}
