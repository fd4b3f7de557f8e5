/*
 * Maps 16 legacy emote drawable ids to their SVG drawables. Any other id returns 0, and so does
 * the base class.
 */
package com.mellaria.android.apps.keyboard;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * SVG emote set.
 */
public final class HoneycombEmoteTheme extends EmoteTheme {

	/**
	 * The name "honeycomb" is the key that EmoteTheme.forDevice looks up on SDK 11 and above.
	 */
	public HoneycombEmoteTheme() {
		super("honeycomb", "Honeycomb");
	}

	@Override
	public final int mapEmote(int emote) {
		switch (emote) {

		case R.drawable.emote_angel:
			return R.drawable.svg_emote_angel;

		case R.drawable.emote_confused:
			return R.drawable.svg_emote_confused;

		case R.drawable.emote_cool:
			return R.drawable.svg_emote_cool;

		case R.drawable.emote_crying:
			return R.drawable.svg_emote_crying;

		case R.drawable.emote_foot_in_mouth:
			return R.drawable.svg_emote_foot_in_mouth;

		case R.drawable.emote_happy:
			return R.drawable.svg_emote_happy;

		case R.drawable.emote_kissing:
			return R.drawable.svg_emote_kissing;

		case R.drawable.emote_laughing:
			return R.drawable.svg_emote_laughing;

		case R.drawable.emote_lips_are_sealed:
			return R.drawable.svg_emote_lips_are_sealed;

		case R.drawable.emote_money_mouth:
			return R.drawable.svg_emote_money_mouth;

		case R.drawable.emote_sad:
			return R.drawable.svg_emote_sad;

		case R.drawable.emote_surprised:
			return R.drawable.svg_emote_surprised;

		case R.drawable.emote_tongue_sticking_out:
			return R.drawable.svg_emote_tongue_sticking_out;

		case R.drawable.emote_undecided:
			return R.drawable.svg_emote_undecided;

		case R.drawable.emote_winking:
			return R.drawable.svg_emote_winking;

		case R.drawable.emote_yelling:
			return R.drawable.svg_emote_yelling;

		default:
			break;
		}
		// Ids with no SVG counterpart fall through to 0.
		return 0;
	}
}
