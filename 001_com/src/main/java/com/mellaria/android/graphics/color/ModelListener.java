/*
 * Forwards model events to the owning chooser view: channel changes go to onValueChanged, and
 * enabled-state changes go to refreshIfIdle.
 */
package com.mellaria.android.graphics.color;

import unnamed.ColorValuesAdapter;

final class ModelListener extends ColorValuesAdapter {
	final ColorChooserView owner;

	ModelListener(ColorChooserView owner) {
		this.owner = owner;
	}

	@Override
	public final void onChannelChanged(int channel) {
		owner.onValueChanged(channel);
	}

	@Override
	public final void onEnabledChanged() {
		owner.refreshIfIdle();
	}
}
