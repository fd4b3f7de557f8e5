/*
 * Static helpers that blur, tint, load and wrap bitmaps and build linear gradients over a
 * rectangle. The blur and tint paths share one lazily created Paint and Canvas; the canvas is
 * re-targeted with setBitmap before each drawing. A BlurMaskFilter is cached and rebuilt only when
 * the radius or style changes. Bitmap allocation and decoding go through
 * MemoryRetry.callWithRetry, using BitmapCreateTask and BitmapDecodeTask.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.mellaria.android.MemoryRetry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Helper class for creating and processing bitmaps, drawables and gradients.
 */
public class BitmapCreator
{
	/**
	 * Created on first use by drawBlurred; its color and mask filter are overwritten on each blur.
	 */
	private static Paint paint;
	/**
	 * Shared drawing canvas; each method that uses it first points it at its own target bitmap.
	 */
	private static Canvas canvas;
	/**
	 * Stays null while the lookup fails, so toBitmapDrawable retries the lookup on each call.
	 */
	private static Constructor bitmapDrawableConstructor;
	private static BlurMaskFilter blurFilter;
	/**
	 * The radius and style the cached blurFilter was built with; they are compared in
	 * updateBlurFilter.
	 */
	private static float blurRadius;
	private static Blur blurStyle;

	/** Set the drawable's bounds to be the same as its intrinsic size, which is generally all you want. */
	public static void setDrawableBounds(Drawable drawable)
	{
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	public static synchronized Bitmap blur(Bitmap bitmap, int color, float blurRadius, Blur blurStyle)
	{
		// A transparent glow color returns the input bitmap itself, not a copy.
		if (color == Color.TRANSPARENT)
			return bitmap;
		updateBlurFilter(blurRadius, blurStyle);
		return applyBlur(bitmap, color, blurFilter);
	}
	
	private static synchronized Bitmap applyBlur(Bitmap bitmap, int color, BlurMaskFilter blurFilter)
	{
		if (color != Color.TRANSPARENT)
		{
			// Returns a new bitmap of the same size; the input bitmap is left as is.
			Bitmap blurredBitmap = createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			drawBlurred(bitmap, blurredBitmap, color, blurFilter);
			// draw the original on top of its blurred copy
			canvas.drawBitmap(bitmap, 0, 0, null);
			bitmap = blurredBitmap;
		}
		return bitmap;
	}
	
	private static synchronized void drawBlurred(Bitmap bitmap, Bitmap intoBitmap, int color, BlurMaskFilter blurFilter)
	{
		if (paint == null)
			paint = new Paint();
		paint.setColor(color);
		paint.setMaskFilter(blurFilter);
		if (canvas == null)
			canvas = new Canvas();
		// An ALPHA_8 copy has no color, so drawing it with the paint fills its shape with the
		// paint color through the blur mask.
		Bitmap alphaBitmap = bitmap.copy(Bitmap.Config.ALPHA_8, false);
		canvas.setBitmap(intoBitmap);
		// draw the alpha pixels as blurred with the specified color
		canvas.drawBitmap(alphaBitmap, 0, 0, paint);
	}

	public static synchronized void blurInto(Bitmap bitmap, Bitmap intoBitmap, int color, float blurRadius, Blur blurStyle)
	{
		updateBlurFilter(blurRadius, blurStyle);
		drawBlurred(bitmap, intoBitmap, color, blurFilter);
	}

	private static void updateBlurFilter(float blurRadius, Blur blurStyle)
	{
		// A rebuild happens only on the first call or when radius or style differ, so repeated
		// blurs with the same settings reuse one filter.
		if (blurFilter == null || blurRadius != BitmapCreator.blurRadius || blurStyle != BitmapCreator.blurStyle)
		{
			BitmapCreator.blurRadius = blurRadius;
			BitmapCreator.blurStyle = blurStyle;
			blurFilter = new BlurMaskFilter(blurRadius, blurStyle);
		}
	}
	
	public static Bitmap tint(Bitmap bitmap, int tint)
	{
		Bitmap tintedBitmap = createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		if (canvas == null)
			canvas = new Canvas();
		canvas.setBitmap(tintedBitmap);
		// draw the full color alpha bitmap
		canvas.drawBitmap(bitmap, 0, 0, null);
		// set the alpha pixels to the paint color
		canvas.drawColor(tint, PorterDuff.Mode.SRC_IN);
		
		return tintedBitmap;	
	}
	
	public static Bitmap loadTintedBitmap(Context context, int resId, int tint)
	{
		Resources resources = context.getResources();
		Drawable drawable = resources.getDrawable(resId);
		// The intrinsic size sets both the bounds used by draw and the bitmap size created below.
		setDrawableBounds(drawable);

		// create a bitmap (for viewport manipulation) and canvas (for drawing to the bitmap)
		Bitmap bitmap = createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		if (canvas == null)
			canvas = new Canvas();
		canvas.setBitmap(bitmap);
		
		// draw the drawable, then replace its colors with the tint, keeping its alpha
		drawable.draw(canvas);
		canvas.drawColor(tint, PorterDuff.Mode.SRC_IN);

		return bitmap;
	}
	
	public static BitmapDrawable loadTintedDrawable(Context context, int resId, int tint)
	{
		Bitmap bitmap = loadTintedBitmap(context, resId, tint);
		BitmapDrawable drawable = BitmapCreator.toBitmapDrawable(context, bitmap);
		BitmapCreator.setDrawableBounds(drawable);
		return drawable;
	}

	public static Bitmap createBitmap(final int width, final int height, final Config config)
	{
		// The cast relies on BitmapCreateTask.call returning the Bitmap from createBitmap.
		return (Bitmap)MemoryRetry.callWithRetry(new BitmapCreateTask(width, height, config));
	}

	/** Prefers the BitmapDrawable(Resources, Bitmap) constructor, looked up by reflection, over BitmapDrawable(Bitmap). */
	public static BitmapDrawable toBitmapDrawable(Context context, Bitmap bitmap)
	{
		if (bitmapDrawableConstructor == null)
		{
			synchronized (BitmapCreator.class)
			{
				if (bitmapDrawableConstructor == null)
				{
					try
					{
						bitmapDrawableConstructor = BitmapDrawable.class.getConstructor(Resources.class, Bitmap.class);
					}
					catch (Exception e)
					{ // constructor not available; fall back below
					}
				}
			}
		}
		
		if (bitmapDrawableConstructor != null)
		{
			try
			{
				// Reflection failures at this point are wrapped in a RuntimeException rather than
				// falling back to the one-argument constructor.
				return (BitmapDrawable)bitmapDrawableConstructor.newInstance(context.getResources(), bitmap);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		else
		{
			return new BitmapDrawable(bitmap);
		}
	}
	
	public static Bitmap decodeResource(Context context, int resourceId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// BitmapFactory treats a sample size below 1 as 1, so the image is decoded at full size.
		options.inSampleSize = 0;
		return (Bitmap)MemoryRetry.callWithRetry(new BitmapDecodeTask(context, resourceId, options));
	}

	/** Does nothing before SDK level 4. */
	public static void setTargetDensity(BitmapDrawable drawable, DisplayMetrics metrics)
	{
		// Build.VERSION.SDK is a string, so it is parsed to compare with 4; the method is looked
		// up by reflection on each call.
		if (Integer.parseInt(Build.VERSION.SDK) >= 4)
		{
			try
			{
				Method setTargetDensity = BitmapDrawable.class.getMethod("setTargetDensity", DisplayMetrics.class);
				setTargetDensity.invoke(drawable, metrics);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}
	
	public static int withAlphaScale(int color, float scale)
	{
		// The new alpha is the old alpha times scale, clamped to 0..255. For example, 0x80FF0000
		// with scale 0.5 gives alpha 64, so the result is 0x40FF0000.
		int alpha = Math.round(((color >> 24) & 0xFF) * scale);
		if (alpha < 0)
			alpha = 0;
		else if (alpha > 255)
			alpha = 255;
		return (alpha << 24) | (color & 0xFFFFFF);
	}
	
	public static int withAlpha(int color, int alpha)
	{
		// This scales rather than replaces the alpha. For example, a color with alpha 128 and
		// alpha 128 gives round(128 * 128/255) = 64, and alpha 255 keeps the color's own alpha.
		return withAlphaScale(color, alpha / 255f);
	}
	
	public static LinearGradient createGradient(Rect bounds, GradientDirection direction, int colorA, int colorB)
	{
		return createGradientAt(bounds.left, bounds.top, bounds.right, bounds.bottom, direction, colorA, colorB);
	}

	public static LinearGradient createGradientAt(float left, float top, float right, float bottom, GradientDirection direction, int colorA, int colorB)
	{
		float x0, y0, x1, y1;
		
		// The start and end points are taken from the rectangle's corners or edges; a direction
		// not listed falls back to LR, left to right along the top edge.
		switch (direction)
		{
		default:
		case LR:
			x0 = left;
			y0 = top;
			x1 = right;
			y1 = top;
			break;
		case RL:
			x0 = right;
			y0 = top;
			x1 = left;
			y1 = top;
			break;
		case TB:
			x0 = left;
			y0 = top;
			x1 = left;
			y1 = bottom;
			break;
		case BT:
			x0 = left;
			y0 = bottom;
			x1 = left;
			y1 = top;
			break;
		case TL_BR:
			x0 = left;
			y0 = top;
			x1 = right;
			y1 = bottom;
			break;
		case TR_BL:
			x0 = right;
			y0 = top;
			x1 = left;
			y1 = bottom;
			break;
		case BL_TR:
			x0 = left;
			y0 = bottom;
			x1 = right;
			y1 = top;
			break;
		case BR_TL:
			x0 = right;
			y0 = bottom;
			x1 = left;
			y1 = top;
			break;
		}
		
		return new LinearGradient(x0, y0, x1, y1, colorA, colorB, TileMode.CLAMP);
	}
	
	public static LinearGradient createMultiColorGradient(Rect bounds, GradientDirection direction, int... colors) 
	{
		// These initial values matter: TR_BL, BL_TR and BR_TL swap them instead of assigning
		// corners, giving the same points as createGradientAt.
		float x0 = bounds.left;
		float y0 = bounds.top;
		float x1 = bounds.right;
		float y1 = bounds.bottom;
		float tmp;
		
		switch (direction)
		{
		default:
		case LR:
			x0 = bounds.left;
			y0 = bounds.top;
			x1 = bounds.right;
			y1 = bounds.top;
			break;
		case RL:
			x0 = bounds.right;
			y0 = bounds.top;
			x1 = bounds.left;
			y1 = bounds.top;
			break;
		case TB:
			x0 = bounds.left;
			y0 = bounds.top;
			x1 = bounds.left;
			y1 = bounds.bottom;
			break;
		case BT:
			x0 = bounds.left;
			y0 = bounds.bottom;
			x1 = bounds.left;
			y1 = bounds.top;
			break;
		case TL_BR:
			x0 = bounds.left;
			y0 = bounds.top;
			x1 = bounds.right;
			y1 = bounds.bottom;
			break;
		case TR_BL:
			tmp = x0;
			x0 = x1;
			x1 = tmp;
			y0 = bounds.top;
			y1 = bounds.bottom;
			break;
		case BL_TR:
			x0 = bounds.left;
			tmp = y0;
			y0 = y1;
			y1 = tmp;
			x1 = bounds.right;
			break;
		case BR_TL:
			tmp = x0;
			x0 = x1;
			x1 = tmp;
			tmp = y0;
			y0 = y1;
			y1 = tmp;
			break;
		}
		
		// A null positions array spaces the colors evenly from start to end.
		return new LinearGradient(x0, y0, x1, y1, colors, null, TileMode.CLAMP);
	}
	
	public static LinearGradient createHorizontalGradient(Rect bounds, int color)
	{
		// Both ends use the same color, so the gradient paints one flat color.
		return createGradient(bounds, GradientDirection.LR, color, color);
	}
}
