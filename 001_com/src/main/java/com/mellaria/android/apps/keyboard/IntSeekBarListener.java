/*
 * Passes seek-bar changes to an IntSeekBarPreview. Each change first refreshes the preview text,
 * then pushes the activity's current getAdjustment value into its derivation. The progress
 * argument is not read, because the value comes from the activity. Touch start and stop do
 * nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.SeekBar;

// Listener for DeriveIntActivity.
final class IntSeekBarListener
implements SeekBar.OnSeekBarChangeListener
{
    final IntSeekBarPreview preview;
    final DeriveIntActivity activity;

    IntSeekBarListener( IntSeekBarPreview preview, DeriveIntActivity activity )
    {
        super();
       
        this.preview = preview;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
	    this.preview.updatePreview();
	    this.preview.activity.derivation.setAdjustment(this.preview.activity.getAdjustment());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
	    
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
	    
    }
}
