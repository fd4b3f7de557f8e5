/*
 * Keeps a slider's text label in step with one channel of a ColorValues model, showing the
 * channel's integer value and its normalized share as a percentage. The constructor binds the
 * slider to the model and channel, registers this object as a listener and writes the first text.
 * unregister removes that listener.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.TextView;

import com.mellaria.android.graphics.color.ColorSlider;

import unnamed.ColorValues;
import unnamed.ColorValuesAdapter;
import unnamed.TextBuilder;

final class SliderLabel extends ColorValuesAdapter {
  SliderLabel(ColorSliders colorSliders, ArrowColorSlider arrowSlider, ColorValues colorValues, int index, String label) {
    this.sliders = colorSliders;
    this.slider = colorValues;
    this.index = index;
    this.label = label;
    this.colorSlider = arrowSlider.getSlider();
    this.valueView = arrowSlider.getValueLabel();

    colorSlider.setModel(colorValues);
    colorSlider.setValue(index);

    colorValues.addListener(this);

    updateText();
  }

  final ColorSliders sliders;
  final ColorSlider colorSlider;
  final TextView valueView;
  final ColorValues slider;
  final int index;
  final String label;

  @Override
  public final void onChannelChanged(int channel) {
    if (channel == index) {
      updateText();
    }
  }

  final void unregister() {
    slider.removeListener(this);
  }

  private void updateText() {
    int value = slider.getIntValue(index);
    float norm = slider.getNormalizedValue(index);

    TextBuilder textBuilder = TextBuilder.obtain();

    textBuilder.append(label);
    textBuilder.append(": ");
    textBuilder.appendInt(value);

    textBuilder.append("/");

    // The percentage keeps one decimal by working in thousandths. With label "R", value 200 and
    // norm 0.7843, the rounded 784 splits into 78 and 4, giving "R: 200/78.4%". A norm of 0.5
    // gives 500, and the zero decimal is dropped, giving "50%".
    int nstep = Math.round(1000 * norm);
    int nstepdec = nstep % 10;
    nstep /= 10;

    textBuilder.appendInt(nstep);

    if (nstepdec != 0) {
      textBuilder.append('.').appendInt(nstepdec);
    }

    textBuilder.append("%");

    valueView.setText(textBuilder.toString());

    TextBuilder.recycle(textBuilder);
  }
}
