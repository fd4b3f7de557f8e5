/*
 * HandleDragger for a handle view that reports each applied drag selection straight to
 * SelectionHandles as a TEXT_SELECTOR change.
 */
package com.mellaria.android.apps.keyboard;

final class SelectionDragger extends HandleDragger {
    final SelectionHandleView handleView;
    final SelectionHandles controller;

    SelectionDragger(SelectionHandleView view, SelectionController owner, HandlePosition side, SelectionHandles controller) {
        super(owner, side);
        this.handleView = view;
        this.controller = controller;
    }

    @Override final void onMoved(int selectionStart, int selectionEnd) {
        handleView.host.onSelectionChanged(selectionStart, selectionEnd, SelectionSource.TEXT_SELECTOR);
    }
}
