/*
 * Mixes a packed ARGB color with the fixed color A 255, R 17, G 17, B 17. Each channel becomes old
 * times amount plus fixed times (1 - amount), rounded, so amount 1 keeps the color and 0 yields
 * the fixed one.
 */
package unnamed;

public final class ColorUtil
{
	public static int blend(final int color, final float amount)
	{
		int r = 0;
		final float other = 1.0f - amount;

		final float oldA = ((color >> 24) & 0xFF);
		final float oldR = ((color >> 16) & 0xFF);
		final float oldG = ((color >> 8) & 0xFF);
		final float oldB = ((color) & 0xFF);

		final float newA = 255.0f;
		final float newR = 17.0f;
		final float newG = 17.0f;
		final float newB = 17.0f;

		r |= Math.round(oldA * amount + newA * other) << 24;
		r |= Math.round(oldR * amount + newR * other) << 16;
		r |= Math.round(oldG * amount + newG * other) << 8;
		r |= Math.round(oldB * amount + newB * other);

		return r;
	}
}
