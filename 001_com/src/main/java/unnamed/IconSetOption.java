/*
 * Enum attribute stored under the name "iconSet" and labelled "Icon Set", whose choices come from
 * the shared IconSetOptions list.
 */
package unnamed;

final class IconSetOption extends EnumAttribute {
	final SetOptionGroup group;

	IconSetOption(SetOptionGroup group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "iconSet";
	}

	@Override
	public final String toString() {
		return "Icon Set";
	}

	@Override
	public final EnumOptions getOptions() {
		return IconSetOptions.getInstance();
	}
}
