package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the key sound state when the ringer mode changes, since sound plays only while the
 * ringer is normal.
 */
final class RingerModeReceiver extends BroadcastReceiver {
	final SoundEffectPlayer owner;

	RingerModeReceiver(SoundEffectPlayer owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.refreshSoundState();
	}
}
