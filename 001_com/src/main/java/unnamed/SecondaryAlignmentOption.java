/*
 * Enum attribute stored under "secondaryAlignment" and labelled "Secondary Alignment", whose
 * choices are the shared AlignmentOptions list of left, center and right.
 */
package unnamed;

final class SecondaryAlignmentOption extends EnumAttribute {
	final DualTextStyleOptions group;

	SecondaryAlignmentOption(DualTextStyleOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "secondaryAlignment";
	}

	@Override
	public final String toString() {
		return "Secondary Alignment";
	}

	@Override
	public final EnumOptions getOptions() {
		return AlignmentOptions.getInstance();
	}
}
