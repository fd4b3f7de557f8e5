/*
 * Holds the cached button bitmap for one BoxStyle, with the source rectangles of its left, center
 * and right slices. The owner is held weakly, so the map key this entry belongs to can still be
 * collected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.lang.ref.WeakReference;

final class ShapeCacheEntry
{
    Bitmap bitmap;
    final Rect leftRect = new Rect();
    final Rect centerRect = new Rect();
    final Rect rightRect = new Rect();
    final WeakReference owner;

    ShapeCacheEntry(final BoxStyle owner)
    {
        this.owner = new WeakReference(owner);
    }
}
