/*
 * Fills its bounds with the bar color. In horizontal layout it then draws a strip of the given
 * thickness along the bottom edge in the default text color; in vertical layout only the fill is
 * drawn.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

final class BottomBorderDrawable extends ColorBarDrawable {

    BottomBorderDrawable(final Context context) {
        super(context);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        if (!vertical) {
            Rect bounds = getBounds();
            paint.setColor(defaultColor);
            canvas.drawRect(bounds.left, bounds.bottom - thickness, bounds.right, bounds.bottom, paint);
        }
    }
}
