/*
 * Adds a checked flag to a text menu item. The constructor sets the flag, and the Checkable
 * methods read, set or flip it. The field is public, so callers may also write it directly.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.Checkable;

public abstract class CheckableTextMenuItem extends TextMenuItem implements Checkable {

	public boolean checked;
	
	public CheckableTextMenuItem(String text, boolean checked) {
		super(text);
		this.checked = checked;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void toggle() {
		this.checked = !checked;
	}
}
