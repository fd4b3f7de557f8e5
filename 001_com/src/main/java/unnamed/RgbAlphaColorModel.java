/*
 * Adds a fourth alpha channel to the RGB model, in [0, 1] as a float and 0..255 as an integer,
 * stored in the packed color's top byte. getInstance builds one shared instance on first call.
 */
package unnamed;

public class RgbAlphaColorModel extends RgbColorModel
{
	private static RgbAlphaColorModel instance;

	public static ColorModel getInstance()
	{
		if( instance == null )
		{
			synchronized (RgbAlphaColorModel.class)
			{
				if( instance == null )
				{
					instance = new RgbAlphaColorModel();
				}
			}
		}
		return instance;
	}

	public final int getChannelCount()
	{
		return 4;
	}

	public final float getMaxValue(final int idx)
	{
		return idx == 3 ? 1 : super.getMaxValue(idx);
	}

	public final int getMaxIntValue(final int idx)
	{
		return idx == 3 ? 255 : super.getMaxIntValue(idx);
	}

	public final synchronized float[] fillFromColor(final int value, final float[] r)
	{
		final float[] primed = super.fillFromColor(value, r);
		primed[ 3 ] = ((value >> 24) & 0xFF) / 255f;
		return primed;
	}

	public final synchronized int toColor(final float[] values)
	{
		float a = values[ 3 ];
		if( a < 0f )
		{
			a = 0f;
		}
		else if( a > 1f )
		{
			a = 1f;
		}

		int r = super.toColor(values);

		// Clamped alpha is rounded to 0..255 and replaces the top byte only when it differs from
		// the 0xFF the base packing set; 0.25 gives 64.
		final int alpha = Math.round(a * 255f);
		if( alpha != 0xFF )
		{
			r &= 0xFFFFFF;
			r |= alpha << 24;
		}

		return r;
	}
}
