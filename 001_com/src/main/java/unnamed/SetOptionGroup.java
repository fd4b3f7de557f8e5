/*
 * Style group with three enum attributes, icon set, emote set and sound set, which populateItems
 * creates, keeps in fields for the getters and appends to the items in that order. The getters
 * return null until population has run.
 */
package unnamed;

import java.util.List;

public abstract class SetOptionGroup extends Style {
	private EnumAttribute iconSetOption;
	private EnumAttribute emoteSetOption;
	private EnumAttribute soundSetOption;

	public SetOptionGroup(Theme theme) {
		super(theme);
	}

	public final EnumAttribute getIconSetOption() {
		return iconSetOption;
	}

	public final EnumAttribute getEmoteSetOption() {
		return emoteSetOption;
	}

	public final EnumAttribute getSoundSetOption() {
		return soundSetOption;
	}

	@Override
	protected final void populateItems(List items) {

		iconSetOption = new IconSetOption(this, this);
		items.add(iconSetOption);

		emoteSetOption = new EmoteSetOption(this, this);
		items.add(emoteSetOption);

		soundSetOption = new SoundSetOption(this, this);
		items.add(soundSetOption);
	}
}
