/*
 * Plays key sounds and keeps the playback level in step with settings and the device. The
 * constructor picks an output for the theme's sound set, registers a preference listener and a
 * ringer mode receiver, then calls refreshSoundState; release unregisters them. Sound is active
 * only while the setting is on and the ringer is normal; turning it on applies the volume source,
 * which may register a settings observer, and loads soundLevel.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.KeyboardStyle;
import unnamed.ThemeStyle;

/**
 * Plays key sound effects at the level of the configured volume source. Sounds are off while the ringer is not in
 * normal mode.
 */
class SoundEffectPlayer {

	private final Context context;
	private final Handler handler;
	private boolean soundOn;

	/**
	 * Passed as the play volume; refreshed only while sound is on, so it can be stale while off.
	 */
	private float soundLevel;

	/**
	 * Package-visible so PreferenceChangeListener can check it; stays CUSTOM until
	 * applyVolumeSource reads the setting.
	 */
	VolumeStreamType volumeSource=VolumeStreamType.CUSTOM;
	private VolumeSettingsObserver volumeObserver;
	private SoundEffectsOutput soundEffects;
	private PreferenceChangeListener preferenceListener;
	private RingerModeReceiver ringerReceiver;

	SoundEffectPlayer(final Context context, final Handler handler) {
		this(context, handler, null);
	}

	SoundEffectPlayer(final Context context, final Handler handler, final ThemeStyle theme) {
		this.context=context;
		this.handler=handler;
		this.updateSoundEffects(theme);
		if (this.preferenceListener == null) {
			this.preferenceListener=new PreferenceChangeListener(this, (byte)0);
			AppSettings.getInstance(this.context).getPreferences().registerOnSharedPreferenceChangeListener(this.preferenceListener);
		}
		if (this.ringerReceiver == null) {
			this.ringerReceiver=new RingerModeReceiver(this, (byte)0);
			final IntentFilter ringerFilter=new IntentFilter();
			ringerFilter.addAction("android.media.RINGER_MODE_CHANGED");
			this.context.registerReceiver(this.ringerReceiver, ringerFilter);
		}
		refreshSoundState();
	}

	protected boolean shouldPlaySound() {
		return AppSettings.getInstance(this.context).isSoundOn() && !isRingerSilent();
	}

	protected final boolean isRingerSilent() {
		// Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL, so silent and vibrate both count as
		// silent here.
		return ((AudioManager)this.context.getSystemService("audio")).getRingerMode() != 2;
	}

	final boolean isSoundOn() {
		return this.soundOn;
	}

	final float getSoundLevel() {
		return this.soundLevel;
	}

	final VolumeStreamType getVolumeSource() {
		return this.volumeSource;
	}

	final void saveSoundLevel(final float level) {
		// Only the CUSTOM source has a stored level; for stream-based sources the call is ignored.
		if (this.volumeSource == VolumeStreamType.CUSTOM) {
			AppSettings.getInstance(this.context).setFloatPreference("sound_level", level);
		}
	}

	private void setSoundActive(final boolean active) {
		// Acts only on a change; turning on forces applyVolumeSource so source and level reload
		// even if the source is unchanged.
		if (active != this.soundOn) {
			this.soundOn=active;
			if (active) {
				this.applyVolumeSource(true);
			} else {
				this.unregisterVolumeObserver();
			}
		}
	}

