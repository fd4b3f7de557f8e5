/*
 * Enum attribute stored under the name "emoteSet" and labelled "Emote Set", whose choices come
 * from the shared EmoteSetOptions list.
 */
package unnamed;

final class EmoteSetOption extends EnumAttribute {
	final SetOptionGroup group;

	EmoteSetOption(SetOptionGroup group, Style style) {
		super(style);
		this.group = group;
	}

	@Override
	public final String getName() {
		return "emoteSet";
	}

	@Override
	public final String toString() {
		return "Emote Set";
	}

	@Override
	public final EnumOptions getOptions() {
		return EmoteSetOptions.getInstance();
	}
}
