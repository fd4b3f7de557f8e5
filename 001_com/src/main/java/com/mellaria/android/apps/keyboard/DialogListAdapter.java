/*
 * Row adapter for BaseImeDialog lists: it reuses the base row view and, for app-launch rows, puts
 * the app icon left of the text at a fixed size.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mellaria.android.apps.keyboard.trial.R;

final class DialogListAdapter extends ListAdapterBase {
    final BaseImeDialog owner;

    protected DialogListAdapter(BaseImeDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * The superclass fills textView for this row, so the drawable read below belongs to the view
     * being reused.
     */
    @Override public final View getView(
            int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final Object item = getItem(position);
        if (item instanceof AppLaunchItem) {
            // Only SquareIconDrawable or nothing is ever set as the left drawable here, so the
            // cast holds; a recycled row keeps its drawable and only the icon is swapped.
            SquareIconDrawable iconDrawable = (SquareIconDrawable) textView.getCompoundDrawables()[0];
            if (iconDrawable == null) {
                final Resources resources = owner.context.getResources();
                final DisplayMetrics metrics = resources.getDisplayMetrics();
                final float scale = metrics.density;
                // Sizes are in dp scaled by density; at density 2 the icon is 48 px square with 24
                // px of padding.
                final int padding = Math.round(12f * scale);
                final int iconSize = Math.round(24f * scale);
                iconDrawable = new SquareIconDrawable(iconSize);
                textView.setCompoundDrawablePadding(padding);
            }
            iconDrawable.icon = ((AppLaunchItem) item).icon;
            textView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        } else {
            // Clear any lingering icons from previous item.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return view;
    }

    /**
     * No row in these dialogs is selectable.
     */
    protected final boolean isItemSelectable(int position) {
        return false;
    }

    /**
     * Every position uses the same row layout.
     */
    @Override protected final int getLayoutResource(int position, ViewGroup parent) {
        return R.layout.list_item_1;
    }
}
