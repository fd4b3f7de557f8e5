/*
 * Shows an integer setting as a slider in a dialog and stores it as a persisted int. Subclasses
 * choose the range, the default and the label by overriding getMin, getMax, getDefaultValue and
 * formatValue. The seek bar itself counts from zero, so getValue and setValue shift by getMin.
 * onCreateDialogView wires up the slider, loads the stored value and draws the label, and the
 * value is written back only when the dialog closes positively.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class SliderPreference extends KeyboardDialogPreference {

    protected ArrowSlider slider;
    protected TextView valueView;
    protected SeekBar seekBar;
    private TextBuilder valueBuilder;

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.dialog_slider);
    }

    protected int getMin() {
        return 0;
    }

    protected int getMax() {
        return 100;
    }

    protected int getDefaultValue() {
        return 50;
    }

    protected void formatValue(TextBuilder text, int value) {
        text.appendInt(value).append('%');
    }

    /**
     * Seek bar progress runs from 0 to getMax() - getMin(); with a range of 1 to 25, progress 9
     * reads as 10.
     */
    protected final int getValue() {
        return getMin() + this.seekBar.getProgress();
    }

    protected final void setValue(int value) {
        this.seekBar.setProgress(value - getMin());
    }


    void loadValue() {
        setValue(getPersistedInt(getDefaultValue()));
    }

    void saveValue() {
        persistInt(getValue());
    }

    @Override
    protected View onCreateDialogView() {
        View layout = super.onCreateDialogView();
        this.slider = (ArrowSlider) layout.findViewById(R.id.ArrowSlider);
        this.valueView = this.slider.getValueLabel();
        KeyboardUtils.applyTextAppearance(valueView,
            android.R.attr.textAppearanceMedium);
        this.seekBar = this.slider.getSeekBar();
        this.seekBar.setMax(getMax() - getMin());

        // The value is loaded before updateText, which reads it back from the seek bar. The
        // listener is attached afterwards, so this first setProgress does not reach it.
        loadValue();
        updateText();
        this.seekBar.setOnSeekBarChangeListener(new SliderProgressListener(this));
        return layout;
    }

    @Override
    protected void showDialog(Bundle bundle) {
        super.showDialog(bundle);
        FullWidthDialogBuilder.applyFullWidth(getDialog());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            saveValue();
        }
    }

    /**
     * One builder is created on first use and cleared before each format, so every label is built
     * from scratch.
     */
    protected final void updateText() {
        if (this.valueBuilder == null) {
            this.valueBuilder = new TextBuilder(20);
        }
        this.valueBuilder.clear();
        formatValue(this.valueBuilder, getValue());
        this.valueView.setText(this.valueBuilder);
    }

}
