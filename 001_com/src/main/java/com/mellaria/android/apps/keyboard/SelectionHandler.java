/*
 * Runs the delayed selection updates queued by scheduleUpdate. Message 1 carries a SelectionSource
 * ordinal in arg1, and the handler forwards the current selection to SelectionHandles.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;

final class SelectionHandler extends Handler {
    final SelectionController owner;

    SelectionHandler(SelectionController owner) {
        this.owner = owner;
    }

    @Override public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            Editable text = owner.editor.getEditableText();

            int selStart = Selection.getSelectionStart(text);
            int selEnd = Selection.getSelectionEnd(text);
            SelectionSource source = SelectionSource.values()[msg.arg1];
            // OTHER updates pass only when the selection differs from the last reported one; TOUCH
            // and TEXT_SELECTOR updates always pass.
            if (selStart != owner.lastStart || selEnd != owner.lastEnd || source != SelectionSource.OTHER) {
                owner.lastStart = selStart;
                owner.lastEnd = selEnd;

                owner.host.onSelectionChanged(selStart, selEnd, source);
            }
        }
    }
}
