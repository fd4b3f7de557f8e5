/*
 * Color values in the RGB-with-alpha model, kept in step with a parent ColorValues. They start at
 * the parent's color, and one SliderGroupListener is registered on both objects to copy each
 * change across.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ColorValues;
import unnamed.RgbAlphaColorModel;

final class SliderGroup extends ColorValues {
  SliderGroup(ColorSliders colorSliders, ColorValues parent) {
    super(RgbAlphaColorModel.getInstance());
    this.sliders = colorSliders;
    this.parent = parent;

    setColor(parent.getColor());

    addListener(selectionListener);
    parent.addListener(selectionListener);
  }

  final ColorSliders sliders;
  final SliderGroupListener selectionListener = new SliderGroupListener(this);
  final ColorValues parent;

  /**
   * Set only while SliderGroupListener is copying a color, and names the object being written.
   */
  ColorValues current;
}
