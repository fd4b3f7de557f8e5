/*
 * Font attribute for the primary text of a DualTextStyleOptions group, stored under "font" and
 * labelled "Font".
 */
package unnamed;

final class PrimaryFontOption extends FontAttribute {
	final DualTextStyleOptions group;

	PrimaryFontOption(DualTextStyleOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "font";
	}

	@Override
	public final String toString() {
		return "Font";
	}
}
