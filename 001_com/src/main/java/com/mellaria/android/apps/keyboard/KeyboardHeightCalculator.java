/*
 * Column width calculator whose fraction is a stored height instead of one read from settings on
 * every call.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;

final class KeyboardHeightCalculator extends ColumnWidthCalculator {
    float height;

    final KeyboardResizeOverlay service;

    KeyboardHeightCalculator(KeyboardResizeOverlay service, Context context) {
        super(context);
        this.service = service;
    }

    /**
     * Returns whatever height holds, set by recomputeHeight or written directly.
     */
    @Override protected final float computeFraction(AppSettings settings, boolean isLandscape) {
        return height;
    }

    final void recomputeHeight() {
        final AppSettings settings = AppSettings.getInstance(context);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A square screen counts as portrait.
        final boolean isLandscape = metrics.widthPixels > metrics.heightPixels;
        // The superclass version is called on purpose, to get the settings-derived value rather
        // than the stored one.
        height = super.computeFraction(settings, isLandscape);
    }
}
