/*
 * Draws a key's button background for a BoxStyle as a three-slice image. A small bitmap with
 * rounded ends is rendered once per style and key height. Its left, center and right slices are
 * then drawn into the bounds, so only the center stretches. Bitmaps live in a static weak map
 * keyed by BoxStyle and are dropped by evict when the style is set up again. Pixel metrics live in
 * a weak map keyed by Context. onBoundsChange must run before draw, because it builds or reuses
 * the bitmap and computes the three destination rectangles; draw adds a dot when the state is
 * checked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.WeakHashMap;

public final class ButtonBackgroundDrawable extends Drawable
{
    /**
     * Weak keys let an entry vanish once its style is unreachable. ShapeCacheEntry refers to its
     * owner only through a WeakReference, so the value does not keep its own key alive.
     */
    private final static Map boxCache = new WeakHashMap();
    private final static Map metricsCache = new WeakHashMap();

    private final Paint paint;
    private final BoxStyle theme;
    private final Context context;

    boolean checkable;
    boolean checked;

    private Rect leftBounds = new Rect();
    private Rect centerBounds = new Rect();
    private Rect rightBounds = new Rect();

    /**
     * On first use for a style this creates an empty entry with no bitmap; onBoundsChange fills it
     * in.
     */
    private static ShapeCacheEntry getCache(final BoxStyle box)
    {
        ShapeCacheEntry entry = (ShapeCacheEntry)boxCache.get(box);
        if (entry == null)
        {
            entry = new ShapeCacheEntry(box);
            boxCache.put(box, entry);
        }
        return entry;
    }

    static void evict(BoxStyle box)
    {
        boxCache.remove(box);
    }

    /**
     * One ShapeMetrics per Context, because every size depends on that context's display density.
     */
    private static ShapeMetrics getMetrics(final Context context)
    {
        ShapeMetrics metrics = (ShapeMetrics)metricsCache.get(context);
        if (metrics == null)
        {
            metrics = new ShapeMetrics(context);
            metricsCache.put(context, metrics);
        }
        return metrics;
    }

    public ButtonBackgroundDrawable(final BoxStyle box)
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.theme = box;
        // The style's theme must be an UltraTheme; any other theme makes this cast throw
        // ClassCastException.
        this.context = ((UltraTheme)box.getTheme()).getContext();
    }

    @Override
    public final boolean getPadding(final Rect padding)
    {
        final ShapeMetrics shape = getMetrics(context);
        // Each side gets the style's padding plus the metric padding. Example: density 2 and
        // horizontal padding 4 give left and right of 4 + 6 = 10.
        padding.left = padding.right = theme.getHorizontalPadding().resolve() + shape.padding;
        final int vertPadding = theme.getVerticalPadding().resolve();
        padding.top = padding.bottom = vertPadding + shape.padding;
        return true;
    }

    @Override
    protected final boolean onStateChange(int[] stateSet)
    {
        // Flags are tracked in setState, which always reports a change as well.
        return true;
    }

    @Override
    public final boolean isStateful()
    {
        return true;
    }

    @Override
    public final void setAlpha(final int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf)
    {
    }

    @Override
    public final boolean setState(final int[] stateSet)
    {
        super.setState(stateSet);
        // Both flags are cleared and rebuilt from every new state set, so a state missing from the
        // array clears its flag. Only checked is read by draw.
        checkable = false;
        checked = false;
        for (final int state : stateSet)
        {
            switch (state)
            {
                case android.R.attr.state_checkable:
                    checkable = true;
                    break;
                case android.R.attr.state_checked:
                    checked = true;
                    break;
            }
        }
        invalidateSelf();
        return true;
    }

    @Override
    public final int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected final void onBoundsChange(final Rect bounds)
    {
        super.onBoundsChange(bounds);

        final int horizontalPadding = theme.getHorizontalPadding().resolve();

        final int verticalPadding = theme.getVerticalPadding().resolve();

        final ShapeMetrics shape = getMetrics(context);

        // Bitmap height is the bounds height minus top and bottom padding, but at least 1.
        // Example: 60 high with padding 5 gives 50.
        final int height = Math.max(1, (bounds.bottom - bounds.top) - verticalPadding * 2);

        final ShapeCacheEntry entry = getCache(theme);
        // The bitmap is rebuilt when it is missing, recycled or of a different height. Its width
        // depends only on density, so one entry serves keys of any width with the same height.
        // Keys of two heights sharing one style force a rebuild each time they alternate.
        if (entry.bitmap == null || entry.bitmap.isRecycled() || height != entry.bitmap.getHeight())
        {
            final BoxStyle themeElement = (BoxStyle)entry.owner.get();
            // If the style has been garbage collected, nothing is rebuilt, and the previous bitmap
            // and rectangles, or none, remain.
            if (themeElement != null)
            {
                final Context context = ((UltraTheme)themeElement.getTheme()).getContext();
                final ShapeMetrics shape1 = getMetrics(context);
                final float radius = shape1.radius;
                // Example: density 2 gives radius 10, so width = round(40 + 2) = 42 and radiusPx =
                // 12. The left slice is 0..12, the right 30..42 and the center 12..30.
                final int width = Math.round(4 * radius + 2);
                entry.leftRect.set(0, 0, shape1.radiusPx, height);
                entry.rightRect.set(width - shape1.radiusPx, 0, width, height);
                entry.centerRect.set(entry.leftRect.right, 0, entry.rightRect.left, height);

                entry.bitmap = BitmapCreator.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(entry.bitmap);

                final RectF rect =
                        new RectF(0, 0, width, height);
                Paint paintb = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                // The corner radius is one density unit larger than radius. The fill gradient runs
                // from darken(bg, 1.15) at the top, through bg, to darken(bg, 0.85) at the bottom.
                final float actual = radius + shape1.density;
                final int bg = themeElement.getBackgroundElement().getColor();
                int top = UltraTheme.darken(bg, 1.15f);
                int bottom = UltraTheme.darken(bg, 0.85f);
                paintb.setStyle(Paint.Style.FILL);
                paintb.setColor(bg);
                paintb.setShader(new LinearGradient(0, 0, 0, height, new int[] { top, bg, bottom }, null,
                        Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rect, actual, actual, paintb);
                paintb.setShader(null);

                // The border-color stroke is drawn on a rectangle shifted 2 density units right
                // and down and clipped by a rounded path, so it appears as a line inside the
                // filled shape. restore removes the clip before the outer stroke.
                canvas.save();
                RectF inner = new RectF();
                inner.set(rect);
                rect.left += 2 * shape1.density - .5f;
                rect.top += 2 * shape1.density - .5f;
                Path p = new Path();
                p.addRoundRect(new RectF(rect.left - 1, rect.top - 1, rect.right - 1.5f,
                                rect.bottom - 1.5f),
                        new float[] { actual, actual, actual, actual, actual, actual, actual, actual },
                        Path.Direction.CW);
                canvas.clipPath(p);
                final float actual2 = actual - 2 * shape1.density;
                paintb.setStyle(Paint.Style.STROKE);
                paintb.setStrokeWidth(shape1.density);
                paintb.setColor(themeElement.getBorderElement().getColor());
                canvas.drawRoundRect(rect, actual2, actual2, paintb);
                canvas.restore();

                // Insetting by half the stroke width on every side keeps the 1-density outer line
                // wholly inside the bitmap.
                rect.set(inner);
                rect.left += shape1.halfStroke;
                rect.right -= shape1.halfStroke;
                rect.top += shape1.halfStroke;
                rect.bottom -= shape1.halfStroke;
                final float actual3 = actual2 + shape1.density;
                paintb.setStyle(Paint.Style.STROKE);
                paintb.setStrokeWidth(shape1.density);
                paintb.setColor(themeElement.getInnerBorderElement().getColor());
                canvas.drawRoundRect(rect, actual3, actual3, paintb);
            }
        }

        // Example: bounds 0..100 wide, horizontal padding 4 and radiusPx 12 give a left slice of
        // 4..16, a right slice of 84..96 and a center of 16..84. All slices start below the top
        // padding, and the center takes the left slice's height.
        final int top = bounds.top + verticalPadding;

        leftBounds.set(entry.leftRect);
        leftBounds.offsetTo(bounds.left + horizontalPadding, top);

        rightBounds.set(entry.rightRect);
        rightBounds.offsetTo(bounds.right - horizontalPadding - shape.radiusPx, top);

        centerBounds.set(leftBounds.right, top, rightBounds.left, leftBounds.bottom);
    }

    @Override
    public final void draw(final Canvas canvas)
    {
        final ShapeCacheEntry entry = getCache(theme);
        final Bitmap bitmap = entry.bitmap;
        // Until onBoundsChange has produced a bitmap, nothing is drawn.
        if (bitmap != null)
        {
            canvas.drawBitmap(bitmap, entry.leftRect, leftBounds, paint);
            canvas.drawBitmap(bitmap, entry.centerRect, centerBounds, paint);
            canvas.drawBitmap(bitmap, entry.rightRect, rightBounds, paint);

            // When checked, a circle of insetRadius is filled near the top-left, offset totalInset
            // from the left slice's corner, then outlined in the inner border color. Both colors
            // take the paint's alpha as a fraction, for example 128 / 255 ≈ 0.5. Only SkinBase
            // styles set the fill color; for others the paint keeps its last color.
            if (this.checked)
            {
                final ShapeMetrics shape = getMetrics(context);
                final float radius = shape.insetRadius;
                final float x = leftBounds.left + shape.totalInset;
                final float y = leftBounds.top + shape.totalInset;
                final float alpha = (paint.getAlpha() / 255F);
                if (this.theme instanceof SkinBase)
                {
                    final int highlight = UltraTheme.withAlpha(
                            ((SkinBase)this.theme).getPaddingItem().getColor(), alpha);
                    paint.setColor(highlight);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, radius, paint);
                final int mediumGray = UltraTheme.withAlpha(theme.getInnerBorderElement().getColor(),
                        alpha);
                paint.setColor(mediumGray);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }
}
