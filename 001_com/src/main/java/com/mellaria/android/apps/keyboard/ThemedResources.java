/*
 * Resources copy over the same assets, display metrics and configuration that answers color,
 * drawable and dimension lookups from ThemeStyle overrides first, falling back to the normal
 * resources. The suggestion-strip drawable yields null when no override supplies it. Overrides are
 * replaced through setOverrides; with none set, only that drawable differs from the wrapped
 * resources.
 */
package com.mellaria.android.apps.keyboard;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.ThemeStyle;

/**
 * Resources that take colors, drawables and dimensions from the theme overrides first.
 */
public final class ThemedResources extends Resources {
	private ThemeStyle overrides;

	/**
	 * The three-argument Resources constructor is deprecated on newer platforms, hence the
	 * suppressed warning.
	 */
	@SuppressWarnings("deprecation")
	public ThemedResources(Resources res) {
		super(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
	}

    public final ThemeStyle getOverrides() {
        return overrides;
    }

	public final void setOverrides(ThemeStyle overrides) {
		this.overrides = overrides;
	}

	@Override
	public final int getColor(int id) {
		Integer res;

		// A null override value means the theme has no entry for this id, so the packaged color is
		// used.
		if (overrides != null
				&& (res = overrides.getColor(id)) != null) {
			return res;
		}
		else {
			return super.getColor(id);
		}
	}

	@Override
	public final Drawable getDrawable(int id) {
		Drawable res;

		if (overrides != null
				&& (res = overrides.getDrawable(id)) != null) {
			return res;
		}
		else if (id == R.drawable.keyboard_suggest_strip) {
			// The suggestion strip background is never drawn.
			res = null;
		}
		else {
			return super.getDrawable(id);
		}

		return res;
	}

	// Framework code on newer platforms (TypedArray, Context.getDrawable) asks through these forms
	@Override
	public final int getColor(int id, Theme theme) {
		Integer res;
		if (overrides != null
				&& (res = overrides.getColor(id)) != null) {
			return res;
		}
		return super.getColor(id, theme);
	}

	@Override
	public final Drawable getDrawable(int id, Theme theme) {
		Drawable res;
		if (overrides != null
				&& (res = overrides.getDrawable(id)) != null) {
			return res;
		}
		else if (id == R.drawable.keyboard_suggest_strip) {
			return null;
		}
		return super.getDrawable(id, theme);
	}

	@Override
	public final float getDimension(int id) {
		Float res;
		if (overrides != null
				&& (res = overrides.getDimen(id)) != null) {
			return res;
		}
		else {
			return super.getDimension(id);
		}
	}

	@Override
	public final int getDimensionPixelOffset(int id) {
		// Pixel offsets ignore the overrides and always come from the packaged resources.
		return super.getDimensionPixelOffset(id);
	}

}
