package com.mellaria.android.apps.keyboard;

/**
 * Emote set that keeps the original drawables.
 */
public final class CupcakeEmoteTheme extends EmoteTheme {

	/**
	 * Inherits mapEmote, so every emote maps to 0.
	 */
	public CupcakeEmoteTheme() {
		super("cupcake", "Cupcake");
	}
}
