/*
 * Up-button handler that raises the stored keyboard height by one percentage point.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class IncreaseHeightListener implements View.OnClickListener {
    final HeightSlider panel;
    final KeyboardResizeOverlay service;

    IncreaseHeightListener(HeightSlider panel, KeyboardResizeOverlay service) {
        this.panel = panel;
        this.service = service;
    }

    @Override public final void onClick(View v) {
        // The fraction is rounded to a whole percent first: 0.496 becomes 50, then 51, saved as
        // 0.51; 100 stays at 100.
        final int i = Math.round(panel.service.heightAnimator.height * 100f);
        final int k = Math.min(i + 1, 100);
        final float newFraction = k / 100f;
        panel.applyHeight(newFraction);
    }
}
