/*
 * Cursor-movement pad built from a layout with eight IconButtons, two for each direction. Each
 * direction has a fast-repeating button and a matching "stop" button with a slower repeat, and
 * each button gets its own click listener bound to this view. Callers register a
 * MoveCursorListener through setListener, and the field is package-visible so those helper
 * listener classes can reach it.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mellaria.android.apps.keyboard.trial.R;

public class MoveCursorView extends RelativeLayout
{
	/**
	 * Remains null until setListener is called, so code reading it must allow for that.
	 */
	MoveCursorListener listener;

	public MoveCursorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void setListener(MoveCursorListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The inflated children must include every button id below as an IconButton; a missing id or a
	 * different view type fails here when the cast or call runs.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		Resources r = getContext().getResources();

		IconButton up = (IconButton) findViewById(R.id.UpButton);
		up.setImageDrawable(r.getDrawable(R.drawable.cursor_up));
		// Repeat settings 50 and 400 are shared by all four plain direction buttons, so they
		// repeat far sooner and more often than the stop buttons.
		up.setRepeat(50, 400);
		up.setOnClickListener(new UpClickListener(this));
		up = (IconButton) findViewById(R.id.UpStopButton);
		up.setImageDrawable(r.getDrawable(R.drawable.cursor_up_stop));
		// The stop buttons use 1000 and 1000, which makes held presses repeat only slowly.
		up.setRepeat(1000, 1000);
		up.setOnClickListener(new UpStopClickListener(this));

		IconButton down = (IconButton) findViewById(R.id.DownButton);
		down.setImageDrawable(r.getDrawable(R.drawable.cursor_down));
		down.setRepeat(50, 400);
		down.setOnClickListener(new DownClickListener(this));
		down = (IconButton) findViewById(R.id.DownStopButton);
		down.setImageDrawable(r.getDrawable(R.drawable.cursor_down_stop));
		down.setRepeat(1000, 1000);
		down.setOnClickListener(new DownStopClickListener(this));

		IconButton left = (IconButton) findViewById(R.id.LeftButton);
		left.setImageDrawable(r.getDrawable(R.drawable.cursor_left));
		left.setRepeat(50, 400);
		left.setOnClickListener(new LeftClickListener(this));
		left = (IconButton) findViewById(R.id.LeftStopButton);
		left.setImageDrawable(r.getDrawable(R.drawable.cursor_left_stop));
		left.setRepeat(1000, 1000);
		left.setOnClickListener(new LeftStopClickListener(this));
		
		IconButton right = (IconButton) findViewById(R.id.RightButton);
		right.setImageDrawable(r.getDrawable(R.drawable.cursor_right));
		right.setRepeat(50, 400);
		right.setOnClickListener(new RightClickListener(this));
		right = (IconButton) findViewById(R.id.RightStopButton);
		right.setImageDrawable(r.getDrawable(R.drawable.cursor_right_stop));
		right.setRepeat(1000, 1000);
		right.setOnClickListener(new RightStopClickListener(this));
	}
}
