/*
 * Platform style with key "honeycomb" and label "Honeycomb"; PlatformStyle.getDefault returns this
 * entry.
 */
package com.mellaria.android.apps.keyboard;

public final class HoneycombStyle extends PlatformStyle {
	public HoneycombStyle() {
		super("honeycomb", "Honeycomb");
	}
}
