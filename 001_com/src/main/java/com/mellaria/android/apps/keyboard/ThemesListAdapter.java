/*
 * Row adapter for the ThemesMenu list, built on ListAdapterBase's rows. Theme rows use a
 * single-choice layout and are checked when the item is the menu's current theme. When the menu
 * found a theme with an icon, theme rows also get a 24dp square icon at the left showing the
 * theme's icon. String rows are left as the base class made them, and any other item has its left
 * drawable cleared.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.Skin;

public final class ThemesListAdapter extends ListAdapterBase {

    protected ThemesListAdapter(ThemesMenu owner, Context context) {
        super(context);

        this.owner = owner;
    }

    @Override
    public View getView(int position,
            View convertView,
            ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);

        final Object item = getItem(position);
        if (item instanceof Skin) {
            // The Checkable cast depends on getLayoutResource giving Skin rows the single-choice
            // layout.
            final Checkable checkable = (Checkable) textView;
            // This compares identity, so only the very object ThemesMenu stored as currentTheme is
            // checked.
            boolean val = item == owner.currentTheme;
            checkable.setChecked(val);
        }

        if (item instanceof String || !owner.hasEditableTheme) {
            // nothing
        } else if (item instanceof Skin) {
            final Drawable[] drawables = textView.getCompoundDrawables();
            SquareIconDrawable icon = (SquareIconDrawable) drawables[0];
            // A recycled row keeps its SquareIconDrawable, and only a row without one creates it.
            // At density 3.0 the icon is 72px with 36px padding.
            if (icon == null) {
                final Resources res = owner.keyboardService.getResources();
                final float scale = res.getDisplayMetrics().density;
                final int pad = Math.round(0.5f * 24f * scale);
                final int sz = Math.round(24f * scale);
                icon = new SquareIconDrawable(sz);
                textView.setCompoundDrawablePadding(pad);
            }

            final Skin skin = (Skin) item;
            // Only the inner icon changes per row, so the shared square drawable always shows the
            // current item's theme.
            icon.icon = skin.icon;
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            // Non-theme items clear any drawable left behind by a recycled theme row.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        return v;
    }

    @Override
    protected int getLayoutResource(int position,
            ViewGroup parent) {
        if (getItem(position) instanceof Skin) {
            return R.layout.list_item_single_choice;
        }
        return super.getLayoutResource(position, parent);
    }

    final ThemesMenu owner;

}
