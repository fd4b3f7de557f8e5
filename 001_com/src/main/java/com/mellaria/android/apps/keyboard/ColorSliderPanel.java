/*
 * Shows one color channel as a slider with a text label. onFinishInflate takes the slider and
 * label from the child ArrowColorSlider, so setColorModel and setSliderType can only be called
 * after inflation. setColorModel moves the one listener from the old model to the new one, and
 * setSliderType picks the channel index and its title. updateLabel writes "title: value/percent%"
 * from the model's integer and normalized values for that channel.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.android.graphics.color.ColorSlider;

import unnamed.ColorValues;
import unnamed.TextBuilder;

public class ColorSliderPanel extends LinearLayout {

    /**
     * A single listener instance, so the same object can be removed from the old model.
     */
    private final ColorSliderPanelListener listener = new ColorSliderPanelListener(this);

    private TextView valueLabel;
    private String title;
    ColorSlider colorSlider;

    public ColorSliderPanel(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public final void setColorModel(ColorValues value) {

        final ColorValues old = colorSlider.getModel();

        // Setting the same model again does nothing. Otherwise the listener leaves the old model
        // before it joins the new one, so the panel only listens to the model it shows. A null
        // value detaches the panel from any model.
        if (value != old) {

            if (old != null) {
                old.removeListener(listener);
            }

            if (value != null) {
                value.addListener(listener);
            }

            colorSlider.setModel(value);

            updateLabel();
        }
    }

    /**
     * Indexes 0 to 3 map to Hue, Saturation, Lightness and Opacity. Any other value leaves the
     * title unchanged, which is null if no title was set before.
     */
    public final void setSliderType(int type) {

        colorSlider.setValue(type);

        switch (type) {
            case 0:
                this.title = "Hue";
                break;
            case 1:
                this.title = "Saturation";
                break;
            case 2:
                this.title = "Lightness";
                break;
            case 3:
                this.title = "Opacity";
                break;
        }

        updateLabel();
    }


    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        ArrowColorSlider slider = (ArrowColorSlider) findViewById(R.id.Slider);
        valueLabel              = slider.getValueLabel();
        colorSlider             = slider.getSlider();
    }


    final void updateLabel() {
        ColorValues model = colorSlider.getModel();
        if (model != null) {

            // The slider's value is the channel index chosen in setSliderType.
            int c = colorSlider.getValue();

            int iPercent    = model.getIntValue(c);
            float nPercent  = model.getNormalizedValue(c);

            // formats "<title>: <value>/<percent with one decimal>%"
            TextBuilder builder = TextBuilder.obtain();

            builder.append(title).append(": ").appendInt(iPercent).append("/");

            // Rounds to tenths of a percent and drops ".0". For example, 0.4567 becomes 457, shown
            // as "45.7%", and 0.5 becomes 500, shown as "50%".
            int i = Math.round(nPercent * 1000);
            int j = i % 10;
            builder.appendInt(i / 10);
            if (j != 0) {
                builder.append('.').appendInt(j);
            }
            builder.append("%");

            valueLabel.setText(builder.toString());
            // Returned to the pool only after its text has been copied out by toString.
            TextBuilder.recycle(builder);
        }
    }
}
