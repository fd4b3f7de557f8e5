/*
 * Color attribute for the secondary text of a DualTextStyleOptions group, stored under
 * "secondaryForeground" and labelled "Secondary Foreground".
 */
package unnamed;

final class SecondaryForegroundOption extends ColorAttribute {
	final DualTextStyleOptions group;

	SecondaryForegroundOption(DualTextStyleOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "secondaryForeground";
	}

	@Override
	public final String toString() {
		return "Secondary Foreground";
	}
}
