/*
 * Font attribute for the secondary text of a DualTextStyleOptions group, stored under
 * "secondaryFont" and labelled "Secondary Font".
 */
package unnamed;

final class SecondaryFontOption extends FontAttribute {
	final DualTextStyleOptions group;

	SecondaryFontOption(DualTextStyleOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "secondaryFont";
	}

	@Override
	public final String toString() {
		return "Secondary Font";
	}
}
