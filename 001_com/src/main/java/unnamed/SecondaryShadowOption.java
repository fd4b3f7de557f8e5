/*
 * Color attribute for the secondary text of a DualTextStyleOptions group, stored under
 * "secondaryShadow" and labelled "Secondary Shadow".
 */
package unnamed;

final class SecondaryShadowOption extends ColorAttribute {
	final DualTextStyleOptions group;

	SecondaryShadowOption(DualTextStyleOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "secondaryShadow";
	}

	@Override
	public final String toString() {
		return "Secondary Shadow";
	}
}
