package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.view.View;

/**
An offscreen buffer for drawing views.
*/
public final class ViewSnapshot {
    private Bitmap bitmap;
    private final Canvas canvas = new Canvas();
    private final Paint paint = new Paint();
    private boolean translucent;
    
    /**
    Prepares the snapshot buffer for drawing the given view and returns a canvas for drawing the
    view.
    */
    public final Canvas captureView(View view) {
        final int width, height;
        width = view.getWidth();
        height = view.getHeight();
        // The bitmap is replaced only when it is too small, so one large bitmap is reused for
        // smaller views.
        if (bitmap == null || bitmap.getWidth() < width || bitmap.getHeight() < height) {
            bitmap = null;
            bitmap = BitmapCreator.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
        }
        // REPLACE resets any earlier clip, so drawing is limited to the view's area even when the
        // bitmap is larger.
        canvas.clipRect(0, 0, width, height, Region.Op.REPLACE);
        // CLEAR wipes pixels left by the previous capture inside that area.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        return canvas;
    }
    
    /**
    Returns true if the snapshot is drawn with less than full opacity.
    */
    public final boolean isTranslucent() {
        return translucent;
    }
    
    /**
    Sets the transparency of the snapshot's contents when it is drawn using
    {@link #drawOnto(Canvas)}. The argument is clamped to the range 0 (fully opaque) to 1
    (transparent).
    */
    public final void setAlpha(float transparency) {
        if (transparency < 0f) {
            transparency = 0f;
        }
        else if (transparency > 1f) {
            transparency = 1f;
        }
        // Transparency 0.25 gives alpha 0.75, and paint alpha round(191.25) = 191.
        float alpha = 1f - transparency;
        if (alpha < 0f) {
            alpha = 0f;
        }
        else if (alpha > 1f) {
            alpha = 1f;
        }
        paint.setAlpha(Math.round(alpha * 255f));
        // Only a paint alpha of exactly 255 counts as opaque.
        translucent = (paint.getAlpha() != 0xFF);
    }
    
    /**
    Draws the snapshot's contents onto the given canvas.
    */
    public final void drawOnto(Canvas canvas) {
        // captureView must have run first, or there is no bitmap to draw.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
