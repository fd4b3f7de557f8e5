/*
 * Color attribute stored under "shadow" and labelled "Shadow", tied to a TextStyleOptions group.
 */
package unnamed;

final class ShadowOption extends ColorAttribute {
	final TextStyleOptions group;

	ShadowOption(TextStyleOptions group, Style style) {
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
