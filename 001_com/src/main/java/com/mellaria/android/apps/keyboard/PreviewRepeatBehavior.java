/*
 * A sound effect player for the preview that plays sounds only while isRingerSilent reports the
 * ringer is not silent.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Handler;

import unnamed.ThemeStyle;

final class PreviewRepeatBehavior extends SoundEffectPlayer {
	final PreviewThemeActivity activity;

	PreviewRepeatBehavior(PreviewThemeActivity activity, Context context, Handler handler, ThemeStyle style) {
		super(context, handler, style);
		this.activity = activity;
	}

	@Override
	protected final boolean shouldPlaySound() {
		return !isRingerSilent();
	}
}
