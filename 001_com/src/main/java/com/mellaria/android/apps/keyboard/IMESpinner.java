/*
 * Spinner that replaces the platform drop-down with an AlertDialog single-choice list. The list
 * wraps the current adapter in SpinnerDropDownAdapter, preselects the current position and uses
 * the spinner itself as the click listener, so a tap sets the selection and closes the dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class IMESpinner extends Spinner
{

    public IMESpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public IMESpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean performClick()
    {
        AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(getContext());
        builder.setSingleChoiceItems(new SpinnerDropDownAdapter(getAdapter()), getSelectedItemPosition(),
            this);
        builder.show();
        // super.performClick() is never called, so the default popup never opens; true marks the
        // click as handled.
        return true;
    }
}
