/*
 * Trail length slider labelled with one of five words instead of a number.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TextBuilder;

/**
 * A preference for the Trail Length settings.
 */
public class WordTracingTrailLengthPreference extends SliderPreference
{

	public WordTracingTrailLengthPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final void formatValue(TextBuilder dest, int value)
	{
		final float lengthRatio = value / 100f;
		// Rounds the percentage to a step from 0 to 4. For example, 60 gives round(2.4) = 2
		// (Normal) and 63 gives round(2.52) = 3 (Longer). A step outside 0..4, such as 113 giving
		// round(4.52) = 5, falls back to the parent's formatting.
		final int length = Math.round(lengthRatio * 4);

		switch (length)
		{
		case 0:
			dest.append("Shortest");
			break;
		case 1:
			dest.append("Shorter");
			break;
		case 2:
			dest.append("Normal");
			break;
		case 3:
			dest.append("Longer");
			break;
		case 4:
			dest.append("Longest");
			break;
		default:
			super.formatValue(dest, value);
			break;
		}
	}

}
