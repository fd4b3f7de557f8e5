/*
 * Shows a color picker window placed exactly over a given screen rectangle and pushes each picked
 * color into the owning activity's color model. configureWindow runs the superclass setup first
 * and then overrides only position and size.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

final class AnchoredPopup extends ColorPickerView {
    final ChooseColorActivity activity;
    final Rect anchor;

    AnchoredPopup(final ChooseColorActivity activity, final Context context, final IBinder token, final Rect anchor) {
        super(context, token);

        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    protected void configureWindow(final WindowManager.LayoutParams params) {
        super.configureWindow(params);

        // Top-left gravity makes x and y absolute offsets from the window's top-left corner; e.g.
        // anchor (10,20)-(110,70) gives a 100 by 50 window at (10,20).
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = anchor.left;
        params.y = anchor.top;
        params.width = anchor.width();
        params.height = anchor.height();
    }

    @Override
    protected void onColorSelected(final int colorValue) {
        activity.colorModel.setColor(colorValue);
    }
}
