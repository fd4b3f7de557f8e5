/*
 * Builds the shader drawn behind a color slider, showing how the color would change along the
 * slider's selected channel. For channel 3 it is a gradient from a near-black gray to the current
 * color. For channels 0 to 2 it sweeps that channel from 0 to 255 while holding the other two at
 * their current integer values. When the view's model has more than three channels, it then lays a
 * dark tint scaled by channel 3 over that sweep. The gradient axis and direction follow the
 * slider's orientation and inverted flag.
 */
package com.mellaria.android.graphics.color;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import unnamed.BitmapCreator;
import unnamed.ColorModel;
import unnamed.ColorValues;
import unnamed.GradientDirection;

public final class ColorSliderShader extends ColorChooserDrawable {


    /**
     * Reused on each call; slot 3 is reset to 1 before conversion.
     */
    private final float[]       hsvScratch   = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };

    public ColorSliderShader(final ColorChooserView view) {

        super(view);
    }

    @Override
    public Shader createShader() {

    	// Without a slider there is nothing to draw, and the caller gets null.
    	if ( this.slider == null ) {
    		return null;
    	}
    	
        final Shader result;

        final int index = this.slider.getValue();
        if (index == 3) {

            final ColorValues model = this.slider.getModel();
            final ColorModel colorModel = model.getModel();
            this.hsvScratch[0] = model.getNormalizedValue(0);
            this.hsvScratch[1] = model.getNormalizedValue(1);
            this.hsvScratch[2] = model.getNormalizedValue(2);
            this.hsvScratch[3] = 1.0f;

            final int c = colorModel.toColor(this.hsvScratch);

            GradientDirection movementMethod;
            // Vertical sliders run top to bottom, or bottom to top when inverted; horizontal ones
            // run right to left, or left to right when inverted.
            if (this.slider.getOrientation() == Orientation.VERTICAL) {
                movementMethod = this.slider.isInverted() ? GradientDirection.BT
                        : GradientDirection.TB;
            } else {
                movementMethod = this.slider.isInverted() ? GradientDirection.LR
                        : GradientDirection.RL;
            }

            Shader gradient = BitmapCreator.createGradient( getBounds(), movementMethod,
                    0xFF111111, c);

            result = gradient;
        } else {

            final int fromColor;
            final int toColor;

            final ColorValues model = this.slider.getModel();

            // For example, channel 1 with current values 10 and 20 in channels 0 and 2 gives a
            // gradient from 0xFF0A0014 to 0xFF0AFF14.
            switch (index) {
                case 0: {
                    final int r = model.getIntValue(1);
                    final int b = model.getIntValue(2);
                    fromColor = Color.rgb(0, r, b);
                    toColor = Color.rgb(255, r, b);
                    break;
                }

                case 1: {
                    final int r = model.getIntValue(0);
                    final int b = model.getIntValue(2);
                    fromColor = Color.rgb(r, 0, b);
                    toColor = Color.rgb(r, 255, b);
                    break;
                }

                case 2: {
                    final int r = model.getIntValue(0);
                    final int g = model.getIntValue(1);
                    fromColor = Color.rgb(r, g, 0);
                    toColor = Color.rgb(r, g, 255);
                    break;
                }
                // Any other channel index yields null, the same as having no slider.
                default:
                    return null;

            }

            GradientDirection movementMethod = null;
            if (this.slider.getOrientation() == Orientation.VERTICAL) {
                movementMethod = this.slider.isInverted() ? GradientDirection.BT
                        : GradientDirection.TB;
            } else {
            	movementMethod = this.slider.isInverted() ? GradientDirection.LR
                        : GradientDirection.RL;
            }
            Shader gradient1 = BitmapCreator.createGradient( getBounds(),
                    movementMethod, fromColor, toColor);

            final ColorValues color = this.view.getModel();
            if (color.getModel().getChannelCount() > 3) {
                // For example, a channel 3 value of 0.25 gives alpha 0.75, and Math.round(191.25)
                // = 191, so the tint is 0xBF111111; a value of 1 gives a fully transparent tint.
                final float alpha = 1.0f
                        - color.getNormalizedValue( 3 );
                final int c = ((Math.round(alpha * 255)) << 24) | 0x111111;

                Shader gradient2 = BitmapCreator.createHorizontalGradient( getBounds(), c);

                result = new ComposeShader(gradient1, gradient2,
                        PorterDuff.Mode.SRC_OVER);
            } else {
                result = gradient1;
            }
        }

        return result;
    }

}
