/*
 * Every Editable made through this factory is a HiddenSelectionEditable over the given text.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Editable;

final class EditableFactory
extends Editable.Factory
{
    EditableFactory()
    {
    }

    @Override
    public final Editable newEditable(CharSequence source)
    {
        return new HiddenSelectionEditable(source);
    }
}
