/*
 * Handles changes on DeriveColorActivity's bars. Each change refreshes the bar's own text preview.
 * It then writes the new value to the derivation setter that matches the bar, found by identity
 * against saturationBar, lightnessBar or opacityBar. Finally it redraws the activity's preview. A
 * bar matching none of the three only updates the previews.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.SeekBar;

// Listener for DeriveColorActivity.
final class PercentSeekBarListener
implements SeekBar.OnSeekBarChangeListener
{
    final PercentSeekBarPreview preview;
    final DeriveColorActivity activity;

    PercentSeekBarListener( PercentSeekBarPreview preview, DeriveColorActivity activity )
    {
        super();
       
        this.preview = preview;
        this.activity = activity;
    }

	@Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
	    this.preview.updatePreview();
	    
	    if ( seekBar == this.preview.activity.saturationBar )
	    {
	        // Progress runs from 0 to 200 with 100 at the center, so dividing by 100 gives a
	        // factor from 0 to 2; for example, progress 150 sets 1.5.
	        this.preview.activity.derivation.setSaturation(
	                (float)this.preview.activity.saturationBar.getProgress() / 100f);
	    }
	    else if ( seekBar == this.preview.activity.lightnessBar )
	    {
	        this.preview.activity.derivation.setLightness(
                    (float)this.preview.activity.lightnessBar.getProgress() / 100f);
	    }
	    else if ( seekBar == this.preview.activity.opacityBar )
	    {
	        this.preview.activity.derivation.setAlpha(
                    (float)this.preview.activity.opacityBar.getProgress() / 100f);
	    }
	    
	    // Runs after the setter, so the activity's preview shows the new derivation value.
	    this.preview.activity.updatePreview();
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
