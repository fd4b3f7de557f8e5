/*
 * View that always measures 1 pixel wide and the given height, whatever the parent's measure
 * specs. The super call runs first and its result is then replaced.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.View;

final class DividerView extends View {
    final CharacterMapActivity activity;
    final int height;

    DividerView(final CharacterMapActivity activity, final Context context, final int height) {
        super(context);

        this.activity = activity;
        this.height = height;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(1, height);
    }
}
