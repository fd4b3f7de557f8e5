/*
 * Shows a TextView's original label followed by the signed adjustment from DeriveIntActivity. The
 * constructor captures the label once, renders it, then attaches an IntSeekBarListener that calls
 * updatePreview on each change.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.TextBuilder;

final class IntSeekBarPreview
{
    final DeriveIntActivity activity;
    final TextView preview;

    final CharSequence sample;
    TextBuilder builder;

    IntSeekBarPreview( DeriveIntActivity activity, SeekBar bar, TextView preview )
    {
        super();
        
        this.activity = activity;
        this.preview = preview;
        
        // Captured before the first updatePreview, so later calls never append onto text they
        // wrote themselves.
        this.sample = this.preview.getText() + " ";

        this.updatePreview();
        
        bar.setOnSeekBarChangeListener(
        		new IntSeekBarListener(this, activity));
    }

    final void updatePreview()
    {
        if ( this.builder == null )
        {
            // Created on first use at twice the label's length, then cleared and reused on every
            // call.
            this.builder = new TextBuilder(this.sample.length() * 2);
        }
        
        this.builder.clear();
        this.builder.append(this.sample);
        
        int adjustment = this.activity.getAdjustment();
        
        // Zero and positive values get an explicit plus sign, so a label "Size" with adjustment 5
        // reads "Size +5".
        if ( adjustment >= 0 )
        {
            this.builder.append("+");
        }
        
        builder
        .appendInt(adjustment);
        
        this.preview.setText(this.builder);
    }
}