	final void updateSoundEffects(final ThemeStyle theme) {
		PlatformStyle soundEffectStyle=null;
		if (theme instanceof KeyboardStyle) {
			// The sound set option carries its PlatformStyle in extra; a missing one falls back to
			// the default.
			soundEffectStyle=(PlatformStyle)((KeyboardStyle)theme).getGeneral().getSoundSetOption().getOption().extra;
		}
		if (soundEffectStyle == null) {
			soundEffectStyle=PlatformStyle.getDefault();
		}
		String currentSet=null;
		if (this.soundEffects != null) {
			// SoundPoolEffects is tested first because it extends SystemSoundEffects; any other
			// output counts as the "system" set.
			if (this.soundEffects instanceof SoundPoolEffects) {
				currentSet=((SoundPoolEffects)this.soundEffects).soundSet;
			} else {
				currentSet="system";
			}
		}
		final String platformSet=soundEffectStyle.key;
		// The output is rebuilt only when the set key changes, releasing the old one first; e.g.
		// moving from "system" to another key replaces SystemSoundEffects with SoundPoolEffects.
		if (!platformSet.equals(currentSet)) {
			if (this.soundEffects != null) {
				this.soundEffects.release();
			}
			this.soundEffects=platformSet.equals("system") ? new SystemSoundEffects(this, this.context) : new SoundPoolEffects(this, this.context, platformSet);
		}
	}

	final void playKeyEffect(final int keyCode) {
		int effect;
		// Key codes: -5 delete, 10 return, 32 space
		switch (keyCode) {
			// Effect ids match the sounds SoundPoolEffects loads: 7 key_delete, 8 key_return, 6
			// key_space, 5 key.
			case -5:
				effect=7;
				break;
			case 10:
				effect=8;
				break;
			case 32:
				effect=6;
				break;
			default:
				effect=5;
		}
		if (this.soundOn) {
			this.soundEffects.playEffect(effect, this.soundLevel);
		}
	}

	final void release() {
		// Deactivating first removes any volume observer before the receiver and listener are
		// unregistered.
		this.setSoundActive(false);
		if (this.ringerReceiver != null) {
			this.context.unregisterReceiver(this.ringerReceiver);
			this.ringerReceiver=null;
		}
		if (this.preferenceListener != null) {
			AppSettings.getInstance(this.context).getPreferences().unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
			this.preferenceListener=null;
		}
		this.soundEffects.release();
	}

	private void unregisterVolumeObserver() {
		if (this.volumeObserver != null) {
			this.context.getContentResolver().unregisterContentObserver(this.volumeObserver);
			this.volumeObserver=null;
		}
	}

	final void refreshSoundState() {
		this.setSoundActive(this.shouldPlaySound());
	}

	final void loadSoundLevel() {
		if (this.soundOn) {
			float level;
			switch (this.volumeSource) {
				case MEDIA:
					final AudioManager ammusic=(AudioManager)this.context.getSystemService("audio");
					// Stream 3 is STREAM_MUSIC and 2 is STREAM_RING; e.g. volume 7 of max 15 gives
					// about 0.47.
					level=(float)ammusic.getStreamVolume(3) / ammusic.getStreamMaxVolume(3);
					break;
				case RINGER:
					final AudioManager amring=(AudioManager)this.context.getSystemService("audio");
					level=(float)amring.getStreamVolume(2) / amring.getStreamMaxVolume(2);
					break;
				default:
					// The custom level is stored as a percentage; e.g. 60 becomes 0.6.
					level=AppSettings.getInstance(this.context).getPreferences().getInt("sound_level", this.context.getResources().getInteger(R.integer.default_sound_level)) / 100.0F;
					break;
			}
			this.soundLevel=level;
		}
	}

	final void applyVolumeSource(final boolean force) {
		if (this.soundOn) {
			final VolumeStreamType newSource=AppSettings.getInstance(this.context).getSoundVolumeSource();
			if (force || newSource != this.volumeSource) {
				this.volumeSource=newSource;
				switch (this.volumeSource) {
					case MEDIA:
					case RINGER:
						if (this.volumeObserver == null) {
							this.volumeObserver=new VolumeSettingsObserver(this, this.handler);
							// The observer fires on any change under Settings.System, including
							// descendants, and reloads the level.
							this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
						}
						break;
					default:
						// CUSTOM drops the observer, since its level comes from preferences.
						this.unregisterVolumeObserver();
				}
				this.loadSoundLevel();
			}
		}
	}
}
