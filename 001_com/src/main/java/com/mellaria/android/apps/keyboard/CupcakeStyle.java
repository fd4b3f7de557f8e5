/*
 * Platform style with key "cupcake" and label "Cupcake", one of the entries PlatformStyle.getAll
 * builds.
 */
package com.mellaria.android.apps.keyboard;

public final class CupcakeStyle extends PlatformStyle {
	public CupcakeStyle() {
		super("cupcake", "Cupcake");
	}
}
