/*
 * Color attribute for the primary text of a DualTextStyleOptions group, stored under "foreground"
 * and labelled "Foreground".
 */
package unnamed;

final class PrimaryForegroundOption extends ColorAttribute {
	final DualTextStyleOptions group;

	PrimaryForegroundOption(DualTextStyleOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "foreground";
	}

	@Override
	public final String toString() {
		return "Foreground";
	}
}
