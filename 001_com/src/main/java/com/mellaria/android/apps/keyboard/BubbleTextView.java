/*
 * Draws the label bubble that selectItem shows above the strip while it is zoomed. It is a bold
 * white text view drawn over a translucent rounded rectangle whose corner radius is half its
 * height, which gives it round ends. Its text size and padding scale with screen density.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

final class BubbleTextView extends TextView
{
    final Paint paint;
    final RectF bounds;
    
    BubbleTextView(final Context context) {
        super(context);
        // Flag 5 combines Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG.
        this.paint = new Paint(5);
        this.bounds = new RectF();
        this.paint.setColor(-1442840576);
        final float density = this.getResources().getDisplayMetrics().density;
        this.setTextColor(-1);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.0f * density);
        this.setTypeface(Typeface.DEFAULT_BOLD);
        // The side padding is three times the top and bottom padding. At density 2, round is 8,
        // which gives 24 px at the sides and 8 px above and below.
        final int round = Math.round(4.0f * density);
        this.setPadding(3 * round, round, 3 * round, round);
    }
    
    @Override
    protected final void onDraw(final Canvas canvas) {
        final float n = this.getHeight() / 2.0f;
        canvas.drawRoundRect(this.bounds, n, n, this.paint);
        super.onDraw(canvas);
    }
    
    @Override
    protected final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // onDraw reuses these bounds, so they are reset only when the layout has changed.
        if (b) {
            this.bounds.set(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());
        }
    }
}
