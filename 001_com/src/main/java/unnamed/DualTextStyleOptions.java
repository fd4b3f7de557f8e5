/*
 * Style group holding a primary and an optional secondary text style. populateItems creates the
 * option objects, stores them in fields the getters return, then appends them to the item list in
 * display order; subclasses choose which appear through isPrimaryEnabled and hasSecondary.
 */
package unnamed;

import java.util.List;

public abstract class DualTextStyleOptions extends Style {

	private FontAttribute fontOption;
	private ColorAttribute foregroundOption;
	private ColorAttribute shadowOption;

	private FontAttribute secondaryFontOption;
	private ColorAttribute secondaryForegroundOption;
	private ColorAttribute secondaryShadowOption;

	private EnumAttribute secondaryAlignmentOption;

	public DualTextStyleOptions(Theme theme) {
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

	public final FontAttribute getSecondaryFontOption() {
		return secondaryFontOption;
	}

	public final ColorAttribute getSecondaryForegroundOption() {
		return secondaryForegroundOption;
	}

	public final ColorAttribute getSecondaryShadowOption() {
		return secondaryShadowOption;
	}

	public final EnumAttribute getSecondaryAlignmentOption() {
		return secondaryAlignmentOption;
	}

	protected boolean isPrimaryEnabled() {
		return true;
	}

	/**
	 * The secondary options are created only when this returns true; otherwise their getters
	 * return null.
	 */
	protected boolean hasSecondary() {
		return false;
	}

	void onSetup() {

	}

	@Override
	protected void populateItems(List items) {
		// The primary options are always created, so their getters are non-null after population
		// even when the font is not listed.
		fontOption = new PrimaryFontOption(this, this);
		foregroundOption = new PrimaryForegroundOption(this, this);
		shadowOption = new PrimaryShadowOption(this, this);

		if (hasSecondary()) {
			secondaryFontOption = new SecondaryFontOption(this, this);
			secondaryForegroundOption = new SecondaryForegroundOption(this, this);
			secondaryShadowOption = new SecondaryShadowOption(this, this);
			secondaryAlignmentOption = new SecondaryAlignmentOption(this, this);
		}
		// With the primary disabled, foreground and shadow still appear, but the font and the
		// whole secondary set are left out even if hasSecondary is true.
		if (isPrimaryEnabled()) {
			items.add(fontOption);
		}

		items.add(foregroundOption);
		items.add(shadowOption);

		if (isPrimaryEnabled() && hasSecondary()) {
			items.add(secondaryFontOption);
			items.add(secondaryForegroundOption);
			items.add(secondaryShadowOption);
			items.add(secondaryAlignmentOption);
		}
	}
}
