/*
 * Turns an icon into a two-colour bitmap: each pixel's luma picks a point between the background
 * and the foreground colour, and the pixel's own alpha scales the result. Results are cached per
 * source object and colour pair, so tint() can be called on every draw; reset() has to clear both
 * maps together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.mellaria.android.apps.keyboard.KeyboardUtils;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Recolours icons for the minimal icon styles: the light parts of an icon take the foreground
 * colour and its dark parts the background colour, each pixel keeping the icon's own alpha.
 * Tinted bitmaps are kept until reset.
 */
public class MinimalStyleTinter
{
	/**
	 * Keyed "id:foreground:background", for example "0:-1:0" for the first source in opaque white
	 * over a transparent background.
	 */
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * Identity keys give each source bitmap or drawable its own id, however its equals is defined.
	 */
	private final Map<Object, Integer> ids = new IdentityHashMap<Object, Integer>();

	public MinimalStyleTinter()
	{
	}

	/** Tints to the keyboard's key text colour over a transparent background. */
	public Drawable tint(Context context, Drawable source)
	{
		return tint(context, source, KeyboardUtils.getKeyTextColor(context), 0);
	}

	public synchronized Drawable tint(Context context, Drawable source, int foreground, int background)
	{
		final Object original = (source instanceof BitmapDrawable ? ((BitmapDrawable)source).getBitmap() : source);
		Integer id = ids.get(original);
		if (id == null)
		{
			// Ids run 0, 1, 2 and so on, because ids.size() only grows until reset().
			id = ids.size();
			ids.put(original, id);
		}
		final String key = id + ":" + foreground + ":" + background;
		Bitmap tinted = cache.get(key);

		if (tinted == null)
		{
			final Bitmap bitmap = toBitmap(source);
			final int width = bitmap.getWidth(), height = bitmap.getHeight();
			final int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

			for (int i = 0; i < pixels.length; i++)
			{
				final int p = pixels[i];
				// Luma with the Rec. 601 weights, from 0 for black to 1 for white; a white pixel
				// takes the foreground colour fully.
				final float light = (Color.red(p) * 0.299f + Color.green(p) * 0.587f + Color.blue(p) * 0.114f) / 255f;
				// For example, a transparent background, an opaque foreground, light 0.5 and
				// source alpha 200 give round(127.5 × 200 / 255) = 100.
				final int a = Math.round(mix(Color.alpha(background), Color.alpha(foreground), light) * Color.alpha(p) / 255f);
				pixels[i] = Color.argb(a,
					Math.round(mix(Color.red(background), Color.red(foreground), light)),
					Math.round(mix(Color.green(background), Color.green(foreground), light)),
					Math.round(mix(Color.blue(background), Color.blue(foreground), light)));
			}

			tinted = BitmapCreator.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			tinted.setPixels(pixels, 0, width, 0, 0, width, height);
			cache.put(key, tinted);
		}

		final BitmapDrawable drawable = BitmapCreator.toBitmapDrawable(context, tinted);
		BitmapCreator.setDrawableBounds(drawable);
		return drawable;
	}

	/** Drops the tinted bitmaps. */
	public synchronized void reset()
	{
		// Cleared together, since ids restart at 0 and would otherwise match bitmaps cached for
		// other sources.
		cache.clear();
		ids.clear();
	}

	private static float mix(int from, int to, float amount)
	{
		return from + (to - from) * amount;
	}

	private static Bitmap toBitmap(Drawable source)
	{
		if (source instanceof BitmapDrawable)
			return ((BitmapDrawable)source).getBitmap();

		// Drawables without an intrinsic size report -1, so each side is at least 1 pixel; the
		// source keeps the bounds set below.
		final int width = Math.max(1, source.getIntrinsicWidth());
		final int height = Math.max(1, source.getIntrinsicHeight());
		final Bitmap bitmap = BitmapCreator.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		source.setBounds(0, 0, width, height);
		source.draw(new Canvas(bitmap));
		return bitmap;
	}
}
