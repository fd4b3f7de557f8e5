/*
 * Platform style with key "system" and label "System", the first entry PlatformStyle.getAll
 * builds.
 */
package com.mellaria.android.apps.keyboard;

public final class SystemStyle extends PlatformStyle {
	public SystemStyle() {
		super("system", "System");
	}
}
