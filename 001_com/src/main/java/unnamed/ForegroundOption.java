/*
 * Color attribute stored under "foreground" and labelled "Foreground", tied to a TextStyleOptions
 * group.
 */
package unnamed;

final class ForegroundOption extends ColorAttribute {
	final TextStyleOptions group;

	ForegroundOption(TextStyleOptions group, Style style) {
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
