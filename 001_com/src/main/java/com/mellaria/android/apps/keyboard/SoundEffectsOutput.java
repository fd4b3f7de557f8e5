/*
 * Key sound output: plays an effect id at a level; release frees resources.
 */
package com.mellaria.android.apps.keyboard;

public interface SoundEffectsOutput {
	void playEffect(int effect, float effectLevel);
	void release();
}
