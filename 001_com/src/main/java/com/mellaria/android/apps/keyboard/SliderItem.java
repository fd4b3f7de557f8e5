/*
 * One button's item on the toolbar strip. It holds the icon drawable built with the strip's tint,
 * toolbar settings and height, bounds sized to that drawable, and the animator that moves
 * currentWidth toward the bounds' width.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

final class SliderItem {
    final ToolBarButton item;
    final CandidateStripView slider;
    private int iconId;
    BitmapDrawable drawable;
    final RectF bounds = new RectF();
    float currentWidth;
    final ItemWidthAnimator animator;
    boolean animating = false;

    SliderItem(CandidateStripView slider, ToolBarButton item) {
        this.slider = slider;
        this.item = item;
        setIconId(item.getIconId());
        this.animator = new ItemWidthAnimator(this);
    }

    final boolean setIconId(int id) {
        // An unchanged id skips the rebuild; since iconId starts at 0, an initial id of 0 leaves
        // drawable null.
        if (id == this.iconId) {
            return false;
        }
        this.iconId = id;
        // -1 is passed as the tint when the strip reports none.
        Integer tint = this.slider.getTint();
        this.drawable = KeyboardUtils.createKeyDrawable(this.slider.getContext(), this.iconId, this.slider.getToolBarSettings(), tint != null ? tint.intValue() : -1, this.slider.toolBarContainer.toolBar.getHeightPx());
        this.bounds.right = (float) this.drawable.getIntrinsicWidth();
        this.bounds.bottom = (float) this.drawable.getIntrinsicHeight();
        return true;
    }
}
