/*
 * EditText for the number of one color channel that edits through a slider dialog instead of the
 * soft keyboard. Both constructors set numeric input, a touch listener and an Enter-key listener,
 * and they create the ChannelEditor last. showSliderDialog takes the model and the channel index
 * from the ChannelEditor, inflates a ColorSliderPanel bound to them and shows it in a cancelable
 * dialog. The dialog field keeps a second dialog from opening, and clearDialog and
 * clearSliderPanel reset the two fields.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mellaria.android.apps.keyboard.trial.R;
import com.mellaria.android.graphics.color.ChannelEditor;

public class ColorComponentField extends EditText {

    final ChannelEditor colorComponent;

    ColorSliderPanel sliderPanel;
    AlertDialog dialog;

    // opens a dialog with a slider for this field's channel, unless one is already shown
    static void showSliderDialog(ColorComponentField field) {
        // A non-null dialog means one is already on screen, so nothing happens. The field must be
        // reset to null for the next touch to open a dialog again.
        if (field.dialog == null) {
            Context context = field.getContext();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(field.getWindowToken(), 0);
            field.sliderPanel = (ColorSliderPanel) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.color_slider, null);
            // The panel is bound to the field's model before its channel is set, so
            // setSliderType's updateLabel already has a model to read.
            field.sliderPanel.setColorModel(field.colorComponent.getColor());
            field.sliderPanel.setSliderType(field.colorComponent.getChannel());
            AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(context);
            builder.setView(field.sliderPanel);
            field.dialog = builder.create();
            field.dialog.setCancelable(true);
            field.dialog.setCanceledOnTouchOutside(true);
            field.dialog.setOnDismissListener(new ColorFieldDismissListener(field));
            // The cancel button's listener is null, so pressing it only dismisses the dialog.
            field.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(android.R.string.cancel),
                    (DialogInterface.OnClickListener) null);
            field.dialog.show();
        }
    }

    /**
     * Always returns null after clearing the field.
     */
    static AlertDialog clearDialog(ColorComponentField field) {
        field.dialog = null;
        return null;
    }

    static ColorSliderPanel clearSliderPanel(ColorComponentField field) {
        field.sliderPanel = null;
        return null;
    }

    public ColorComponentField(Context context) {
        super(context);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setOnTouchListener(new ColorFieldTouchListener(this));
        setOnKeyListener(new EnterKeyListener(this));

        // Created after the listeners are attached, with this field passed in.
        colorComponent = new ChannelEditor(this);
    }

    @SuppressWarnings("deprecation")
    public ColorComponentField(Context context, AttributeSet attrs) {
        super(context, attrs);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setOnTouchListener(new ColorFieldTouchListener(this));
        setOnKeyListener(new EnterKeyListener(this));

        colorComponent = new ChannelEditor(this);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning false tells the input method framework that this view is not a text editor, so
        // focusing it does not bring up the soft keyboard.
        return false;
    }
}
