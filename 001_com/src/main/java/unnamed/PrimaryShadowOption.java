/*
 * Color attribute for the primary text of a DualTextStyleOptions group, stored under "shadow" and
 * labelled "Shadow".
 */
package unnamed;

final class PrimaryShadowOption extends ColorAttribute {
	final DualTextStyleOptions group;

	PrimaryShadowOption(DualTextStyleOptions group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "shadow";
	}

	@Override
	public final String toString() {
		return "Shadow";
	}
}
