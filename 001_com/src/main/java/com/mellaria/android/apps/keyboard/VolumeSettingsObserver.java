/*
 * Content observer that reloads SoundEffectPlayer's level on each change, with callbacks delivered
 * on the handler given at construction.
 */
package com.mellaria.android.apps.keyboard;

import android.database.ContentObserver;
import android.os.Handler;

final class VolumeSettingsObserver extends ContentObserver {
	final SoundEffectPlayer owner;
	VolumeSettingsObserver(final SoundEffectPlayer owner, final Handler handler) {
		super(handler);
		this.owner=owner;
	}
	@Override
	public final void onChange(final boolean selfChange) {
		super.onChange(selfChange);
		this.owner.loadSoundLevel();
	}
}
