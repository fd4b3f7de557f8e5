/*
 * Panel of four ArrowColorSlider views over one ColorValues model. slider3 is always bound to
 * opacity (channel 3). The first three sliders are bound either straight to the model's HSL
 * channels or, in RGB mode, to a SliderGroup that wraps the model. The mode comes from the
 * "colorSlidersViewType" preference, and each rebinding unregisters the previous SliderLabel
 * bindings and the wrapper's listener. onFinishInflate starts with its own opaque blue model,
 * which a later setColorModel call replaces.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Locale;

import unnamed.ColorValues;
import unnamed.HslAlphaColorModel;

public class ColorSliders extends LinearLayout {

    private ColorValues colorModel;
    /**
     * Exists only in RGB mode; its parent is the model it wraps.
     */
    private SliderGroup modelWrapper;

    private RadioButton hslRadioButton;
    private RadioButton rgbRadioButton;

    private ArrowColorSlider slider0;
    private ArrowColorSlider slider1;
    private ArrowColorSlider slider2;
    private ArrowColorSlider slider3;
    private SliderLabel firstBinding;
    private SliderLabel secondBinding;
    private SliderLabel thirdBinding;
    private SliderLabel opacityBinding;

    /**
     * Persists the choice, unlike setColorModel, which reapplies the stored mode with persist
     * false.
     */
    static void selectViewType(ColorSliders sliders, ColorSliderMode viewType) {
        sliders.setViewType(viewType, true);
    }

    public ColorSliders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Rebinds everything to the new model: the old opacity label is unregistered, then setViewType
     * drops the first three bindings and any RGB wrapper.
     */
    public final void setColorModel(ColorValues model) {

        colorModel = model;

        if (opacityBinding != null) {
            opacityBinding.unregister();
        }

        opacityBinding = new SliderLabel(this, slider3, model, 3, "Opacity");

        // now update bindings of hue, sat, light sliders
        setViewType(loadViewType(), false);
    }


    private ColorSliderMode loadViewType() {

        // load preferences
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(getContext());

        String viewType = prefs.getString("colorSlidersViewType", null);

        if (viewType != null) {
            try {
                return ColorSliderMode.valueOf(viewType.toUpperCase(Locale.ENGLISH));
            } catch (Exception e) {
            }
        }

        // A missing value, or one matching no constant, falls back to HSL.
        return ColorSliderMode.HSL;
    }


    final void setViewType(ColorSliderMode viewType, boolean persist) {
        if (persist) {

            String viewTypeName = viewType.toString().toLowerCase(Locale.ENGLISH);

            // save preferences
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(getContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("colorSlidersViewType", viewTypeName);
            editor.commit();
        }

        SliderLabel[] labels = new SliderLabel[] {
            firstBinding, secondBinding, thirdBinding
        };

        // The old labels are unregistered before new ones are made, so they stop following the
        // model.
        for (SliderLabel label : labels) {
            if (null != label) {
                label.unregister();
            }
        }

        // The selection listener is removed from the wrapper and from its parent model before the
        // wrapper is dropped.
        if (modelWrapper != null) {
            modelWrapper.removeListener(modelWrapper.selectionListener);
            modelWrapper.parent.removeListener(modelWrapper.selectionListener);
            modelWrapper = null;
        }

        // Any mode other than RGB binds the HSL channels.
        if (viewType == ColorSliderMode.RGB) {

            modelWrapper = new SliderGroup(this, colorModel);

            firstBinding  = new SliderLabel(this, slider0, modelWrapper, 0, "Red");
            secondBinding = new SliderLabel(this, slider1, modelWrapper, 1, "Green");
            thirdBinding  = new SliderLabel(this, slider2, modelWrapper, 2, "Blue");

            rgbRadioButton.setChecked(true);
        } else {
            firstBinding  = new SliderLabel(this, slider0, colorModel, 0, "Hue");
            secondBinding = new SliderLabel(this, slider1, colorModel, 1, "Saturation");
            thirdBinding  = new SliderLabel(this, slider2, colorModel, 2, "Lightness");

            hslRadioButton.setChecked(true);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        hslRadioButton = (RadioButton) findViewById(R.id.HSLRadioButton);
        // HSL is checked by default; setViewType then checks whichever mode is restored.
        hslRadioButton.setChecked(true);

        rgbRadioButton = (RadioButton) findViewById(R.id.RGBRadioButton);

        slider0 = (ArrowColorSlider) findViewById(R.id.Slider0);
        slider1 = (ArrowColorSlider) findViewById(R.id.Slider1);
        slider2 = (ArrowColorSlider) findViewById(R.id.Slider2);
        slider3 = (ArrowColorSlider) findViewById(R.id.Slider3);

        // color model
        colorModel = new ColorValues(HslAlphaColorModel.getInstance());
        // 0xFF0000FF in ARGB is opaque blue.
        colorModel.setColor(0xFF0000FF);

        // Must run after the sliders and radio buttons above have been found, because
        // setColorModel and setViewType use them.
        setColorModel(colorModel);

        hslRadioButton.setOnClickListener(new HslModeListener(this));
        rgbRadioButton.setOnClickListener(new RgbModeListener(this));
    }
}
