/*
 * Builds the shaders drawn behind the color chooser's slider and square, showing the colors
 * reachable from the current model values. When a slider is attached, its selected channel (0 to
 * 3) decides the picture. If there is no slider, or its channel matches no case, the square's Z
 * channel decides it, with the gradients laid along whichever axes carry the other channels.
 * Layers are stacked with ComposeShader in SRC_OVER mode. Most results get a final dark tint from
 * applyValueOverlay when the view's model has a fourth channel.
 */
package com.mellaria.android.graphics.color;

import android.graphics.ComposeShader;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;

import unnamed.BitmapCreator;
import unnamed.ColorModel;
import unnamed.ColorValues;
import unnamed.GradientDirection;

public final class ColorSquareShader extends ColorChooserDrawable {

    /**
     * Color stops for a full hue sweep; the first and last stops are equal, so the sweep ends
     * where it began.
     */
    private final static int[]  HUE_COLORS   = new int[] { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000 };

    /**
     * Reused input for ColorModel.toColor; slot 3 starts at 1 and is only ever set to 1 again.
     */
    private final float[]       hsvScratch   = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
    /**
     * Stops for a dark-to-light gradient: black, then a middle stop that each user sets before
     * use, then white. Slider channel 2 puts a mid color there, and the square cases put a fully
     * transparent 0 there.
     */
    private final int[]         gradientColors = new int[] { 0xFF000000, 0, 0xFFFFFFFF };

    public ColorSquareShader(final ColorChooserView view) {

        super(view);
    }

