/*
 * Fills its bounds with the bar color and then draws a strip of the given thickness in the default
 * text color along one edge. The strip runs along the left edge in vertical layout and along the
 * top edge otherwise.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

final class StartBorderDrawable extends ColorBarDrawable {

    StartBorderDrawable(final Context context) {
        super(context);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        Rect bounds = getBounds();
        paint.setColor(defaultColor);
        if (vertical) {
            canvas.drawRect(bounds.left, bounds.top, bounds.left + thickness, bounds.bottom, paint);
        } else {
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + thickness, paint);
        }
    }
}
