/*
 * Maps a model's float channel values to and from packed 0xAARRGGBB ints through RGB fractions in
 * [0, 1]. Subclasses supply fromRgb, toRgb and the per-channel maxima, while this class packs,
 * unpacks and scales ranges. fillFromColor and toColor both write one shared three-element scratch
 * array, which is why they lock the instance.
 */
package unnamed;

abstract public class ColorModel
{
	// R, G, B should be normalized to [0, 1]

	public abstract float[] toRgb(float[] values, float[] r);

	public abstract float[] fromRgb(float[] rgb, float[] r);

	public int getChannelCount()
	{
		return 3;
	}

	public abstract int getMaxIntValue(final int idx);

	public abstract float getMaxValue(final int idx);

	/**
	 * Divides by the channel maximum and clamps to [0, 1], so 540 on a channel with maximum 360
	 * gives 1.
	 */
	public final float normalize(final int num, final float rawValue)
	{
		final float maxValue = getMaxValue(num);

		final float unclamped = rawValue / maxValue;
		return Math.max(0f, Math.min(unclamped, 1f));
	}

	public final float denormalize(final int num, final float normValue)
	{
		final float maxValue = getMaxValue(num);

		final float unclamped = maxValue * normValue;
		return Math.max(0f, Math.min(unclamped, maxValue));
	}

	public final synchronized float[] fromColor(final int value)
	{
		return fillFromColor(value, new float[ getChannelCount() ]);
	}

	public synchronized float[] fillFromColor(final int value, final float[] r)
	{
		final float[] rgb = this .scratch;

		rgb[ 0 ] = ((value >> 16) & 0xFF) / 255f;
		rgb[ 1 ] = ((value >> 8) & 0xFF) / 255f;
		rgb[ 2 ] = (value & 0xFF) / 255f;

		return fromRgb(rgb, r);
	}

	public synchronized int toColor(final float[] values)
	{
		final int r;
		final int a;
		final float[] rgb = this .scratch;

		// Alpha is always 0xFF here, and each component is scaled to 255 and rounded, so 0.5
		// becomes 128.
		a = 0xFF << 24;
		toRgb(values, rgb);

		r = a | (Math.round(rgb[ 0 ] * 255f) << 16) | (Math.round(rgb[ 1 ] * 255f) << 8) | (Math.round(rgb[ 2 ] * 255f));

		return r;
	}

	private final float[] scratch = new float[ 3 ];
}
