/*
 * Maps 35 legacy drawable ids to their minimal SVG versions. The ids cover home, clipboard,
 * direction, top-bar, volume and cursor icons. An unknown id returns 0, which makes
 * IconTheme.mapIcon keep the legacy drawable.
 */
package com.mellaria.android.apps.keyboard;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * SVG icon set - minimal variation.
 */
public final class MinimalIconTheme extends IconTheme {

	/**
	 * "minimal" is the key this theme gets in IconTheme's name map.
	 */
	public MinimalIconTheme() {
		super("minimal", "Minimal");
	}

	@Override
	public final int findIcon(int legacy) {

		// Each case is a one-to-one swap from a legacy id to the SVG id with the same suffix; no
		// id maps to another icon's drawable.
		switch (legacy) {

		// misc

		case R.drawable.home_help:
			return R.drawable.svg_home_help;

		case R.drawable.home_settings:
			return R.drawable.svg_home_settings;

		case R.drawable.home_themes:
			return R.drawable.svg_home_themes;

		// clipboard

		case R.drawable.tb_select:
			return R.drawable.svg_tb_select;

		case R.drawable.tb_cut:
			return R.drawable.svg_tb_cut;

		case R.drawable.tb_copy:
			return R.drawable.svg_tb_copy;

		case R.drawable.tb_paste:
			return R.drawable.svg_tb_paste;

		case R.drawable.tb_cursor:
			return R.drawable.svg_tb_cursor;

		// directions

		case R.drawable.tb_previous:
			return R.drawable.svg_tb_previous;

		case R.drawable.tb_up:
			return R.drawable.svg_tb_up;

		case R.drawable.tb_next:
			return R.drawable.svg_tb_next;

		case R.drawable.tb_down:
			return R.drawable.svg_tb_down;

		// top bar

		case R.drawable.tb_emotes:
			return R.drawable.svg_tb_emotes;

		case R.drawable.tb_microphone:
			return R.drawable.svg_tb_microphone;

		case R.drawable.tb_keyboard:
			return R.drawable.svg_tb_keyboard;

		case R.drawable.tb_keyboard_up:
			return R.drawable.svg_tb_keyboard_up;

		case R.drawable.tb_themes:
			return R.drawable.svg_tb_themes;

		case R.drawable.tb_dictionary:
			return R.drawable.svg_tb_dictionary;

		case R.drawable.tb_settings:
			return R.drawable.svg_tb_settings;

		// volumes

		case R.drawable.tb_volume_off:
			return R.drawable.svg_tb_volume_off;

		case R.drawable.tb_volume_low:
			return R.drawable.svg_tb_volume_low;

		case R.drawable.tb_volume_medium:
			return R.drawable.svg_tb_volume_medium;

		case R.drawable.tb_volume_high:
			return R.drawable.svg_tb_volume_high;

		// These four top-bar ids are matched after the volume cases, but they swap exactly like
		// the rest.
		case R.drawable.tb_translate:
			return R.drawable.svg_tb_translate;

		case R.drawable.tb_help:
			return R.drawable.svg_tb_help;

		case R.drawable.tb_apps:
			return R.drawable.svg_tb_apps;

		case R.drawable.tb_zoom:
			return R.drawable.svg_tb_zoom;

		// cursor movement

		case R.drawable.cursor_left:
			return R.drawable.svg_cursor_left;

		case R.drawable.cursor_right:
			return R.drawable.svg_cursor_right;

		case R.drawable.cursor_up:
			return R.drawable.svg_cursor_up;

		case R.drawable.cursor_down:
			return R.drawable.svg_cursor_down;

		// The stop variants of the cursor arrows have their own SVG drawables, separate from the
		// plain arrows above.
		case R.drawable.cursor_left_stop:
			return R.drawable.svg_cursor_left_stop;

		case R.drawable.cursor_right_stop:
			return R.drawable.svg_cursor_right_stop;

		case R.drawable.cursor_up_stop:
			return R.drawable.svg_cursor_up_stop;

		case R.drawable.cursor_down_stop:
			return R.drawable.svg_cursor_down_stop;
		}
		// Reached for any id not listed above.
		return 0;
	}
}
