/*
 * Row view for one theme in the expandable themes list. It holds two inflated layouts, a plain
 * item and a checked item, and both start hidden. bind shows the checked one for the active theme
 * and the plain one otherwise, then sets its text to the theme's key. drawChild paints the theme's
 * icon inside the shown row's left padding, with its longer side scaled to 24dp. bind must run
 * before the view draws, since drawChild reads theme and activeView.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.Skin;

final class ThemeItemView2 extends FrameLayout {

    ThemeItemView2(ThemesActivity activity, Context context) {
        super(context);

        this.activity = activity;
        final LayoutInflater layoutInflater = activity.getLayoutInflater();
        listItemView = layoutInflater.inflate(R.layout.expandable_list_item_1, null);
        listItemView.setMinimumHeight(activity.buttonHeight);
        // The left padding is widened by a quarter, for example 16px becomes Math.round(20.0) =
        // 20px. The icon is later drawn inside this padding.
        listItemView.setPadding(Math.round(1.25f * listItemView.getPaddingLeft()),
                listItemView.getPaddingTop(),
                listItemView.getPaddingRight(),
                listItemView.getPaddingBottom());
        final TextView tv = (TextView) listItemView.findViewById(android.R.id.text1);
        KeyboardUtils.applyTextAppearance(tv, android.R.attr.textAppearanceMedium);
        // Both rows start hidden; bind makes exactly one of them visible.
        listItemView.setVisibility(GONE);
        addView(listItemView);

        checkedItemView = layoutInflater.inflate(R.layout.list_item_checked, null);
        checkedItemView.setMinimumHeight(activity.buttonHeight);
        // The checked row copies the plain row's widened left padding, so both rows place text and
        // icon at the same offset.
        checkedItemView.setPadding(listItemView.getPaddingLeft(),
                checkedItemView.getPaddingTop(),
                checkedItemView.getPaddingRight(),
                checkedItemView.getPaddingBottom());
        final CheckedTextView ctv = (CheckedTextView) checkedItemView
                .findViewById(android.R.id.text1);
        ctv.setChecked(true);
        KeyboardUtils.applyTextAppearance(ctv, android.R.attr.textAppearanceMedium);
        checkedItemView.setVisibility(GONE);
        addView(checkedItemView);

        // The icon is 24dp square and the gap to the text is half that. At density 2.0 this gives
        // iconSize 48 and iconPadding 24.
        final float scale = getResources().getDisplayMetrics().density;
        iconPadding = Math.round(0.5f * 24f * scale);
        iconSize = Math.round(24f * scale);
    }

    @Override
    protected boolean drawChild(Canvas canvas,
            View child,
            long drawingTime) {
        // draw the theme icon, scaled to fit, inside the left padding of the visible row
        final Drawable icon = theme.icon;
        // With no icon nothing extra is painted and the child is still drawn as usual.
        if (icon != null) {
            if (icon instanceof BitmapDrawable) {
                ((BitmapDrawable) icon).setAntiAlias(true);
            }
            final int width = icon.getIntrinsicWidth();
            final int height = icon.getIntrinsicHeight();

            final int actualWidth;
            final int actualHeight;

            // The longer side is scaled to iconSize and the other side is kept in proportion. A
            // 100x50 icon with iconSize 48 becomes 48x24. Square or taller icons take the else
            // branch.
            if (width > height) {
                actualWidth = iconSize;
                final float scaleFactor = (float) iconSize / (float) width;
                actualHeight = Math.round(scaleFactor * height);
            } else {
                final float scaleFactor = (float) iconSize / (float) height;
                actualWidth = Math.round(scaleFactor * width);
                actualHeight = iconSize;
            }

            // The icon's right edge sits iconPadding left of where the text starts, and the icon
            // is centred vertically. With padding 72, iconPadding 24 and width 48, left is 0. With
            // row height 96 and icon height 24, top is 36.
            final int left = activeView.getPaddingLeft() - iconPadding - actualWidth;
            final int top = (activeView.getHeight() - actualHeight) / 2;
            final int right = left + actualWidth;
            final int bottom = top + actualHeight;

            icon.setBounds(left,
                    top,
                    right,
                    bottom);
            icon.draw(canvas);
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    void bind(Skin theme) {
        this.theme = theme;

        // The row not chosen is hidden explicitly. A recycled view whose theme changed state would
        // otherwise show both rows.
        if (ThemeManager.isActiveTheme(activity, theme)) {
            activeView = checkedItemView;
            listItemView.setVisibility(GONE);
        } else {
            activeView = listItemView;
            checkedItemView.setVisibility(GONE);
        }

        activeView.setVisibility(VISIBLE);

        final TextView tv = (TextView) activeView.findViewById(android.R.id.text1);
        tv.setText(theme.key);
    }

    final ThemesActivity activity;

    /**
     * Set by bind; drawChild reads its icon.
     */
    Skin theme;

    final View listItemView;

    final View checkedItemView;

    /**
     * The row bind made visible; its left padding and height position the icon.
     */
    View activeView;

    /**
     * Pixel gap between the icon's right edge and the text, half of iconSize before rounding.
     */
    final int iconPadding;

    /**
     * Pixel length of the icon's longer side, 24dp at the display density.
     */
    final int iconSize;

}
