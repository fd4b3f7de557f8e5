package com.mellaria.android.apps.keyboard;

/**
 * Icon set that keeps the original drawables.
 */
public final class TangoIconTheme extends IconTheme {

	/**
	 * Overrides nothing, so mapIcon always returns the legacy id.
	 */
	public TangoIconTheme() {
		super("tango", "Tango");
	}
}
