/*
 * Font attribute stored under "font" and labelled "Font", tied to a TextStyleOptions group.
 */
package unnamed;

final class FontOption extends FontAttribute {
	final TextStyleOptions group;

	FontOption(TextStyleOptions group, Style style) {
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
