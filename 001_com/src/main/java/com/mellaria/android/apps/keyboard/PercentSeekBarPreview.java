/*
 * Sets a seek bar to a 0–200 range centered at 100 and shows its position as a signed percentage
 * after the TextView's original label. It then attaches a PercentSeekBarListener, which refreshes
 * this text and the color derivation on each change.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.TextBuilder;

final class PercentSeekBarPreview
{
    final DeriveColorActivity activity;
    final SeekBar seekBar;
    final TextView preview;

    final CharSequence sample;
    TextBuilder builder;

    PercentSeekBarPreview( DeriveColorActivity activity, SeekBar seekBar, TextView preview )
    {
        super();
        
        this.activity = activity;
        this.seekBar = seekBar;
        this.preview = preview;
        
        // Captured once, before any updatePreview, so the label never picks up earlier output.
        this.sample = this.preview.getText() + " ";

        // Range and start are set before the listener is attached, so this initial value does not
        // reach the derivation.
        this.seekBar.setMax(200);
        this.seekBar.setProgress(100);
        
        this.updatePreview();
        
        this.seekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(this, activity));
    }

    final void updatePreview()
    {
        if ( this.builder == null )
        {
            this.builder = new TextBuilder(this.sample.length() * 2);
        }
        
        this.builder.clear();
        this.builder.append(this.sample);
        
        // Shifts the center to zero: progress 130 shows "+30%" and progress 100 shows "+0%".
        int progress = this.seekBar.getProgress() - 100;
        
        if ( progress >= 0 )
        {
            this.builder.append("+");
        }
        
        builder
        .appendInt(progress)
        .append("%");
        
        this.preview.setText(this.builder);
    }
}
