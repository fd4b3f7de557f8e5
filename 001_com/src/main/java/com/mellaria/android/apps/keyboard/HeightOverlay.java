/*
 * Full-screen overlay shown while resizing the keyboard; a large shadowed label sits under the
 * anchor view and reads out the height as a percentage.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.TextBuilder;

final class HeightOverlay extends OverlayLayout {
    final KeyboardResizeOverlay service;
    final TextView label;
    final TextBuilder text = new TextBuilder();

    HeightOverlay(KeyboardResizeOverlay service, Context context,
            View anchorView, RelativeLayout.LayoutParams layoutParams) {
        // The float is passed through to OverlayLayout unchanged.
        super(service, context, anchorView, layoutParams, 0.65f);
        this.service = service;

        setGravity(Gravity.LEFT | Gravity.TOP);

        label = new TextView(context);
        KeyboardUtils.applyTextAppearance(label, android.R.attr.textAppearanceLarge);
        label.setShadowLayer(2f, 0f, 0f, Color.BLACK);

        // The anchor gets its hash code as a view id so the label's RelativeLayout rule can point
        // at it.
        anchorView.setId(anchorView.hashCode());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, anchorView.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, anchorView.getId());
        addView(label, params);
    }

    /**
     * The measured size is always the full display, whatever the parent offers.
     */
    @Override protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        setMeasuredDimension(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Takes a fraction from 0 to 1; 0.42 shows "Keyboard Height: 42%". The builder is cleared and
     * refilled on each call, not reallocated.
     */
    final void showHeight(float height) {
        final int percent = Math.round(100 * height);
        text.clear();
        text.append("Keyboard Height: ").appendInt(percent).append('%');
        label.setText(text);
    }
}
