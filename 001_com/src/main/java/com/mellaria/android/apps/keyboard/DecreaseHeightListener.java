/*
 * Down-button handler that lowers the stored keyboard height by one percentage point.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class DecreaseHeightListener implements View.OnClickListener {
    final HeightSlider panel;
    final KeyboardResizeOverlay service;

    DecreaseHeightListener(HeightSlider panel, KeyboardResizeOverlay service) {
        this.panel = panel;
        this.service = service;
    }

    @Override public final void onClick(View v) {
        // The current fraction is rounded to a whole percent first, so 0.504 becomes 50, then 49,
        // and is saved as 0.49; zero stays at zero.
        final int i = Math.round(panel.service.heightAnimator.height * 100f);
        final int k = Math.max(i - 1, 0);
        final float newFraction = k / 100f;
        panel.applyHeight(newFraction);
    }
}
