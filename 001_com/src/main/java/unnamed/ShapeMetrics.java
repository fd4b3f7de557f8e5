/*
 * Holds density-scaled sizes for drawing button backgrounds, computed once per Context.
 */
package unnamed;

import android.content.Context;

final class ShapeMetrics
{
    final float radius;
    final int radiusPx;
    final int padding;
    final float halfStroke;
    final float insetRadius;
    final int totalInset;
    final float density;

    ShapeMetrics(final Context context)
    {
        final float density = context.getResources().getDisplayMetrics().density;
        this.density = 1 * density;
        this.halfStroke = this.density / 2;
        // Example: density 2 gives radius 10, radiusPx 12, padding 6, insetRadius 6.5, totalInset
        // 14 and halfStroke 1.
        this.radius = 5 * density;
        this.radiusPx = Math.round(radius + this.density);
        this.padding = Math.round(3 * density);
        this.insetRadius = Math.round(3 * density) + .5f;
        this.totalInset = Math.round(6 * density) + 2;
    }
}
