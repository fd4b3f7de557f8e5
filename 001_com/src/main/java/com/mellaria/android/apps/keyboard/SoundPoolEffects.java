/*
 * Loads four key sounds for a sound set from assets into a SoundPool and plays them, deferring to
 * the inherited system effects for any effect id without a loaded sound.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.util.Map;

import unnamed.FadeAlpha;
import unnamed.KeyMap;

/**
 * Plays a sound set's key sounds from the assets through a SoundPool, falling back to the system effects.
 */
final class SoundPoolEffects extends SystemSoundEffects {
	final SoundPool pool;
	final Map soundIds=new KeyMap();
	final SoundEffectPlayer owner2;
	final String soundSet;
	SoundPoolEffects(final SoundEffectPlayer owner, final Context context, final String soundSet) {
		super(owner, context);
		this.owner2=owner;
		this.soundSet=soundSet;
		// At most 2 simultaneous streams, on stream type 3 (music), with sample-rate quality 0.
		this.pool=new SoundPool(2, 3, 0);
		final AssetManager assets=context.getAssets();
		final String assetSubPath="sounds" + "/" + soundSet;
		final int[] effects=new int[]{7, 8, 6, 5};
		final int count=effects.length;
		// index advances only after a successful load; a file that fails to open or load throws
		// RuntimeException, so construction fails. E.g. effect 6 loads
		// "sounds/<set>/key_space.ogg".
		for (int index=0; index < count;) {
			final int effect=effects[index];
			String soundName=null;
			switch (effect) {
				case 5:
					soundName="key";
					break;
				case 6:
					soundName="key_space";
					break;
				case 7:
					soundName="key_delete";
					break;
				case 8:
					soundName="key_return";
					break;
			}
			final String soundAssetPath=assetSubPath + "/" + soundName + ".ogg";
			try {
				final int sid=this.pool.load(assets.openFd(soundAssetPath), 1);
				// Keys go through FadeAlpha.of(effect) both here and in playEffect, so lookups
				// must use the same call.
				this.soundIds.put(FadeAlpha.of(effect), sid);
				index++;
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	@Override
	public final void playEffect(final int effect, final float effectLevel) {
		final Integer i=(Integer)this.soundIds.get(FadeAlpha.of(effect));
		if (i != null) {
			// Same level for left and right, priority 1, no loop, normal rate.
			this.pool.play(i.intValue(), effectLevel, effectLevel, 1, 0, 1.0F);
		} else {
			super.playEffect(effect, effectLevel);
		}
	}
	@Override
	public final void release() {
		this.pool.release();
		super.release();
	}
}
