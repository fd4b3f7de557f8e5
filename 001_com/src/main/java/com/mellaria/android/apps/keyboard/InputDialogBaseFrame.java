package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame around the input view. It is told when the keyboard window shows and hides; a
 * private input session (an InputDialogBase) ends when the window hides, so input returns to the
 * application's field.
 */
final class InputDialogBaseFrame extends FrameLayout {
    private final KeyboardInputMethodService service;

    InputDialogBaseFrame(KeyboardInputMethodService service, View inputView) {
        super(service);
        this.service = service;
        addView(inputView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    final void onShown() {
        requestLayout();
    }

    final void onHidden() {
        service.endInputSession();
    }
}
