/*
 * Enum attribute stored under "soundSet" and labelled "Sound Set", whose choices come from
 * LayoutSource.getInstance.
 */
package unnamed;

final class SoundSetOption extends EnumAttribute {
	final SetOptionGroup group;

	SoundSetOption(SetOptionGroup group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "soundSet";
	}

	@Override
	public final String toString() {
		return "Sound Set";
	}

	@Override
	public final EnumOptions getOptions() {
		return LayoutSource.getInstance();
	}
}
