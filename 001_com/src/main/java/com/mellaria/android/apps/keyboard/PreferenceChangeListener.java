/*
 * Routes sound preference changes to SoundEffectPlayer: toggling sound re-evaluates whether it
 * plays, level changes reload it, and a new volume source is applied.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final SoundEffectPlayer owner;
	private PreferenceChangeListener(final SoundEffectPlayer owner) {
		this.owner=owner;
	}
	PreferenceChangeListener(final SoundEffectPlayer owner, final byte unused) {
		this(owner);
	}
	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences sharedPref, final String key) {
		if (key.equals("sound_on")) {
			this.owner.refreshSoundState();
		} else if (key.equals("sound_level")) {
			// The stored level only matters for the CUSTOM source; MEDIA and RINGER read stream
			// volumes instead.
			if (this.owner.volumeSource == VolumeStreamType.CUSTOM) {
				this.owner.loadSoundLevel();
			}
		} else if (key.equals("sound_volume_source")) {
			this.owner.applyVolumeSource(false);
		}
	}
}
