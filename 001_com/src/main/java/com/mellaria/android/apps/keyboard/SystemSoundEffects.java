/*
 * Plays effects through AudioManager.playSoundEffect at the given volume; release is empty because
 * nothing is held, and SoundPoolEffects overrides both methods.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.media.AudioManager;

class SystemSoundEffects implements SoundEffectsOutput {
	final AudioManager audioManager;
	final SoundEffectPlayer owner;
	SystemSoundEffects(final SoundEffectPlayer owner, final Context context) {
		this.owner=owner;
		this.audioManager=(AudioManager)context.getSystemService("audio");
	}
	@Override
	public void playEffect(final int effect, final float effectLevel) {
		this.audioManager.playSoundEffect(effect, effectLevel);
	}
	@Override
	public void release() {}
}
