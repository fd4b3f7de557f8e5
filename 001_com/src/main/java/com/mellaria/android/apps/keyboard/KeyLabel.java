/*
 * Per-label state; FadeAnimator sets alpha, startTime and fading while it fades the label.
 */
package com.mellaria.android.apps.keyboard;

/**
 * Rendered text label.
 */
final class KeyLabel {
	CharSequence text;
	CharSequence subText;
	int code;
	int left;
	int top;
	int width;

	DefaultStyle style;
	LabelPainter paint;

	float alpha;
	long startTime;
	boolean fading;

	boolean sticky;
	boolean pressed;
	boolean visible;
}
