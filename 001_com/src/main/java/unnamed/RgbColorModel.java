/*
 * Identity model: channels are the RGB fractions themselves, with float maximum 1 and integer
 * maximum 255. Both conversions copy the first three entries, into a new array when r is null.
 */
package unnamed;

public class RgbColorModel extends ColorModel
{
	public RgbColorModel()
	{
	}

	public float getMaxValue(final int idx)
	{
		return 1f;
	}

	public int getMaxIntValue(final int idx)
	{
		return 255;
	}

	public final float[] fromRgb(final float[] rgb, float[] r)
	{
		if( r == null )
		{
			r = new float[ 3 ];
		}

		System.arraycopy(rgb, 0, r, 0, 3);

		return r;
	}

	public final float[] toRgb(final float[] values, float[] r)
	{
		if( r == null )
		{
			r = new float[ 3 ];
		}

		System.arraycopy(values, 0, r, 0, 3);

		return r;
	}
}
