/*
 * Runnable posted by HandleDragger during a drag. It reapplies the latest target selection and
 * reposts itself after repeatDelay until endDrag removes it.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Selection;

final class DragRepeater implements Runnable {
    final HandleDragger owner;

    DragRepeater(HandleDragger owner) {
        this.owner = owner;
    }

    @Override public final void run() {
        int anchorStart = owner.anchorStart;
        int anchorEnd = owner.anchorEnd;

        if (anchorStart >= 0 && anchorEnd >= 0) {
            // Scheduling before setSelection queues TEXT_SELECTOR first, so the watcher's later
            // OTHER request is dropped.
            owner.editor.scheduleUpdate(SelectionSource.TEXT_SELECTOR);
            Selection.setSelection(owner.textView.getText(), anchorStart, anchorEnd);
            owner.onMoved(anchorStart, anchorEnd);
        }

        owner.textView.postDelayed(this, owner.repeatDelay);
    }
}