    @Override
    public Shader createShader() {

        if (this.slider != null) {
            // A slider channel outside 0 to 3 falls out of this switch and on to the square check
            // below.
            switch (this.slider.getValue()) {
                // Hue slider: a full hue sweep along the slider, then overlays that mimic the
                // current channel 1 and channel 2 values.
                case 0: {

                    GradientDirection movementMethod;

                    if (this.slider.getOrientation() == Orientation.VERTICAL) {
                        movementMethod = this.slider.isInverted() ? GradientDirection.BT : GradientDirection.TB;
                    } else {
                        movementMethod = this.slider.isInverted() ? GradientDirection.LR : GradientDirection.RL;
                    }

                    Rect bounds = getBounds();

                    Shader gradient1 = BitmapCreator.createMultiColorGradient( bounds,
                            movementMethod, HUE_COLORS);

                    ColorValues model = this.slider.getModel();
                    // Gray wash whose opacity falls as channel 1 rises. For example, channel 1 at
                    // 0.4 gives alpha 0.6, and Math.round(153.0) = 153, so the fill is 0x99808080.
                    // At channel 1 = 1 the alpha is 0 and the layer is skipped.
                    final float alpha = 1.0f - model
                            .getNormalizedValue(1);

                    if (alpha > 0) {
                        final int fillColor = (Math.round(alpha * 255) << 24)
                                | 0x00808080;
                        Shader gradient2 = BitmapCreator.createHorizontalGradient( bounds, fillColor);

                        gradient1 = new ComposeShader(gradient1, gradient2,
                                PorterDuff.Mode.SRC_OVER);
                    }

                    final float s = model.getNormalizedValue(2);

                    // Channel 2 above the midpoint adds white and below it adds black, with
                    // opacity growing with the distance from 0.5. For example, 0.75 gives alpha
                    // 0.5, and Math.round(127.5) = 128, so the fill is 0x80FFFFFF. Exactly 0.5
                    // adds no layer.
                    if (s != 0.5) {
                        final float alpha2;
                        final int color;
                        if (s > 0.5) {
                            color = 0x00FFFFFF;
                            alpha2 = (s - 0.5f) / 0.5f;
                        } else {
                            color = 0x00000000;
                            alpha2 = (0.5f - s) / 0.5f;
                        }

                        final int fillColor = (Math.round(alpha2 * 255) << 24)
                                | color;

                        Shader gradient2 = BitmapCreator.createHorizontalGradient( bounds, fillColor);
                        gradient1 = new ComposeShader(gradient1, gradient2,
                                PorterDuff.Mode.SRC_OVER);
                    }

                    Shader result = applyValueOverlay(gradient1);
                    return result;

                }

                // Channel 1 slider: both ends keep channels 0 and 2 and differ only in channel 1,
                // which is set to 0 and then to 1 before each conversion.
                case 1: {

                    ColorValues model = this.slider.getModel();
                    final float h = model.getNormalizedValue(0);
                    this.hsvScratch[0] = h;
                    this.hsvScratch[1] = 0;
                    this.hsvScratch[2] = model
                            .getNormalizedValue(2);

                    final ColorModel colorModel = model.getModel();
                    final int color1 = colorModel.toColor(this.hsvScratch);
                    this.hsvScratch[1] = 1;
                    final int color2 = colorModel.toColor(this.hsvScratch);

                    GradientDirection movementMethod;
                    if (this.slider.getOrientation() == Orientation.VERTICAL) {
                        movementMethod = this.slider.isInverted() ? GradientDirection.BT : GradientDirection.TB;
                    } else {
                        movementMethod = this.slider.isInverted() ? GradientDirection.LR : GradientDirection.RL;
                    }

                    Shader gradient = BitmapCreator.createGradient( getBounds(), movementMethod,
                            color1, color2);

                    Shader result = applyValueOverlay(gradient);
                    return result;
                }

                // Channel 2 slider: black, then the color with channel 2 at 0.5, then white; that
                // mid color is written into the shared middle stop.
                case 2: {

                    final ColorValues model = this.slider.getModel();
                    this.hsvScratch[0] = model.getNormalizedValue(0);
                    this.hsvScratch[1] = model.getNormalizedValue(1);
                    this.hsvScratch[2] = 0.5f;

                    final ColorModel colorModel = model.getModel();
                    final int mid = colorModel
                            .toColor(this.hsvScratch);

                    this.gradientColors[1] = mid;

                    GradientDirection movementMethod;
                    if (this.slider.getOrientation() == Orientation.VERTICAL) {
                        movementMethod = this.slider.isInverted() ? GradientDirection.BT
                                : GradientDirection.TB;
                    } else {
                        movementMethod = this.slider.isInverted() ? GradientDirection.LR
                                : GradientDirection.RL;
                    }
                    Shader gradient = BitmapCreator.createMultiColorGradient( getBounds(), movementMethod,
                            this.gradientColors);

                    Shader result = applyValueOverlay(gradient);
                    return result;
                }

                // Channel 3 slider: near-black gray to the current color, returned without the
                // value overlay.
                case 3: {

                    final ColorValues model = this.slider.getModel();
                    final ColorModel colorModel = model.getModel();
                    this.hsvScratch[0] = model.getNormalizedValue(0);
                    this.hsvScratch[1] = model.getNormalizedValue(1);
                    this.hsvScratch[2] = model
                            .getNormalizedValue(2);
                    this.hsvScratch[3] = 1.0f;

                    final int c = colorModel.toColor(this.hsvScratch);

                    GradientDirection movementMethod;
                    if (this.slider.getOrientation() == Orientation.VERTICAL) {
                        movementMethod = this.slider.isInverted() ? GradientDirection.BT
                                : GradientDirection.TB;
                    } else {
                        movementMethod = this.slider.isInverted() ? GradientDirection.LR
                                : GradientDirection.RL;
                    }

                    Shader gradient = BitmapCreator.createGradient( getBounds(), movementMethod,
                            0xFF111111, c);
                    return gradient;
                }
            }
        }

        // Reached when there is no slider or when its channel matched no case above.
        if (this.square != null) {
            switch (this.square.getZChannel()) {

                // Z channel 0: channel 0 is fixed, so the square shows channel 1 and channel 2 as
                // its two axes.
                case 0: {

                    final ColorValues model = this.square.getModel();
                    this.hsvScratch[0] = model.getNormalizedValue(0);
                    this.hsvScratch[1] = 1.0f;
                    this.hsvScratch[2] = 0.5f;

                    // The color at the current channel 0, with channel 1 at 1 and channel 2 at
                    // 0.5, forms the far end of the channel 1 gradient.
                    final int mid = model.getModel().toColor(this.hsvScratch);

                    final int xCHannel = this.square.getXChannel();

                    final boolean xInverted = this.square.isXInverted();
                    final boolean yInverted = this.square.isYInverted();

                    GradientDirection movementMethod;
                    // Channel 1 runs along x if it is the X channel, otherwise along y; the same
                    // test with channel 2 below picks the second axis.
                    if (xCHannel == 1) {
                        movementMethod = xInverted ? GradientDirection.LR
                                : GradientDirection.RL;
                    } else {
                        movementMethod = yInverted ? GradientDirection.BT
                                : GradientDirection.TB;
                    }

                    Rect bounds = getBounds();
                    Shader gradient1 = BitmapCreator.createGradient( bounds,
                            movementMethod, 0xFF808080, mid);

                    if (xCHannel == 2) {
                        movementMethod = xInverted ? GradientDirection.LR
                                : GradientDirection.RL;
                    } else {
                        movementMethod = yInverted ? GradientDirection.BT
                                : GradientDirection.TB;
                    }
                    // The middle stop is set to fully transparent, so this layer fades from black
                    // through clear to white across the channel 2 axis.
                    this.gradientColors[1] = 0;
                    Shader gradient2 = BitmapCreator.createMultiColorGradient( bounds, movementMethod,
                            this.gradientColors);

                    Shader gradient = new ComposeShader(gradient1, gradient2,
                            PorterDuff.Mode.SRC_OVER);
                    Shader result = applyValueOverlay(gradient);
                    return result;
                }

                // Z channel 1: hue along the channel 0 axis, washed with gray by 1 minus the
                // current channel 1, then the black-clear-white layer along the channel 2 axis.
                case 1: {

                    final int xCHannel = this.square.getXChannel();

                    final boolean xInverted = this.square.isXInverted();
                    final boolean yInverted = this.square.isYInverted();

                    GradientDirection movementMethod;
                    if (xCHannel == 0) {
                        movementMethod = xInverted ? GradientDirection.LR
                                : GradientDirection.RL;
                    } else {
                        movementMethod = yInverted ? GradientDirection.BT
                                : GradientDirection.TB;
                    }

                    Rect bounds = getBounds();
                    Shader gradient1 = BitmapCreator.createMultiColorGradient( bounds,
                            movementMethod, HUE_COLORS);

                    ColorValues model = this.square.getModel();
                    final float alpha = 1.0f - model
                            .getNormalizedValue(1);

                    if (alpha > 0) {
                        final int fillColor = (Math.round(alpha * 255) << 24)
                                | 0x00808080;

                        Shader gradient2 = BitmapCreator.createHorizontalGradient( bounds, fillColor);
                        gradient1 = new ComposeShader(gradient1, gradient2,
                                PorterDuff.Mode.SRC_OVER);
                    }

                    if (xCHannel == 2) {
                        movementMethod = xInverted ? GradientDirection.LR
                                : GradientDirection.RL;
                    } else {
                        movementMethod = yInverted ? GradientDirection.BT
                                : GradientDirection.TB;
                    }
                    this.gradientColors[1] = 0;
                    Shader gradient2 = BitmapCreator.createMultiColorGradient( bounds, movementMethod,
                            this.gradientColors);

                    Shader gradient = new ComposeShader(gradient1, gradient2,
                            PorterDuff.Mode.SRC_OVER);
                    Shader result = applyValueOverlay(gradient);
                    return result;
                }

                // Z channel 2: hue along the channel 0 axis, a gray-to-transparent layer along the
                // channel 1 axis, then one uniform white or black layer for channel 2, worked out
                // as in the hue slider case.
                case 2: {

                    final int xCHannel = this.square.getXChannel();

                    final boolean xInverted = this.square.isXInverted();
                    final boolean yInverted = this.square.isYInverted();

                    GradientDirection movementMethod;
                    if (xCHannel == 0) {
                        movementMethod = xInverted ? GradientDirection.LR
                                : GradientDirection.RL;
                    } else {
                        movementMethod = yInverted ? GradientDirection.BT
                                : GradientDirection.TB;
                    }

                    Rect bounds = getBounds();
                    Shader gradient1 = BitmapCreator.createMultiColorGradient( bounds,
                            movementMethod, HUE_COLORS);

                    if (xCHannel == 1) {
                        movementMethod = xInverted ? GradientDirection.LR
                                : GradientDirection.RL;
                    } else {
                        movementMethod = yInverted ? GradientDirection.BT
                                : GradientDirection.TB;
                    }

                    Shader gradient2 = BitmapCreator.createGradient( bounds,
                            movementMethod, 0xFF808080, 0);

                    ComposeShader composeShader = new ComposeShader(gradient1, gradient2,
                            PorterDuff.Mode.SRC_OVER);

                    ColorValues model = this.square.getModel();
                    final float s = model
                            .getNormalizedValue(2);

                    if (s != 0.5) {
                        final float alpha;

                        final int color;
                        if (s > 0.5) {
                            color = 0x00FFFFFF;
                            alpha = (s - 0.5f) / 0.5f;
                        } else {
                            color = 0x00000000;
                            alpha = (0.5f - s) / 0.5f;
                        }

                        final int fillColor = (Math.round(alpha * 255) << 24)
                                | color;

                        Shader gradient3 = BitmapCreator.createHorizontalGradient( bounds,
                                fillColor);
                        composeShader = new ComposeShader(composeShader,
                                gradient3, PorterDuff.Mode.SRC_OVER);
                    }

                    Shader result = applyValueOverlay( composeShader);
                    return result;
                }
            }
        }
        // Neither a slider case nor a square case applied, which includes the case where both are
        // null.
        return null;        
    }

    // When the model has a fourth channel, lays a dark tint over the shader
    // whose opacity grows as that channel's value drops.
    private Shader applyValueOverlay(final Shader gradient) {
        
        Shader result = gradient;
        
        final ColorValues color = this.view.getModel();
        if (color.getModel().getChannelCount() > 3) {
            final float alpha = 1.0f
                    - color.getNormalizedValue(3);
            // For example, channel 3 at 0.5 gives Math.round(127.5) = 128, so the tint is
            // 0x80111111; at 1 the tint is fully transparent but is still composed.
            final int c = ((Math.round(alpha * 255)) << 24) | 0x111111;

            Shader gradient2 = BitmapCreator.createHorizontalGradient( getBounds(), c);

            result = new ComposeShader(gradient, gradient2,
                    PorterDuff.Mode.SRC_OVER);
        }
        return result;        
    }

}
