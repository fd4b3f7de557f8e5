/*
 * Style group for a single text style: populateItems creates font, foreground and shadow
 * attributes, keeps them for the getters, and lists them in that order. Subclasses may override
 * populateItems, and the getters return null until it runs.
 */
package unnamed;

import java.util.List;

public abstract class TextStyleOptions extends Style {

	private FontAttribute fontOption;
	private ColorAttribute foregroundOption;
	private ColorAttribute shadowOption;

	public TextStyleOptions(Theme theme) {
		super(theme);
	}

	public final FontAttribute getFontOption() {
		return fontOption;
	}

	public final ColorAttribute getForegroundOption() {
		return foregroundOption;
	}

	public final ColorAttribute getShadowOption() {
		return shadowOption;
	}

	@Override
	protected void populateItems(List items) {

		fontOption = new FontOption(this, this);
		foregroundOption = new ForegroundOption(this, this);
		shadowOption = new ShadowOption(this, this);

		items.add(fontOption);
		items.add(foregroundOption);
		items.add(shadowOption);
	}

}
